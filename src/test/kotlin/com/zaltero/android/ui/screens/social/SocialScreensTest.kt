/*
 * Compose UI tests of the Compete tab's screens against SupabaseStandIn, with users signed in
 * through the app's OAuth path. `start` hosts one composable for the whole test that renders
 * whatever `screen` holds. `show` swaps that content and waits for idle, so a test can move
 * between screens and between users in the same activity. `user` and `befriend` seed accounts and
 * rows, and `column` reads a table column back as plain strings for the assertions.
 */
package com.zaltero.android.ui.screens.social

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReactionType
import com.zaltero.android.models.UserProfile
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.savePng
import com.zaltero.android.testing.show
import com.zaltero.android.testing.signInThroughOAuth
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.waitForText
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.supabase.SupabaseStandIn

/** The Compete tab's jobs against the Supabase stand-in, with users signed in through the app's OAuth path. */
// A phone-sized screen: sheets lay out their bottom buttons as on a device.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(AppTestRunner::class)
class SocialScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Held in Compose state, so assigning a new lambda recomposes the hosted content. It starts
     * out empty.
     */
    private var screen: @Composable () -> Unit by mutableStateOf({})

    @Before fun start() {
        SupabaseStandIn.start()
        SupabaseStandIn.reset()
        startApp()
        // The host composable is set once per test. Later screens only replace `screen`.
        rule.show { screen() }
    }

    /** An account with a `users` row named [username]; returns its id. */
    private fun user(username: String, score: Int? = null): String {
        val id = SupabaseStandIn.addUser("$username@example.com", username)
        SupabaseStandIn.insert("users", mapOf("id" to id, "username" to username))
        // A score adds a `daily_scores` row for today, taking the score as `steps_pts`.
        if (score != null) {
            SupabaseStandIn.insert("daily_scores", mapOf("user_id" to id, "date" to LocalDate.now().toString(), "steps_pts" to score))
        }
        return id
    }

    /**
     * One accepted row from `a` to `b`, without the request flow.
     */
    private fun befriend(a: String, b: String) =
        SupabaseStandIn.insert("friendships", mapOf("user_id" to a, "friend_id" to b, "status" to "accepted"))

    /**
     * `content` yields unquoted strings, for example clap rather than "clap", and null where a row
     * lacks the column.
     */
    private fun column(table: String, column: String) = SupabaseStandIn.rows(table).map { it[column]?.jsonPrimitive?.content }

    /**
     * Waits for idle so the new screen has composed before the test looks up its nodes.
     */
    private fun show(content: @Composable () -> Unit) {
        screen = content
        rule.waitForIdle()
    }


    @Test fun friendRequestByUsernameIsAcceptedAndBothListEachOther() {
        val bob = SupabaseStandIn.addUser("bob@example.com", "Bob")
        SupabaseStandIn.insert("users", mapOf("id" to bob, "username" to "bob"))
        signInThroughOAuth("alice@example.com", "alice")

        show { AddFriendView() }
        rule.onNodeWithText("By Username").performClick()
        // Alice types "bob" in the username field. The "Add" button sends the request, which shows
        // "Sent" and stores one friendship row.
        rule.onNode(hasSetTextAction()).performTextInput("bob")
        rule.waitForText("@bob")
        rule.onNodeWithText("Add").performClick()
        rule.waitForText("Sent")
        assertEquals(1, SupabaseStandIn.rows("friendships").size)

        // Bob, signed in, sees Alice's request. After he accepts, "@alice" appears in his friends
        // list.
        signInThroughOAuth("bob@example.com", "bob")
        show { FriendsView() }
        rule.waitForText("Friend Requests")
        rule.onNodeWithText("alice").assertExists()
        // The request row's two round buttons come first among the tappable nodes: decline, accept.
        rule.onAllNodes(hasClickAction())[1].performClick()
        rule.waitForText("@alice")

        // Alice in turn lists Bob, so the accepted request links both users.
        signInThroughOAuth("alice@example.com", "alice")
        show { FriendsView() }
        rule.waitForText("@bob")
    }

    @Test fun feedShowsAFriendsActivityAndTakesAReaction() {
        val bob = user("bob")
        val alice = signInThroughOAuth("alice@example.com", "alice")
        befriend(alice, bob)
        // One level-up activity by Bob, a friend of Alice, created now.
        SupabaseStandIn.insert("friend_activity", mapOf(
            "id" to "a1", "user_id" to bob, "activity_type" to "level_up", "title" to "Reached Level 5",
            "subtitle" to "Keep it up", "value" to 5, "created_at" to Instant.now().toString(),
        ))

        show { FriendActivityFeed() }
        rule.waitForText("Reached Level 5")
        rule.onNodeWithText("bob").assertExists()
        // Tapping the clap emoji shows the count "1 cheers". `awaitMain` then polls until the
        // reaction row has been written, with Alice as its user.
        rule.onNodeWithText(ReactionType.CLAP.emoji).performClick()
        rule.waitForText("1 cheers")
        awaitMain { column("activity_reactions", "type") == listOf("clap") }
        assertEquals(listOf(alice), column("activity_reactions", "user_id"))
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the PNG saved at the end
     * needs.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun leaderboardListsUsersByScore() {
        user("bob", score = 40)
        user("carol", score = 90)
        signInThroughOAuth("alice@example.com", "alice")

        show { LeaderboardView() }
        rule.waitForText("carol")
        // Compares the top edges of the two name rows: carol (90) must sit above bob (40).
        val top = { name: String -> rule.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("carol") < top("bob"))
        rule.onNodeWithText("90").assertExists()

        rule.savePng("leaderboard")
    }

    @Test fun challengeToAFriendIsCreatedShowsAsPendingAndTheyAcceptIt() {
        val bob = user("bob")
        val carol = user("carol")
        val alice = signInThroughOAuth("alice@example.com", "alice")
        befriend(alice, bob)
        // A challenge with another friend stays off bob's history.
        SupabaseStandIn.insert("challenges", mapOf(
            "challenger_id" to alice, "challenged_id" to carol, "status" to "active",
            "start_date" to Instant.now().toString(), "end_date" to Instant.now().toString(),
        ))
        // Loads Alice's challenges before her view of Bob's profile is shown.
        runBlocking { AppContainer.competition.fetchChallenges() }

        show { FriendProfileView(UserProfile(bob, "bob")) }
        rule.waitForText("Start First Challenge")
        rule.onNodeWithText("Start First Challenge").performScrollTo().performClick()
        rule.waitForText("Send Challenge")
        rule.onNodeWithText("Send Challenge").performClick()
        rule.waitForText("Pending")
        // The new challenge to Bob is stored after Carol's, with status pending.
        assertEquals(listOf(carol, bob), column("challenges", "challenged_id"))
        assertEquals(listOf("active", "pending"), column("challenges", "status"))

        // The challenged friend accepts it from their Challenges list.
        signInThroughOAuth("bob@example.com", "bob")
        show { ChallengeView() }
        rule.waitForText("Accept Challenge")
        rule.onNodeWithText("Accept Challenge").performClick()
        // After Bob accepts, both rows read active.
        awaitMain { column("challenges", "status") == listOf("active", "active") }
    }

    @Test fun blockingHidesAUserAndUnblockingBringsThemBack() {
        val bob = user("bob", score = 40)
        val alice = signInThroughOAuth("alice@example.com", "alice")
        befriend(alice, bob)
        // Alice gets a score too, so she appears on the leaderboard. Waiting for "alice" then
        // proves the board loaded before Bob's absence is asserted.
        SupabaseStandIn.insert("daily_scores", mapOf("user_id" to alice, "date" to LocalDate.now().toString(), "steps_pts" to 10))

        show { FriendProfileView(UserProfile(bob, "bob")) }
        rule.waitForText("Challenge History")
        // The menu button is the top-right tappable node of the profile's overlay toolbar.
        val menu = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.right - it.boundsInRoot.top }
        // Matches the chosen node by its semantics id.
        rule.onNode(SemanticsMatcher("menu") { it.id == menu.id }).performClick()
        rule.onNodeWithText("Block User").performClick()
        rule.onNodeWithText("Block").performClick()
        // Blocking also deletes the friendship row. Both are awaited before moving on.
        awaitMain { AppContainer.blockList.isBlocked(bob) && SupabaseStandIn.rows("friendships").isEmpty() }

        show { LeaderboardView() }
        rule.waitForText("alice")
        rule.onNodeWithText("bob").assertDoesNotExist()

        // Bob is listed as blocked. Unblocking empties the list, and he returns to the
        // leaderboard.
        show { BlockedUsersView() }
        rule.waitForText("@bob")
        rule.onNodeWithText("Unblock").performClick()
        rule.waitForText("No Blocked Users")

        show { LeaderboardView() }
        rule.waitForText("bob")
    }

    @Test fun privacyChoiceIsSavedToTheProfile() {
        signInThroughOAuth("alice@example.com", "alice")
        show { PrivacySettingsView() }
        // Choosing "Private" is stored as the privacy level HIDDEN, both on the current profile
        // and as "hidden" in the `users` row.
        rule.onNodeWithText("Private").performClick()
        rule.onNodeWithText("Save").performClick()
        awaitMain { AppContainer.supabase.currentProfile?.privacyLevel == UserProfile.PrivacyLevel.HIDDEN }
        assertEquals(listOf("hidden"), column("users", "privacy_level"))
    }
}
