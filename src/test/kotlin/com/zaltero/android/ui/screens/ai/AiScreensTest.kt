package com.zaltero.android.ui.screens.ai

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.stubs.stub
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.MealEntry
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.ShadowHealthConnectClient
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import java.awt.image.BufferedImage
import java.io.File
import java.util.Locale
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.supabase.SupabaseStandIn

@RunWith(AppTestRunner::class)
class AiScreensTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun start() {
        SupabaseStandIn.start()
        startApp()
    }

    /**
     * Polls up to 20 seconds for any node containing the text; substring lets a phrase match
     * inside a longer reply.
     */
    private fun waitForText(text: String) = rule.waitUntil(20_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun chatMessagesGetTheServersReplyUntilTheFreeLimit() {
        hostScreen { HealthChatView() }
        // Five messages, the day's free allowance per the comment below.
        for (i in 1..5) {
            rule.onNode(hasSetTextAction()).performTextInput("Is 4000 plus ${i}000 steps enough?")
            // The send button is the input bar's last tappable node.
            rule.onAllNodes(hasClickAction()).onLast().performClick()
            // The fifth reply is not awaited; the limit screen is. For i = 2 the expected reply
            // reads "Your numbers add up to 6,000", since Locale.US groups thousands with a comma.
            if (i < 5) waitForText(String.format(Locale.US, "Your numbers add up to %,d", 4000 + i * 1000))
        }
        // The fifth message used up the day's free five: no sixth can be written.
        waitForText("Daily Limit Reached")
        // With the limit reached the input field is gone.
        rule.onNode(hasSetTextAction()).assertDoesNotExist()
        rule.onNodeWithText("Upgrade to Pro").performClick()
        // The paywall is recognised by its Dive Deeper text.
        rule.onNodeWithText("Dive Deeper").assertExists()
    }

    @Test fun insightsShowTheDailyTipAndWeeklySummary() {
        @Suppress("UNCHECKED_CAST")
        val steps = mapOf(StepsRecord.COUNT_TOTAL to 6000L) as Map<AggregateMetric<Any>, Any>
        // Every aggregate call on the fake client now returns 6000 steps.
        ShadowHealthConnectClient.fake.overrides.aggregate = stub(AggregationResult(metrics = steps))
        // Authorization is checked before vitals are fetched, and both run before the view
        // composes, so the insights see today's 6,000 steps.
        runBlocking { AppContainer.healthKit.checkAuthorizationStatus(); AppContainer.healthKit.fetchTodayVitals() }
        hostScreen { AIInsightsView() }
        waitForText("Your Week in Review")
        waitForText("Today's Tip")
        rule.onNodeWithText("You're at 6,000 steps", substring = true).assertExists()
        // Tapping the weekly summary's steps line opens its detail sheet.
        rule.onNodeWithText("Daily Steps: average 6,000 over 7 days", substring = true).performClick()
        // The detail sheet: the summary's metrics and its action items to tick off.
        waitForText("Tap to mark complete")
        rule.onNodeWithText("Related Metrics").assertExists()
    }

    /** A photo the system picker hands back: [photo] → the next picker request's result. */
    private fun pick(activity: ComponentActivity, photo: File) {
        // The picker request is made after the tap, so the test waits for Robolectric to record it
        // before answering it.
        rule.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    @Test fun pickedMealPhotosAreAnalysedReviewedAndLoggedUntilTheFreeScansRunOut() {
        val photo = File.createTempFile("meal", ".jpg")
        val image = BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB)
        // Fills every pixel of the 320x240 image with one colour and writes it as the JPEG the
        // picker hands back.
        for (x in 0 until 320) for (y in 0 until 240) image.setRGB(x, y, 0xD2691E)
        ImageIO.write(image, "jpg", photo)
        // Compose state, so incrementing it recomposes the host.
        var round by mutableIntStateOf(0)
        // Each confirm dismisses the scanner; it opens again as a new one.
        val activity = hostScreen({ round++ }) { key(round) { MealScannerView() } }
        // Three meal types that aren't the suggested one, so no scan is locked out by the one before.
        val types = MealEntry.MealType.entries.filter { it != MealEntry.MealType.currentSuggested }
        for (type in types) {
            // No camera permission: the screen offers the photo library.
            rule.onNodeWithText("Use Photo Library Instead").performClick()
            pick(activity, photo)
            // The Analyze button appears once the picked photo is loaded.
            waitForText("Analyze")
            rule.onNodeWithText("Analyze").performClick()
            waitForText("Analysis Complete")
            // Chooses this round's meal type before logging.
            rule.onNodeWithText(type.displayName).performClick()
            rule.onNodeWithText("Log Meal").performScrollTo().performClick()
            rule.waitForIdle()
        }
        val entries = AppContainer.nutrition.todayEntries
        // Converted by constant name from MealEntry.MealType to FoodEntry.MealType, so valueOf
        // throws unless both enums share the names; comparing sets ignores order.
        assertEquals(types.map { FoodEntry.MealType.valueOf(it.name) }.toSet(), entries.map { it.mealType }.toSet())
        assertEquals("Orange dish: Orange dish", entries.first().name)
        // The fourth scan of the day: the limit, whose upgrade opens the paywall.
        rule.onNodeWithText("Daily Limit Reached").assertExists()
        rule.onNodeWithText("Upgrade to Pro").performClick()
        rule.onNodeWithText("Dive Deeper").assertExists()
    }

    @Test fun captureWithoutACameraEndsInTheErrorAlert() {
        // With the camera permission granted the scanner tries the camera, and Robolectric
        // provides no camera device.
        shadowOf(AppContainer.context as Application).grantPermissions(Manifest.permission.CAMERA)
        hostScreen { MealScannerView() }
        // The setup failure alert shows first and must be dismissed before the shutter can be
        // tapped.
        waitForText("Camera setup failed: No camera device found")
        rule.onNodeWithText("OK").performClick()
        // The shutter is the camera view's only tappable node.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        waitForText("Failed to capture photo: No camera device found")
        // The framing hint still shows, so the failed capture leaves the camera view in place.
        rule.onNodeWithText("Position your meal in the frame").assertExists()
    }
}
