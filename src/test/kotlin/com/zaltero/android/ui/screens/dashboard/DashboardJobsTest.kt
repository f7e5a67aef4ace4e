/*
 * Checks the dashboard's health summary and the sleep logging sheet against faked Health Connect
 * data, using a compose rule on a plain ComponentActivity in a fixed 400x860dp window. todayHealth
 * seeds the fake before the view is shown. The sleep test reads back what the sheet wrote through
 * ShadowHealthConnectClient.fake and checks that the sheet closed itself.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.zaltero.android.AppContainer
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.ShadowHealthConnectClient
import com.zaltero.android.testing.savePng
import com.zaltero.android.testing.show
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.todayHealth
import com.zaltero.android.ui.navigation.CoralSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.Instant

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class DashboardJobsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Before fun start() = startApp()

    @Test fun dashboardShowsTodaysStepsSleepAndHealthScore() {
        todayHealth(sleepMinutes = 450, steps = 8421)
        rule.show { DashboardView() }
        // 7.5 of 8 hours of sleep (30 points) and 8421 of 10000 steps (25 points), nothing else yet.
        rule.onNodeWithText("Health Score").assertExists()
        rule.onNodeWithText("49").assertExists()
        rule.savePng("dashboard")
        // The dashboard's scrolling list; scrolling to a node fails when no item shows that text,
        // so these scrolls also serve as assertions.
        val list = rule.onNode(hasScrollToNodeAction())
        // 8421 steps show grouped as 8,421 and 450 minutes of sleep as 7.5 hrs.
        list.performScrollToNode(hasText("8,421"))
        list.performScrollToNode(hasText("7.5 hrs"))

        // Five mindful minutes move "Calm Current" among the reef quests.
        AppContainer.meditation.recordSession(300, MeditationSession.SessionType.BREATHING)
        list.performScrollToNode(hasText("Calm Current"))
        // 300 seconds is 5 of the quest's 10 minutes.
        rule.onNodeWithText("5/10").assertExists()
    }

    @Test fun loggingSleepWritesASessionAndCloses() {
        // Authorization is checked before the sheet is shown, so healthKit has its status when
        // Save is pressed.
        runBlocking { AppContainer.healthKit.checkAuthorizationStatus() }
        // A plain variable, not Compose state; the sheet's close callback sets it to false for the
        // assertion below.
        var open = true
        rule.setContent { CoralSheet(open, { open = false }) { LogSleepView() } }
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        // A filter ending a day from now takes in every sleep session the sheet could have
        // written.
        val sessions = runBlocking {
            ShadowHealthConnectClient.fake.readRecords(
                ReadRecordsRequest(SleepSessionRecord::class, TimeRangeFilter.before(Instant.now().plus(Duration.ofDays(1)))),
            ).records
        }
        // Last night, 23:00 to 07:00, until the dial is moved.
        assertEquals(Duration.ofHours(8), Duration.between(sessions.single().startTime, sessions.single().endTime))
        // The store's today vitals pick up the written session as 8.0 hours.
        assertEquals(8.0, AppContainer.healthKit.todayVitals.sleepHours, 0.01)
        assertFalse(open)
    }
}
