/*
 * Drives the welcome onboarding by tapping its visible labels, then checks that finishing it calls
 * the completion lambda once and records the user's choices. The @Before starts SupabaseStandIn
 * and then the app. The results are read back from the preferences that standardDefaults returns
 * and from AppContainer's reef and gamification objects.
 */
package com.zaltero.android.ui.screens.onboarding

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zaltero.android.AppContainer
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.supabase.SupabaseStandIn

@RunWith(AppTestRunner::class)
class WelcomeOnboardingTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    @Test fun completionStoresTheFocusAndTheFirstCreature() {
        var completed = 0
        hostScreen { WelcomeOnboardingView { completed++ } }
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Maybe Later").performClick()
        // performScrollTo runs before each of these clicks because the options may sit below the
        // visible area. onNodeWithText must find exactly one node with this text, or the action
        // fails.
        rule.onNodeWithText("Hydration").performScrollTo().performClick()
        rule.onNodeWithText("Seahorse").performScrollTo().performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Get Started").performClick()

        // The count must be exactly 1, so a second call of the lambda fails the test as surely as
        // no call.
        assertEquals(1, completed)
        val prefs = standardDefaults(AppContainer.context)
        assertTrue(prefs.getBoolean("hasCompletedWelcomeOnboarding", false))
        assertEquals("hydration", prefs.getString("onboardingPrimaryFocus", null))
        assertEquals("seahorse", prefs.getString("onboardingStarterCreatureId", null))
        assertTrue("seahorse" in AppContainer.reef.discoveredCreatureIds)
        // userProgress!! throws if there is no progress object, which also fails the test.
        assertTrue("seahorse" in AppContainer.gamification.userProgress!!.collectedCreatureIDs)
    }
}
