package com.zaltero.android.ui.components

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GoogleSignIn
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.launch

/** Toolbar capsule for free users; opens the paywall. */
@Composable
fun UpgradeButton(modifier: Modifier = Modifier) = IconCapsule(
    "crown.fill",
    "Upgrade",
    modifier.capsule(CoralGradients.primaryButtonGradient)
        .plainClickable { AppContainer.subscription.showPaywall = true }
        .padding(horizontal = 12.dp, vertical = 6.dp),
)

/** Starts Google sign-in from the current activity; inert while a sign-in runs. */
@Composable
fun ReusableSignInWithGoogleButton(modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    var signingIn by remember { mutableStateOf(false) }
    GlassmorphicButton(
        onClick = {
            val activity = ActivityBridge.activity
            if (activity != null && !signingIn) {
                signingIn = true
                scope.launch {
                    runCatching { GoogleSignIn.signIn(activity) }
                        .onFailure { Log.w("GoogleSignIn", "Sign-in failed: ${it.localizedMessage}") }
                    signingIn = false
                }
            }
        },
        modifier = modifier.fillMaxWidth(),
    ) {
        SFIcon("person.crop.circle", Modifier.size(20.dp))
        Text(if (signingIn) "Signing in…" else "Sign in with Google", style = IOSFont.headline)
    }
}
