/*
 * Runs the whole app under Robolectric on a 360×760 dp screen and drives its Compose UI by visible
 * text. launchApp starts the activity itself, so the rule is created empty and attaches to
 * whatever hierarchy that activity composes. settle moves the rule's virtual clock one second
 * ahead, so the timed bootstrap and the first sheets run before any assertion. until polls on real
 * time for up to 15 s and idles the UI on each check. launchOnboarded writes the onboarding flag
 * before launch, so the welcome sheet stays away.
 */
package com.zaltero.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.stubs.stub
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.ShadowHealthConnectClient
import com.zaltero.android.testing.launchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn

/** The app as a launcher starts it: MainActivity, its root view and the tab view. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class AppLaunchTest {
    /**
     * The rule starts no activity of its own, which lets each test launch the app the way a
     * launcher would.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** Lets the app's first second pass: the bootstrap, the onboarding sheet's and sign-in prompt's waits. */
    private fun settle() {
        // advanceTimeBy moves only the Compose main clock, and the following waitForIdle lets the
        // work released by that second finish.
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
    }

    /** Waits for [condition], running the app's work meanwhile. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(15_000) { rule.waitForIdle(); condition() }

    /** Launches the app for a user who finished the welcome onboarding on an earlier start. */
    private fun launchOnboarded(): ActivityController<out Activity> {
        // The flag is written before launchApp, so the first composition already reads it as set.
        standardDefaults(AppContainer.context).edit().putBoolean("hasCompletedWelcomeOnboarding", true).apply()
        return launchApp()
    }

    @Test fun firstLaunchBootstrapsAndShowsTheOnboardingThenHome() {
        // The unchecked cast is needed because mapOf infers the key and value as Long, while
        // AggregationResult expects Any. The stub makes every steps aggregate return 4,321.
        @Suppress("UNCHECKED_CAST")
        ShadowHealthConnectClient.fake.overrides.aggregate =
            stub(AggregationResult(metrics = mapOf(StepsRecord.COUNT_TOTAL to 4_321L) as Map<AggregateMetric<Any>, Any>))
        launchApp()
        settle()
        rule.onNodeWithText("Welcome to ZalteRo").assertExists()
        // Skipping must leave the onboarding flag set, which is asserted further down along with
        // the home screen.
        rule.onNodeWithText("Skip").performClick()
        settle()
        rule.onNodeWithText("Welcome to ZalteRo").assertDoesNotExist()
        rule.onNodeWithText("Health Score").assertExists()
        assertTrue(standardDefaults(AppContainer.context).getBoolean("hasCompletedWelcomeOnboarding", false))
        // The root view's bootstrap: managers configured, Health Connect access checked, today read.
        assertTrue(AppContainer.gamification.userProgress != null)
        // The 4,321 comes straight from the aggregate stub above. It reaches todayVitals.steps
        // only if the bootstrap read today's data.
        assertEquals(4_321, AppContainer.healthKit.todayVitals.steps)
    }

    @Test fun tabsSwitchAndCalmOpensThePaywallForAFreeUser() {
        launchOnboarded()
        settle()
        rule.onNodeWithText("Welcome to ZalteRo").assertDoesNotExist()
        rule.onNodeWithText("Compete").performClick()
        rule.onNodeWithText("Compete with Friends").assertExists()
        rule.onNodeWithText("Food").performClick()
        rule.onNodeWithText("Log a Meal").assertExists()
        rule.onNodeWithText("Calm").performClick()
        // For a free user, the Calm tab shows the paywall's "Dive Deeper" in place of the Wellness
        // content.
        rule.onNodeWithText("Dive Deeper").assertExists()
        rule.onNodeWithText("Wellness").assertDoesNotExist()
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("Health Score").assertExists()
    }

    @Test fun scanButtonOpensTheMealScanner() {
        launchOnboarded()
        settle()
        // The button carries the free scans left.
        rule.onNodeWithText("${AppContainer.subscription.remainingMealScans}").performClick()
        rule.onNodeWithText("Use Photo Library Instead").assertExists()
    }

    @Test fun oauthDeepLinkToMainActivitySignsTheUserIn() {
        val app = launchOnboarded()
        settle()
        val userId = SupabaseStandIn.useOAuthAccount("mia@zaltero.test", "Mia Reef")
        // Compete's sign-in button: no credential provider here, so the OAuth fallback opens the browser.
        rule.onNodeWithText("Compete").performClick()
        rule.onNodeWithText("Sign in with Google").performClick()
        // This waits until the sign-in flow has asked the platform to open the browser.
        until { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The callback URI is built from the browser URL and delivered to the running activity as
        // an ACTION_VIEW intent, the way a deep link arrives.
        val callback = SupabaseStandIn.oauthCallback(browser.dataString!!)
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
        val supabase = AppContainer.supabase
        until { supabase.currentProfile?.id == userId }
        assertEquals("Mia Reef", supabase.currentProfile!!.displayName)
        // A single users row shows the sign-in created the profile exactly once.
        assertEquals(1, SupabaseStandIn.rows("users").size)
    }
}
