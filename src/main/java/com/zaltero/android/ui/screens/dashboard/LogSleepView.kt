/*
 * Lets the user pick a sleep window on a circular dial and save it through HealthKitManager. Start
 * and end are epoch-millisecond values held in remembered state. The dial's two callbacks
 * overwrite them, each change recomposes the screen, and the hour total is worked out again from
 * them on every pass. Save hands the current values to saveSleepLog, which writes them in a
 * coroutine tied to this screen. That write then either dismisses the screen or leaves an error
 * message in state for the column to show.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.services.Cal
import com.zaltero.android.ui.components.CircularTimePicker
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Logs a night's sleep to Health Connect: bedtime and wake-up on the dial, then Save. */
@Composable
fun LogSleepView() {
    val healthKit = AppContainer.healthKit
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Last night, 23:00 to 07:00, until a knob moves.
    val startTime = remember { mutableLongStateOf(Cal.addDays(Cal.todayAt(23), -1)) }
    val endTime = remember { mutableLongStateOf(Cal.todayAt(7)) }
    val isSaving = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Converts milliseconds to hours: the default window of 23:00 to 07:00 spans 28,800,000 ms,
    // which divides to 8.0. An end before the start gives a negative figure, and Save stays
    // disabled while the figure is zero or below.
    val hours = (endTime.longValue - startTime.longValue) / 3_600_000.0

    NavScreen(
        "Log Sleep",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
        trailing = {
            ToolbarButton(
                "Save",
                { saveSleepLog(scope, hours, isSaving, errorMessage, healthKit, navigator, startTime.longValue, endTime.longValue) },
                bold = true,
                enabled = !isSaving.value && hours > 0,
            )
        },
    ) {
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each knob writes its own value straight into state, and the hour total and Save's
            // enabled state follow on the next recomposition.
            CircularTimePicker(startTime.longValue, endTime.longValue, { startTime.longValue = it }, { endTime.longValue = it })
            Text(String.format("%.1f hours of sleep", hours), color = CoralColors.textPrimary, style = IOSFont.headline)
            errorMessage.value?.let { Text(it, color = SystemColors.red, textAlign = TextAlign.Center, style = IOSFont.footnote) }
        }
    }
}

/** Writes the session to Health Connect and closes the sheet; a refusal stays on screen as text. */
private fun saveSleepLog(
    scope: CoroutineScope,
    hours: Double,
    isSaving: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    healthKit: HealthKitManager,
    navigator: Navigator,
    start: Long,
    end: Long,
) {
    // Start and end are the values read when Save was tapped, so the write uses the knobs'
    // positions at that moment. The flag is raised inside the coroutine and lowered again after
    // both the success and the failure path, including after the dismiss call.
    scope.launch {
        isSaving.value = true
        // Clears any error left from an earlier attempt before the new write starts.
        errorMessage.value = null
        try {
            healthKit.saveSleepValue(hours, start, end)
            navigator.dismiss()
        } catch (e: Exception) {
            // An exception without a message falls back to the fixed text, so a failure still puts
            // words on screen.
            errorMessage.value = e.message ?: "Could not save sleep."
        }
        isSaving.value = false
    }
}
