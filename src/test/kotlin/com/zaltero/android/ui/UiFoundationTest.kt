/*
 * Tests shared UI building blocks on their own under a plain Compose rule, without starting the
 * app: symbol lookup, chart ticks, the navigation stack, sheet dismissal and the form controls.
 * Each test sets its own content, so only the component's behaviour is under test.
 */
package com.zaltero.android.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.zaltero.android.ui.components.FormPicker
import com.zaltero.android.ui.components.FormToggle
import com.zaltero.android.ui.components.niceTicks
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.theme.SFSymbols
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiFoundationTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test fun symbolsResolveThroughFillVariantsAndFallBack() {
        // An unknown symbol falls back to the filled circle, while a known one such as "heart"
        // does not.
        assertEquals(Icons.Filled.Circle, SFSymbols.icon("no.such.symbol"))
        assertNotEquals(Icons.Filled.Circle, SFSymbols.icon("heart"))
        // "star.circle" is no key of its own: it resolves to "star.circle.fill".
        assertFalse(SFSymbols.has("star.circle"))
        assertEquals(SFSymbols.icon("star.circle.fill"), SFSymbols.icon("star.circle"))
    }

    @Test fun chartTicksRoundToNiceSteps() {
        // 87 rounds up to 100 in steps of 25, 1000 stays at 1000 in steps of 250, and 0 gives a
        // single tick.
        assertEquals(listOf(0.0, 25.0, 50.0, 75.0, 100.0), niceTicks(87.0))
        assertEquals(listOf(0.0, 250.0, 500.0, 750.0, 1000.0), niceTicks(1000.0))
        assertEquals(listOf(0.0), niceTicks(0.0))
    }

    @Test fun navigationStackPushesPopsAndHandlesSystemBack() {
        rule.setContent {
            NavigationStack {
                val nav = LocalNavigator.current
                // The root pushes the detail screen when tapped, and the detail pops itself when
                // tapped.
                Text("root", Modifier.clickable { nav.push { Text("detail", Modifier.clickable { nav.pop() }) } })
            }
        }
        rule.onNodeWithText("root").performClick()
        rule.onNodeWithText("detail").performClick()
        // Tapping root after the pop pushes detail again, so the system back below has a screen to
        // pop through the activity's dispatcher.
        rule.onNodeWithText("root").performClick()
        rule.onNodeWithText("detail").assertExists()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("root").assertExists()
        rule.onNodeWithText("detail").assertDoesNotExist()
    }

    @Test fun sheetThatIsNotDismissibleIgnoresBack() {
        var dismissible by mutableStateOf(false)
        var dismissed = 0
        rule.setContent {
            // key(dismissible) rebuilds the sheet when the flag flips, so the new value takes
            // effect on fresh state.
            key(dismissible) {
                CoralSheet(visible = true, onDismiss = { dismissed++ }, dismissible = dismissible) { Text("sheet body") }
            }
        }
        rule.onNodeWithText("sheet body").assertExists()
        Espresso.pressBack()
        rule.waitForIdle()
        // While the sheet is not dismissible, back leaves it shown and onDismiss is never called.
        rule.onNodeWithText("sheet body").assertExists()
        assertEquals(0, dismissed)

        dismissible = true
        // Waiting for idle lets the flip recompose before back is pressed again.
        rule.waitForIdle()
        Espresso.pressBack()
        rule.waitForIdle()
        // A single back on a dismissible sheet gives exactly one dismissal.
        assertEquals(1, dismissed)
    }

    @Test fun formToggleAndPickerReportTheChosenValue() {
        // The components report values only through these callbacks, so plain variables captured
        // by them are read after each click.
        var on = false
        var every = 1
        rule.setContent {
            Column {
                FormToggle("Reminders", on, { on = it })
                FormPicker("Remind Every", every, listOf(1 to "1 hour", 2 to "2 hours"), { every = it })
            }
        }
        // The toggle is found by its toggleable semantics, not by its label.
        rule.onNode(isToggleable()).performClick()
        assertEquals(true, on)
        // Tapping the current value "1 hour" opens the choices, and picking "2 hours" reports 2.
        rule.onNodeWithText("1 hour").performClick()
        rule.onNodeWithText("2 hours").performClick()
        assertEquals(2, every)
    }
}
