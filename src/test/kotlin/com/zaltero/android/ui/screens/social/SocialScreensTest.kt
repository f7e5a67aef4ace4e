package com.zaltero.android.ui.screens.social

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zaltero.android.AppContainer
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.theme.ZalteRoTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn

/** The Compete tab's jobs against the Supabase stand-in, with users signed in through the app's OAuth path. */
@RunWith(AppTestRunner::class)
class SocialScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    private var screen: @Composable () -> Unit by mutableStateOf({})

    @Before fun start() {
        SupabaseStandIn.start()
        SupabaseStandIn.reset()
        startApp()
        rule.setContent { ZalteRoTheme { NavigationStack { screen() } } }
    }

    /** A user with a `users` row named [username], signed in by the OAuth deep link as the app does it. */
    private fun signIn(email: String, username: String): String {
        val id = SupabaseStandIn.useOAuthAccount(email, username)
        if (SupabaseStandIn.rows("users").none { it["id"].toString().trim('"') == id }) {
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

    private fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun show(content: @Composable () -> Unit) {
        screen = content
        rule.waitForIdle()
    }

    // Replies of the stand-in reach the main thread, so the wait runs its looper.
    private fun waitForText(text: String) = awaitTrue {
        Thread.sleep(16)
        rule.mainClock.advanceTimeByFrame()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun friendRequestByUsernameIsAcceptedAndBothListEachOther() {
        val bob = SupabaseStandIn.addUser("bob@example.com", "Bob")
        SupabaseStandIn.insert("users", mapOf("id" to bob, "username" to "bob"))
        signIn("alice@example.com", "alice")

        show { AddFriendView() }
        rule.onNodeWithText("By Username").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("bob")
        waitForText("@bob")
        rule.onNodeWithText("Add").performClick()
        waitForText("Sent")
        assertEquals(1, SupabaseStandIn.rows("friendships").size)

        signIn("bob@example.com", "bob")
        show { FriendsView() }
        waitForText("Friend Requests")
        rule.onNodeWithText("alice").assertExists()
        // The request row's two round buttons come first among the tappable nodes: decline, accept.
        rule.onAllNodes(hasClickAction())[1].performClick()
        waitForText("@alice")

        signIn("alice@example.com", "alice")
        show { FriendsView() }
        waitForText("@bob")
    }
}
