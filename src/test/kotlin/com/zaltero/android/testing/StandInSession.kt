package com.zaltero.android.testing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zaltero.android.AppContainer
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn

/**
 * Signs the stand-in's account [email] in through the app's own OAuth path: the app opens the
 * authorize URL in a browser, the stand-in answers with the `zaltero://auth-callback` deep link,
 * which goes to `handleDeepLink` as MainActivity hands it on. A `users` row named [username] is
 * made first if the account has none. Returns the user id.
 */
fun signInThroughOAuth(email: String, username: String): String {
    val id = SupabaseStandIn.useOAuthAccount(email, username)
    if (SupabaseStandIn.rows("users").none { it["id"]?.jsonPrimitive?.content == id }) {
        SupabaseStandIn.insert("users", mapOf("id" to id, "username" to username))
    }
    val supabase = AppContainer.supabase
    runBlocking { supabase.signOut() }
    AppContainer.mainScope.launch { supabase.signInWithGoogle() }
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var browser: Intent? = null
    awaitTrue { app.nextStartedActivity?.also { browser = it } != null }
    val callback = SupabaseStandIn.oauthCallback(browser!!.data.toString())
    supabase.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
    awaitTrue { supabase.isAuthenticated && supabase.currentProfile?.id == id }
    return id
}

/** Runs the main looper until [condition] holds (the stand-in's replies arrive on other threads). */
fun awaitTrue(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Waits for [text] on screen, moving the Compose clock a frame at a time (coroutine delays) and
 * the main looper (the stand-in's replies), then lets animations settle so the node can be tapped.
 */
fun ComposeTestRule.waitForText(text: String) {
    awaitTrue {
        Thread.sleep(16)
        mainClock.advanceTimeByFrame()
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
    waitForIdle()
}
