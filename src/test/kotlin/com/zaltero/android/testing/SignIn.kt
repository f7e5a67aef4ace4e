package com.zaltero.android.testing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GoogleSignIn
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import stubs.supabase.SupabaseStandIn

/**
 * Signs [email] in as a user does with the app's sign-in button: Credential Manager finds no
 * provider, the OAuth fallback opens the browser, and the `zaltero://auth-callback` deep link it
 * ends at is handed to `SupabaseManager.handleDeepLink`, as MainActivity.handleIntent does.
 * Signs the previous user out first. Returns the user id once the profile is loaded.
 */
suspend fun signIn(email: String, name: String? = null): String {
    val supabase = AppContainer.supabase
    if (supabase.isAuthenticated) supabase.signOut()
    val userId = SupabaseStandIn.useOAuthAccount(email, name)
    // No credential service or provider here, as on a device without one.
    ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    // The button starts it on the main scope; Credential Manager answers on the main looper.
    val button = AppContainer.mainScope.launch { GoogleSignIn.signIn(activity) }
    awaitMain { button.isCompleted }
    val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    val callback = SupabaseStandIn.oauthCallback(browser.data.toString())
    supabase.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
    awaitMain { supabase.currentUserId == userId && supabase.currentProfile?.id == userId }
    return userId
}

/** Runs the main looper, where the app's scope works, until [done] holds. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
}
