package com.zaltero.android.backend

import com.zaltero.android.AppContainer
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.awaitMain
import com.zaltero.android.testing.signIn
import com.zaltero.android.testing.startApp
import androidx.activity.ComponentActivity
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.supabase.SupabaseStandIn

/** Sign-in, session, profile, sign-out and account deletion against the Supabase stand-in. */
@RunWith(AppTestRunner::class)
class AccountJobsTest {

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    /**
     * This is a getter, so each use reads whatever manager AppContainer holds at that moment.
     */
    private val supabase get() = AppContainer.supabase

    @Test fun oauthSignInCreatesTheProfileOnceThenLoadsItAndSignsOut() = runBlocking<Unit> {
        // Auth reads the stored session once the app's first activity starts.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // Until hasCheckedSession turns true, a false isAuthenticated would not yet mean signed
        // out.
        awaitMain { supabase.hasCheckedSession }
        assertFalse(supabase.isAuthenticated)

        val id = signIn("ana@zaltero.test", "Ana Reef")
        assertTrue(supabase.isAuthenticated)
        assertEquals(id, supabase.client!!.auth.currentSessionOrNull()?.user?.id)
        val created = supabase.currentProfile!!
        assertEquals("Ana Reef", created.displayName)
        // The generated username starts with "user_" plus the e-mail's local part.
        assertTrue(created.username.startsWith("user_ana"))

        // The next start restores the stored session and loads the profile.
        val nextStart = SupabaseManager(AppContainer.mainScope)
        awaitMain { nextStart.hasCheckedSession && nextStart.currentProfile != null }
        assertEquals(id, nextStart.currentUserId)
        assertEquals(created.username, nextStart.currentProfile!!.username)

        supabase.signOut()
        assertFalse(supabase.isAuthenticated)
        assertNull(supabase.currentProfile)
        assertNull(supabase.client!!.auth.currentSessionOrNull())

        // The second sign-in loads the row the first one made.
        signIn("ana@zaltero.test", "Ana Reef")
        assertEquals(created.username, supabase.currentProfile!!.username)
        assertEquals(1, SupabaseStandIn.rows("users").size)
    }

    @Test fun deleteAccountRemovesTheProfileAndSignsOut() = runBlocking<Unit> {
        signIn("bo@zaltero.test")
        supabase.deleteAccount()
        assertFalse(supabase.isAuthenticated)
        assertTrue(SupabaseStandIn.rows("users").isEmpty())
        // Once the account is deleted and signed out, a second delete throws AuthError.
        assertThrows(AuthError::class.java) { runBlocking { supabase.deleteAccount() } }
    }

    @Test fun profileUpdateChecksTheUsernameAndStopsAfterFiveNameChanges() = runBlocking<Unit> {
        // Inserting a row with "coral" beforehand makes that name taken for the signed-in user.
        SupabaseStandIn.insert("users", mapOf("id" to "0b6d5b39-0000-4000-8000-000000000001", "username" to "coral"))
        val id = signIn("cy@zaltero.test")
        assertFalse(supabase.isUsernameAvailable("coral"))
        assertEquals("This username is already taken", assertThrows(ProfileError::class.java) {
            runBlocking { supabase.updateUsername("coral") }
        }.message)

        // The first rename replaces the generated name and is free.
        for (n in 1..6) supabase.updateUsername("reefer$n")
        val row = SupabaseStandIn.rows("users").single { it["id"].toString().contains(id) }
        assertEquals("\"reefer6\"", row["username"].toString())
        assertEquals("5", row["name_change_count"].toString())
        assertEquals(0, supabase.currentProfile!!.remainingNameChanges)
        assertEquals("You've used all 5 name changes", assertThrows(ProfileError::class.java) {
            runBlocking { supabase.updateUsername("reefer7") }
        }.message)

        // A change without a new name is still saved.
        supabase.updateProfileSkin("abyss")
        assertEquals("\"abyss\"", SupabaseStandIn.rows("users").single { it["id"].toString().contains(id) }["profile_skin_id"].toString())
    }
}
