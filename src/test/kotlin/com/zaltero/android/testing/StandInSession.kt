package com.zaltero.android.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import stubs.supabase.SupabaseStandIn

/**
 * Signs the stand-in's account [email] in through the app's own sign-in path ([signIn]), with a
 * `users` row named [username] made first if the account has none. Returns the user id.
 */
fun signInThroughOAuth(email: String, username: String): String {
    val id = SupabaseStandIn.useOAuthAccount(email, username)
    // The id is compared as the JSON primitive's content, and a row is inserted only when missing,
    // so repeated sign-ins do not duplicate it.
    if (SupabaseStandIn.rows("users").none { it["id"]?.jsonPrimitive?.content == id }) {
        SupabaseStandIn.insert("users", mapOf("id" to id, "username" to username))
    }
    // runBlocking lets plain, non-suspending tests call the suspending signIn.
    return runBlocking { signIn(email, username) }
}

/**
 * Waits for [text] on screen, moving the Compose clock a frame at a time (coroutine delays) and
 * the main looper (the stand-in's replies), then lets animations settle so the node can be tapped.
 */
fun ComposeTestRule.waitForText(text: String) {
    awaitMain {
        // Sleeping about one frame of real time lets background replies arrive while the Compose
        // clock moves one frame.
        Thread.sleep(16)
        mainClock.advanceTimeByFrame()
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
    // Once the text exists, waiting for idle lets running animations finish so the node is in
    // place to tap.
    waitForIdle()
}
