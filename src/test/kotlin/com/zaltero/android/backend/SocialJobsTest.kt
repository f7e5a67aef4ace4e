/*
 * Exercises the app's social features against SupabaseStandIn tables: friend requests, blocking,
 * challenges, leaderboards, reef circles, contact discovery and the activity feed. Several
 * accounts sign in one after another within a test, and each call acts for whoever signed in last.
 * So the order of the `signIn` calls decides who sends, who receives and whose lists are read.
 * Tests seed rows straight into tables with `SupabaseStandIn.insert` and drive the app's managers
 * from `AppContainer`. They then check both the managers' published state and the rows left in the
 * tables.
 */
package com.zaltero.android.backend

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Challenge
import com.zaltero.android.models.ReactionType
import com.zaltero.android.services.Cal
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.signIn
import com.zaltero.android.testing.startApp
import com.zaltero.android.ui.screens.social.FriendActivityFeedViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn
import java.time.LocalDate

/** Friends, challenges, leaderboards, circles, contacts and the activity feed, several users signing in in turn. */
@RunWith(AppTestRunner::class)
class SocialJobsTest {

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    private val supabase get() = AppContainer.supabase
    private val competition get() = AppContainer.competition

    /**
     * Returns the id from `signIn` paired with the username of the profile now current. The `!!`
     * fails the test at once if sign-in left no profile loaded.
     */
    private suspend fun signInNamed(email: String): Pair<String, String> = signIn(email) to supabase.currentProfile!!.username

    /**
     * Writes a single accepted row from `a` to `b`, skipping the request and accept flow. Only one
     * direction is stored.
     */
    private fun befriend(a: String, b: String) {
        SupabaseStandIn.insert("friendships", mapOf("user_id" to a, "friend_id" to b, "status" to "accepted"))
    }

    /**
     * Ana signs in last, so she is the one searching and sending the requests. Bo and Cy sign in
     * first only so that their accounts and usernames exist.
     */
    @Test fun friendRequestsByUsernameAreAcceptedDeclinedAndRemoved() = runBlocking<Unit> {
        val (bo, boName) = signInNamed("bo@zaltero.test")
        val (_, cyName) = signInNamed("cy@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        // Of the three usernames, only Bo's matches the query "bo".
        assertEquals(listOf(boName), competition.searchUsers("bo").map { it.username })
        competition.sendFriendRequest(boName)
        competition.sendFriendRequest(cyName)
        // Ana already has a row with Bo from the request just sent, so a second request to Bo is
        // rejected with this message.
        assertEquals("You're already friends with this user", assertThrows(CompetitionError::class.java) {
            runBlocking { competition.sendFriendRequest(boName) }
        }.message)
        // A username with no matching account is rejected rather than creating a row.
        assertEquals("User not found", assertThrows(CompetitionError::class.java) {
            runBlocking { competition.sendFriendRequest("nobody_here") }
        }.message)

        // Bo sees exactly one pending request, from Ana. Accepting it empties his pending list and
        // puts Ana into his friends.
        signIn("bo@zaltero.test")
        competition.fetchPendingRequests()
        val request = competition.pendingRequests.single()
        assertEquals(ana, request.fromUser.id)
        competition.acceptFriendRequest(request.id)
        assertTrue(competition.pendingRequests.isEmpty())
        assertEquals(listOf(ana), competition.friends.map { it.friendId })

        // Cy declines Ana's request, which leaves nothing pending for Cy.
        signIn("cy@zaltero.test")
        competition.fetchPendingRequests()
        competition.declineFriendRequest(competition.pendingRequests.single().id)
        assertTrue(competition.pendingRequests.isEmpty())

        // Back as Ana, only Bo is a friend, because Cy declined. The profile is joined in, so the
        // username is available.
        signIn("ana@zaltero.test")
        competition.fetchFriends()
        val friendship = competition.friends.single()
        assertEquals(bo, friendship.friendId)
        assertEquals(boName, friendship.friendProfile?.username)
        competition.removeFriend(friendship.id)
        assertTrue(competition.friends.isEmpty())
        // After Bo is removed, the only row left is Cy's declined one, so removal deleted Bo's row
        // outright. Row values are JSON elements, so `toString()` keeps the quotes.
        assertEquals(listOf("\"declined\""), SupabaseStandIn.rows("friendships").map { it["status"].toString() })

        // With no one signed in, sending a request fails with this message before any lookup of
        // the username.
        supabase.signOut()
        assertEquals("You must be signed in to compete", assertThrows(CompetitionError::class.java) {
            runBlocking { competition.sendFriendRequest(boName) }
        }.message)
    }

    /**
     * Ana is signed in and blocks Bo while they are friends. Blocking also deletes the friendship
     * row.
     */
    @Test fun blockingAFriendDropsTheFriendship() = runBlocking<Unit> {
        val bo = signIn("bo@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        befriend(bo, ana)
        val blockList = AppContainer.blockList
        blockList.block(bo)
        assertTrue(blockList.isBlocked(bo))
        assertTrue(SupabaseStandIn.rows("friendships").isEmpty())
        blockList.unblock(bo)
        assertFalse(blockList.isBlocked(bo))
    }

    /**
     * Ana challenges Bo for 7 days. The new challenge is pending and already listed in Ana's
     * `activeChallenges`.
     */
    @Test fun challengesAreCreatedListedAndAccepted() = runBlocking<Unit> {
        val bo = signIn("bo@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        val challenge = competition.createChallenge(bo, 7)
        assertEquals(Challenge.ChallengeStatus.PENDING, challenge.status)
        // Start and end are epoch milliseconds: 7 × 86,400,000 = 604,800,000 ms between them gives
        // 7 days.
        assertEquals(7, ((challenge.endDate - challenge.startDate) / 86_400_000).toInt())
        assertEquals(listOf(challenge.id), competition.activeChallenges.map { it.id })

        // Bo fetches the challenge and sees Ana as its challenger. Accepting it turns its status
        // to ACTIVE.
        signIn("bo@zaltero.test")
        competition.fetchChallenges()
        assertEquals(ana, competition.activeChallenges.single().challengerId)
        competition.acceptChallenge(challenge.id)
        assertEquals(Challenge.ChallengeStatus.ACTIVE, competition.activeChallenges.single().status)
    }

    /**
     * Three ranked users. Bo is seeded at 900 points and Cy at 1, so Ana's computed total must
     * fall between them for the expected order.
     */
    @Test fun leaderboardsCompetitionAndDailyScoreSync() = runBlocking<Unit> {
        val bo = signIn("bo@zaltero.test")
        val cy = signIn("cy@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        befriend(ana, bo)
        // The date is taken in `Cal.zone`, the same zone the test's score rows are dated in.
        val today = LocalDate.now(Cal.zone)
        SupabaseStandIn.insert("daily_scores", mapOf("user_id" to bo, "date" to today.toString(), "steps_pts" to 900))
        SupabaseStandIn.insert("daily_scores", mapOf("user_id" to cy, "date" to today.toString(), "steps_pts" to 1))
        // A competitions row for the current month and year, carrying a prize of 25.
        SupabaseStandIn.insert("competitions", mapOf("month" to today.monthValue, "year" to today.year, "prize_amount" to 25))

        // The test never fixes the total. It only relies on the total being above 1 and below 900.
        val score = competition.calculateTodayScore(
            steps = 8_000, waterGlasses = 6, mealsLogged = 2, meditationMinutes = 10, moodCheckedIn = true, streakDays = 3,
        )
        competition.syncDailyScore(score)
        // Ana has no earlier days this month, so her monthly score equals today's total.
        assertEquals(score.totalScore, competition.monthlyScore)
        // `user_id` is read as quoted JSON text, so the row is found with `contains` rather than
        // equality.
        assertEquals(score.totalScore.toString(), SupabaseStandIn.rows("daily_scores").single { it["user_id"].toString().contains(ana) }["total_score"].toString())

        competition.fetchFriends()
        competition.fetchGlobalLeaderboard()
        // The list is ordered by score, descending: Bo 900, Ana, Cy 1. Only Ana is flagged as the
        // current user, and only Bo as her friend.
        assertEquals(listOf(bo, ana, cy), competition.globalLeaderboard.map { it.userId })
        assertEquals(listOf(false, true, false), competition.globalLeaderboard.map { it.isCurrentUser })
        assertEquals(listOf(true, false, false), competition.globalLeaderboard.map { it.isFriend })
        // The friends board holds Ana and her friend Bo, but not Cy.
        competition.fetchFriendsLeaderboard()
        assertEquals(listOf(bo, ana), competition.friendsLeaderboard.map { it.userId })
        competition.fetchWeeklyLeaderboard()
        assertEquals(listOf(900, score.totalScore, 1), competition.weeklyLeaderboard.map { it.monthlyScore })
        competition.fetchCurrentCompetition()
        // The integer prize 25 comes back as the Double 25.0. It is compared with a delta of zero.
        assertEquals(25.0, competition.currentCompetition!!.prizeAmount, 0.0)
    }

    /**
     * Ana is signed in. Her own circle is listed even though it is not public, and Bo's public
     * circle is listed too. Bo's Cove is neither Ana's nor public, so it is left out.
     */
    @Test fun reefCirclesAreTheOwnAndThePublicOnes() = runBlocking<Unit> {
        val bo = signIn("bo@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        SupabaseStandIn.insert("reef_circles", mapOf("name" to "Ana's Lagoon", "owner_id" to ana, "member_count" to 1))
        SupabaseStandIn.insert("reef_circles", mapOf("name" to "Open Reef", "owner_id" to bo, "is_public" to true, "member_count" to 4))
        SupabaseStandIn.insert("reef_circles", mapOf("name" to "Bo's Cove", "owner_id" to bo))
        AppContainer.reefCircles.loadCircles()
        assertEquals(mapOf("Ana's Lagoon" to 1, "Open Reef" to 4), AppContainer.reefCircles.circles.associate { it.name to it.memberCount })
    }

    /** The device's address book: one data row per name, email and phone. */
    class Contacts : ContentProvider() {
        /**
         * Each row has five values: contact id, MIME type, then values whose meaning follows the
         * app's projection. Contact 1 has a mixed-case email, and contact 2 has a phone number
         * with punctuation. Contact 3's email belongs to no account, and contact 4 has only Ana's
         * email, with no name row.
         */
        private val rows = listOf(
            arrayOf<Any?>(1L, StructuredName.CONTENT_ITEM_TYPE, "Bo Diver", "Bo", "Diver"),
            arrayOf<Any?>(1L, Email.CONTENT_ITEM_TYPE, "Bo@Zaltero.test", null, null),
            arrayOf<Any?>(2L, StructuredName.CONTENT_ITEM_TYPE, "Cy", "Cy", ""),
            arrayOf<Any?>(2L, Phone.CONTENT_ITEM_TYPE, "+1 (555) 010-2030", null, null),
            arrayOf<Any?>(3L, StructuredName.CONTENT_ITEM_TYPE, "Dee", "Dee", "Sand"),
            arrayOf<Any?>(3L, Email.CONTENT_ITEM_TYPE, "dee@elsewhere.test", null, null),
            arrayOf<Any?>(4L, Email.CONTENT_ITEM_TYPE, "ana@zaltero.test", null, null),
        )
        override fun onCreate() = true
        /**
         * Selection, arguments and sort order are ignored, so every query gets all rows.
         * `MatrixCursor.addRow` throws unless the projection has exactly five columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { rows.forEach(::addRow) }
        /**
         * The remaining methods make the provider read-only: no type, no inserts, and zero rows
         * deleted or updated.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test fun contactsDiscoveryFindsUsersByHashesAndSendsARequest() = runBlocking<Unit> {
        // Cy's account carries the digits of contact 2's "+1 (555) 010-2030" with the punctuation
        // stripped. Only a phone match can find Cy.
        SupabaseStandIn.addUser("cy@zaltero.test", phone = "15550102030")
        val bo = signIn("bo@zaltero.test")
        val cy = signIn("cy@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        // Registers the provider under the contacts authority and grants READ_CONTACTS, so the
        // app's contact query reaches the `Contacts` rows.
        Robolectric.setupContentProvider(Contacts::class.java, AUTHORITY)
        shadowOf(AppContainer.context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)

        val contacts = AppContainer.contacts
        // Bo is matched by email despite the different letter case, and Cy by phone. Ana, the
        // signed-in user, is not among the discovered friends although her email is in contact 4.
        contacts.discoverFriends()
        assertEquals(setOf(bo, cy), contacts.discoveredFriends.map { it.userId }.toSet())
        // Dee's name is built from given and family name. Cy's empty family name leaves just "Cy".
        // Contact 4 contributes no name.
        assertEquals(setOf("Bo Diver", "Cy", "Dee Sand"), contacts.inviteableContacts.mapNotNull { it.contactName }.toSet())

        // Sending from a discovered entry marks it `requestSent` and stores one row from Ana to
        // Bo. Quotes are trimmed because the values are JSON text.
        contacts.sendFriendRequest(contacts.discoveredFriends.single { it.userId == bo })
        assertTrue(contacts.discoveredFriends.single { it.userId == bo }.requestSent)
        val request = SupabaseStandIn.rows("friendships").single()
        assertEquals(listOf(ana, bo), listOf(request["user_id"], request["friend_id"]).map { it.toString().trim('"') })
    }

    @Test fun autoSharedLevelUpReachesTheFriendsFeedAndTakesAReaction() = runBlocking<Unit> {
        val bo = signIn("bo@zaltero.test")
        val ana = signIn("ana@zaltero.test")
        befriend(ana, bo)
        val autoShare = AppContainer.autoShare
        // Sharing the same level twice stores a single activity row, so the repeat is dropped.
        autoShare.autoShareEnabled = true
        autoShare.shareLevelUp(5)
        autoShare.shareLevelUp(5)
        assertEquals(1, SupabaseStandIn.rows("friend_activity").size)

        // Bo, as Ana's friend, sees her level-up in his feed, with her profile attached.
        signIn("bo@zaltero.test")
        val feed = FriendActivityFeedViewModel()
        feed.loadActivities()
        val activity = feed.activities.single()
        assertEquals("Level 5! \uD83C\uDFAE", activity.title)
        assertEquals(ana, activity.userProfile?.id)

        // The tap sets Bo's `myReaction` and stores one reaction row of type "fire".
        feed.toggleReaction(activity.id, ReactionType.FIRE)
        assertEquals(ReactionType.FIRE, feed.activities.single().myReaction)
        assertEquals("\"fire\"", SupabaseStandIn.rows("activity_reactions").single()["type"].toString())
        // A fresh load shows the stored reaction as the user's own, so the same tap removes it.
        val reloaded = FriendActivityFeedViewModel().apply { loadActivities() }
        assertEquals(ReactionType.FIRE, reloaded.activities.single().myReaction)
        assertEquals(1, reloaded.activities.single().totalReactions)
        // On the reloaded model the same toggle removes the stored reaction row.
        reloaded.toggleReaction(activity.id, ReactionType.FIRE)
        assertTrue(SupabaseStandIn.rows("activity_reactions").isEmpty())
    }
}
