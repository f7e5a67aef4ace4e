package com.zaltero.android.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.zaltero.android.AppContainer
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import com.zaltero.android.testing.tapIconBeside
import com.zaltero.android.ui.screens.hydration.HydrationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.supabase.SupabaseStandIn
import java.io.File

@RunWith(AppTestRunner::class)
class HydrationScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter rather than a stored value, so each read goes to whatever hydration store
     * AppContainer holds after startApp.
     */
    private val water get() = AppContainer.hydration

    @Test fun waterAddedAndDeletedChangesTheTotalAndTheGoalSheetSaves() {
        startApp()
        hostScreen { HydrationView() }
        // Quick-add buttons are matched together with hasClickAction so the same text elsewhere
        // isn't picked; 12 oz logs 355 ml and 8 oz logs 237 ml, as the sum asserted below shows.
        rule.onNode(hasText("12 oz") and hasClickAction()).performScrollTo().performClick()
        rule.onNode(hasText("8 oz") and hasClickAction()).performClick()
        rule.waitForIdle()
        assertEquals(355 + 237, water.todayTotal)

        // The logged 12 oz entry shows its ml amount and has no click action, which tells it apart
        // from the buttons.
        val row = hasText("355 ml") and !hasClickAction()
        rule.onNode(row).performScrollTo()
        // The icon beside the row deletes that entry, leaving only the 237 ml one.
        rule.tapIconBeside(row)
        rule.waitForIdle()
        assertEquals(237, water.todayTotal)

        // The icon beside the Hydration title opens the goal sheet.
        rule.tapIconBeside(hasText("Hydration"))
        // Sets the goal slider straight to 3000 through its SetProgress semantics action instead
        // of dragging it.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(3000f) }
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(3000, water.dailyGoal)
        // The remaining label is the goal minus today's total: 3000 - 237 = 2763 ml.
        rule.onNodeWithText("${3000 - 237} ml").assertExists()
    }

    /** A typed amount in the custom-amount sheet is logged through its Add Water button. */
    @Test fun aCustomAmountIsAddedThroughItsButton() {
        startApp()
        hostScreen { HydrationView() }
        rule.onNodeWithText("Custom Amount").performScrollTo().performClick()
        // The sheet's only text field takes the amount.
        rule.onNode(hasSetTextAction()).performTextInput("330")
        rule.waitForIdle()
        rule.onNode(hasText("Add Water") and hasClickAction()).performClick()
        rule.waitForIdle()
        assertEquals(330, water.todayTotal)
    }

    /** A picked photo goes to the stand-in's water analysis; its estimate is what Add logs. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    @Test fun aCupFromAPickedImageAddsTheEstimate() {
        SupabaseStandIn.start()
        startApp()
        val activity = hostScreen { HydrationView() }
        // A tall glass (300 ml) that is all water-blue: the stand-in calls it full.
        val photo = File(activity.cacheDir, "glass.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2080E0.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        rule.onNodeWithText("Scan Cup").performScrollTo().performClick()
        // The icon beside Cancel in the scan sheet starts the system picker, which Robolectric
        // records instead of launching.
        rule.tapIconBeside(hasText("Cancel"))
        rule.waitForIdle()
        // Answers the recorded picker request with a successful result carrying the PNG's file
        // Uri, as the picker would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The analyze button only appears once the picked image is in, so the test polls for it
        // for up to five seconds.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Analyze Water")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Analyze Water").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Add 300 ml")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Add 300 ml").performClick()
        rule.waitForIdle()
        assertEquals(300, water.todayTotal)
    }
}
