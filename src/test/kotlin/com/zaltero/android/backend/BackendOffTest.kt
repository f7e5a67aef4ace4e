/*
 * Checks that the app keeps working when the backend URL system property is empty or points at a
 * local port with nothing listening. The container's backend service stays signed out, social
 * calls either throw or return empty results, and the daily tip and chat answers come from the
 * offline path. Each test sets the property before it first reads AppContainer.supabase, and the
 * After hook clears it so no test inherits another's URL.
 */
package com.zaltero.android.backend

import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket

/** Without a usable backend the app stays signed out and local, as its own code says. */
@RunWith(AppTestRunner::class)
class BackendOffTest {

    @Before fun start() = startApp()

    /**
     * Clears the URL property so a value set by one test never carries into the next test in the
     * same JVM.
     */
    @After fun clear() {
        System.clearProperty("zaltero.supabase.url")
    }

    @Test fun unconfiguredBackendLeavesTheAppSignedOutAndLocal() = runBlocking {
        System.setProperty("zaltero.supabase.url", "")
        val supabase = AppContainer.supabase
        assertNull(supabase.client)
        supabase.checkSession()
        assertTrue(supabase.hasCheckedSession)
        assertFalse(supabase.isAuthenticated)

        // Competition calls check sign-in first and throw with this exact message, and Google
        // sign-in throws AuthError, while reads such as friends and the monthly score come back
        // empty or zero instead of throwing.
        assertEquals("You must be signed in to compete", assertThrows(CompetitionError::class.java) {
            runBlocking { supabase.createChallenge("friend", 7) }
        }.message)
        assertThrows(AuthError::class.java) { runBlocking { supabase.signInWithGoogle() } }
        assertTrue(supabase.fetchFriends().isEmpty())
        assertEquals(0, supabase.fetchMonthlyScore())
        assertEquals("Daily Tip (Offline)", AppContainer.gemini.getDailyTip(DailyVitals()).title)
    }

    @Test fun unreachableBackendFallsBackToOfflineAnswers() = runBlocking {
        // A port just freed, so nothing listens there.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("zaltero.supabase.url", "http://127.0.0.1:$port")
        val supabase = AppContainer.supabase
        // Runs the work queued on the main looper, so start-up work posted there has finished
        // before the signed-out state is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(supabase.isAuthenticated)
        assertEquals("Daily Tip (Offline)", AppContainer.gemini.getDailyTip(DailyVitals()).title)
        // The chat answer is checked only by its opening words, so any offline reply that starts
        // this way passes.
        assertTrue(AppContainer.gemini.chat("hi", emptyList(), null).startsWith("I'm having trouble connecting"))
    }
}
