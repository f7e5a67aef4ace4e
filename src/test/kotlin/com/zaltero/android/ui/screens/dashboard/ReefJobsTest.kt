/*
 * Checks that the coral reef view follows today's health data, that cleaning and tapping a visitor
 * change reef and gamification state, and that the creature index counts discoveries. Each test
 * starts the app first, and the data, preferences and placements are set before show, so the view
 * composes with them already in place. XP and discovery results are read from AppContainer after
 * the taps rather than from the screen.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.savePng
import com.zaltero.android.testing.show
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.todayHealth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReefJobsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Before fun start() = startApp()

    @Test fun reefFollowsWellnessCleaningAwardsXpAndATappedCreatureIsDiscovered() {
        // Three hours of sleep and few steps: the reef blooms with algae.
        todayHealth(sleepMinutes = 180, steps = 1000)
        // Brings a shark to the reef; the !! fails the test if none is summoned.
        val shark = AppContainer.reef.summonShark()!!
        // Still water (the app's reduce-motion setting) and a placed piece, so the visitor is
        // where it is tapped and no starter card covers it.
        AppContainer.context.getSharedPreferences("zaltero_defaults", 0).edit().putBoolean("reduceMotionEnabled", true).apply()
        // Places pieces in the tank before the view is shown.
        AppContainer.reefItems.autoArrange()
        // XP before cleaning, to measure the 50 XP reward against.
        val xp = AppContainer.gamification.userProgress!!.totalXP
        rule.show { CoralReefView(Modifier.fillMaxSize()) }
        // Poor sleep and few steps put the reef in its dying state.
        rule.onNodeWithText(ReefHealthState.DYING.descriptor).assertExists()
        rule.savePng("reef")

        // Cleaning lifts the reef by its bonus and pays 50 XP.
        rule.onNodeWithText("Clean Reef").performClick()
        // From dying, the cleaning bonus lifts the reef to murky.
        rule.onNodeWithText(ReefHealthState.MURKY.descriptor).assertExists()
        assertEquals(xp + 50, AppContainer.gamification.userProgress!!.totalXP)

        // The visiting shark is new; tapping it logs it.
        rule.onNodeWithText("NEW DISCOVERY!").performClick()
        assertTrue(shark.id in AppContainer.reef.discoveredCreatureIds)
    }

    @Test fun creatureIndexListsDiscoveredCreatures() {
        // The first two creatures in the catalogue.
        val (first, second) = ReefCreature.all.take(2)
        AppContainer.reef.discoverCreature(first.id)
        AppContainer.reef.discoverCreature(second.id)
        rule.show { CreatureIndexView() }
        // The count shows discovered over total, here 2 of the catalogue's size.
        rule.onNodeWithText("2/${ReefCreature.all.size}").assertExists()
        rule.onNodeWithText(first.name).assertExists()
        rule.onNodeWithText(second.name).assertExists()
    }
}
