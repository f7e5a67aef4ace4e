package com.zaltero.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Single-activity host. Routes the app through LocalizedRoot into RootView (Compose)
 * and forwards OAuth deep links to SupabaseManager.handleDeepLink.
 *
 * Deep links arrive two ways:
 *  - Warm: an OAuth-callback open while the app is running -> onNewIntent.
 *  - Cold: the activity is launched *by* the callback -> handle in onCreate too.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Singleton bootstrap + back-press bridge.
        AppContainer.init(this)
        ActivityBridge.attach(this)

        enableEdgeToEdge()

        // Screens that draw their own chrome opt out of the container padding.
        setContent {
            LocalizedRoot {
                val ignoresAppChrome = appScreenIgnoresAppChrome(AppContainer.appState.currentScreen)
                val mod = Modifier.fillMaxSize()
                val modifier = if (ignoresAppChrome) mod else mod.padding(0.dp)
                Box(modifier = modifier) { RootView() }
            }
        }

        // On a cold start the launching intent may itself be the OAuth callback, so it is checked
        // once setup is done; later callbacks come through onNewIntent.
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Pairs with attach in onCreate and runs before super.onDestroy.
        ActivityBridge.detach(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // Intents without a data URI, such as a plain launcher open, stop here.
        val url = intent?.data ?: return
        // Only the auth-callback host is forwarded; any other deep link is ignored.
        if (url.host == "auth-callback") {
            AppContainer.supabase.handleDeepLink(intent)
        }
    }
}
