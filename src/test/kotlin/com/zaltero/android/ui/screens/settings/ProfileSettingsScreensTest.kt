/*
 * Exercises the edit-profile and settings screens inside one Compose host whose content is swapped
 * between steps. The @Before starts and resets SupabaseStandIn, starts the app and installs a host
 * that renders the screen property. show then replaces that property and waits for idle, so a test
 * changes screens without a new activity. Each test checks both the UI and what was stored: users
 * rows in SupabaseStandIn, preferences from standardDefaults, and AppContainer's services.
 */
package com.zaltero.android.ui.screens.settings

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zaltero.android.AppContainer
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.nodeBeside
import com.zaltero.android.testing.show
import com.zaltero.android.testing.signInThroughOAuth
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.waitForText
import com.zaltero.android.ui.screens.profile.EditProfileView
import com.zaltero.android.ui.screens.social.SocialView
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.supabase.SupabaseStandIn

/** Edit profile and settings against the Supabase stand-in, signed in through the app's OAuth path. */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AppTestRunner::class)
class ProfileSettingsScreensTest {
    /**
     * Backed by a ComponentActivity, so rule.show has an activity to place the host in.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Held in Compose state, so assigning it recomposes the host with the new screen. It starts as
     * an empty composable.
     */
    private var screen: @Composable () -> Unit by mutableStateOf({})

    @Before fun start() {
        SupabaseStandIn.start()
        SupabaseStandIn.reset()
        startApp()
        rule.show { screen() }
    }

    private fun show(content: @Composable () -> Unit) {
        screen = content
        rule.waitForIdle()
    }

    /**
     * Gives one entry per users row, in the order rows returns them. A row without the column
     * gives null, but a JSON null gives the text "null", because that is JsonNull's content.
     */
    private fun users(column: String) = SupabaseStandIn.rows("users").map { it[column]?.jsonPrimitive?.content }

    /**
     * The switch is found next to its label with nodeBeside, not by text of its own.
     */
    private fun toggle(label: String) = rule.nodeBeside(hasText(label), isToggleable())

    @Test fun editingTheProfileChecksTheUsernameAndCountsNameChanges() {
        val bob = SupabaseStandIn.addUser("bob@example.com", "bob")
        // bob gets an account and a users row named bob, so that username is taken when alice
        // tries it.
        SupabaseStandIn.insert("users", mapOf("id" to bob, "username" to "bob"))
        signInThroughOAuth("alice@example.com", "alice")

        show { EditProfileView() }
        rule.waitForText("5 of 5 changes left")
        // Takes the first editable text node as the username field, so this step depends on the
        // order of fields in EditProfileView.
        val username = rule.onAllNodes(hasSetTextAction())[0]
        username.performTextClearance()
        username.performTextInput("bob")
        rule.waitForText("This username is already taken")
        rule.onNodeWithText("Save Profile").performScrollTo().performClick()
        rule.waitForIdle()
        // Saving with a taken name stores nothing: the users table still holds just bob and alice.
        assertEquals(setOf("bob", "alice"), users("username").toSet())

        username.performTextClearance()
        username.performTextInput("alice2")
        // Save stays inert until the availability lookup has answered; while saving it shows a spinner.
        awaitMain {
            // Each pass advances one frame and taps Save only while a node labelled Save Profile
            // exists. The loop ends once alice2 is among the users rows.
            rule.mainClock.advanceTimeByFrame()
            if (rule.onAllNodesWithText("Save Profile").fetchSemanticsNodes().isNotEmpty()) {
                rule.onNodeWithText("Save Profile").performScrollTo().performClick()
            }
            "alice2" in users("username")
        }
        awaitMain { AppContainer.supabase.currentProfile?.username == "alice2" }
        // Only the accepted rename counts, so the refused try with bob leaves the count at 1. The
        // banner therefore drops from 5 of 5 to 4 of 5.
        assertEquals(1, AppContainer.supabase.currentProfile?.nameChangeCount)

        show { EditProfileView() }
        rule.waitForText("4 of 5 changes left")
    }

    @Test fun settingsTogglesPersist() {
        show { SettingsView() }
        val list = rule.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("Haptic Feedback"))
        // The false reads below show that both settings were on before these clicks turned them
        // off.
        toggle("Haptic Feedback").performClick()
        list.performScrollToNode(hasText("Daily Reminders"))
        toggle("Daily Reminders").performClick()

        assertFalse(standardDefaults(AppContainer.context).getBoolean("hapticsEnabled", true))
        assertFalse(AppContainer.notifications.dailyRemindersEnabled)
        // A fresh SettingsView reads the setting again, so assertIsOff proves the value was saved
        // and is not just held by the old view.
        show { SettingsView() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Haptic Feedback"))
        toggle("Haptic Feedback").assertIsOff()
    }

    @Test fun signingOutFromSettingsReturnsToTheSignedOutView() {
        signInThroughOAuth("alice@example.com", "alice")
        // As the tabs do, the host shows what fits the session: settings while signed in.
        show { if (AppContainer.supabase.isAuthenticated) SettingsView() else SocialView() }
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Sign Out"))
        rule.onNodeWithText("Sign Out").performClick()
        // The alert's confirm button is the newest "Sign Out" on screen.
        rule.onAllNodesWithText("Sign Out").onLast().performClick()
        // This text appears once the host, which reads isAuthenticated, has fallen back to
        // SocialView after the sign-out.
        rule.waitForText("Compete with Friends")
        assertFalse(AppContainer.supabase.isAuthenticated)
    }
}
