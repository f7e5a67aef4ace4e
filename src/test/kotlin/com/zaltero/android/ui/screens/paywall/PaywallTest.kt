/*
 * Checks that starting checkout from the paywall and coming back without paying leaves the user
 * without Pro and keeps the paywall open. Browser launches are caught as activities started on the
 * Robolectric application's shadow. The test signs in through signInWithGoogle: the browser URL it
 * opens becomes a callback URI through SupabaseStandIn.oauthCallback and is fed back through
 * handleDeepLink.
 */
package com.zaltero.android.ui.screens.paywall

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zaltero.android.AppContainer
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn

@RunWith(AppTestRunner::class)
class PaywallTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    private val browser get() = shadowOf(RuntimeEnvironment.getApplication())

    /** Waits for [condition], running the main looper's work meanwhile. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * peekNextStartedActivity leaves the intent queued while waiting, and nextStartedActivity then
     * removes it, so each call takes the next launch in order. dataString!! fails the test if that
     * intent has no URI.
     */
    private fun nextBrowserUrl(): String {
        until { browser.peekNextStartedActivity() != null }
        return browser.nextStartedActivity.dataString!!
    }

    @Test fun checkoutThroughTheStandInLeavesAFreeUserFree() {
        var dismissed = 0
        hostScreen({ dismissed++ }) { PaywallView() }
        // Google sign-in's OAuth fallback, completed in the browser and handed back as a deep link.
        runBlocking { AppContainer.supabase.signInWithGoogle() }
        AppContainer.supabase.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(SupabaseStandIn.oauthCallback(nextBrowserUrl()))))
        until { AppContainer.supabase.isAuthenticated }

        rule.onNodeWithText("Weekly").performScrollTo().performClick()
        // Checkout of the catalogue's weekly plan opens in the browser.
        assertTrue(nextBrowserUrl().endsWith("product=com.sampledev.zaltero.premium.weekly"))
        // Back from the browser without paying: the app polls the entitlement five times, 2 s apart.
        AppContainer.store.onAppForeground()
        // Each round gives background work 300 ms of real time and drains the main thread. It then
        // moves the Compose clock 2 s, so the polling delays pass on the test clock and not on the
        // wall clock.
        repeat(5) { Thread.sleep(300); rule.waitForIdle(); rule.mainClock.advanceTimeBy(2_000) }
        rule.onNodeWithText("Restore Purchases").performScrollTo().performClick()
        rule.waitForIdle()
        // No dismissal and isPro false together show that neither the unpaid checkout nor the
        // restore granted access.
        assertEquals(0, dismissed)
        assertFalse(AppContainer.subscription.isPro)
        rule.onNodeWithText("Dive Deeper").assertExists()
    }
}
