/*
 * Renders a 24-hour dial where dragging one of two knobs sets a bedtime and a wake-up time. Each
 * time maps to an angle in degrees, with -90 at the top for midnight and four minutes per degree.
 * A drag moves the nearer knob's angle in local state, and updateTime turns that angle into epoch
 * milliseconds on bedtime's date, reporting it through the matching callback. The arc, knobs and
 * centre labels are all drawn from the two angles.
 */
package com.zaltero.android.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import java.time.Instant
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun CircularTimePicker(
    startTime: Long,
    endTime: Long,
    onStartChange: (Long) -> Unit,
    onEndChange: (Long) -> Unit,
) {
    // The angles are seeded from the times given at first composition; after that, drags write
    // them directly.
    var startAngle by remember { mutableDoubleStateOf(angleFor(startTime)) }
    var endAngle by remember { mutableDoubleStateOf(angleFor(endTime)) }
    var activeKnob by remember { mutableStateOf<Boolean?>(null) }
    // pointerInput(Unit) never restarts its gesture coroutine, so the drag lambdas read the latest
    // times and callbacks through these updated-state holders.
    val currentStartTime by rememberUpdatedState(startTime)
    val currentEndTime by rememberUpdatedState(endTime)
    val currentOnStartChange by rememberUpdatedState(onStartChange)
    val currentOnEndChange by rememberUpdatedState(onEndChange)
    // Knob track radius in dp; it equals half the 240.dp canvas, so the knobs sit on the drawn
    // ring.
    val radius = 120f

    Box(
        modifier = Modifier
            .size(300.dp)
            .pointerInput(Unit) {
                // At drag start the knob nearer the touch becomes active, with ties going to
                // bedtime; each move turns the finger's offset from the centre into an atan2 angle
                // in -180..180, and values below -90 gain 360, so angles fall in [-90, 270) like
                // angleFor's.
                detectDragGestures(
                    onDragStart = { offset ->
                        val center = Offset(size.width / 2f, size.height / 2f)
                        // Knob radius in pixels
                        val knobRadius = density * radius
                        val startPoint = knobPosition(center, knobRadius, startAngle)
                        val endPoint = knobPosition(center, knobRadius, endAngle)
                        activeKnob = (offset - startPoint).getDistance() <= (offset - endPoint).getDistance()
                    },
                    onDragEnd = { activeKnob = null },
                    onDragCancel = { activeKnob = null },
                    onDrag = { change, _ ->
                        val center = Offset(size.width / 2f, size.height / 2f)
                        val position = change.position - center
                        var angle = Math.toDegrees(atan2(position.y.toDouble(), position.x.toDouble()))
                        if (angle < -90) angle += 360
                        when (activeKnob) {
                            // The angle is stored before updateTime runs, so the knob and its
                            // label follow the finger.
                            true -> {
                                startAngle = angle
                                updateTime(currentStartTime, currentEndTime, currentOnStartChange, currentOnEndChange, angle, true)
                            }
                            false -> {
                                endAngle = angle
                                updateTime(currentStartTime, currentEndTime, currentOnStartChange, currentOnEndChange, angle, false)
                            }
                            // With no active knob, the move is ignored.
                            null -> Unit
                        }
                    },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(240.dp)) {
            val stroke = 20.dp.toPx()
            drawCircle(
                color = SystemColors.gray.copy(alpha = 0.2f),
                radius = size.minDimension / 2f,
                style = Stroke(width = stroke),
            )

            // Angles become fractions of the day: -90 maps to 0.0 and 0 degrees (06:00) to 0.25.
            val start01 = ((startAngle + 90) / 360.0).coerceIn(0.0, 1.0)
            val end01 = ((endAngle + 90) / 360.0).coerceIn(0.0, 1.0)
            // An arc appears only when wake-up's fraction exceeds bedtime's; it sweeps clockwise
            // from bedtime, since start01 * 360 - 90 gives back startAngle.
            if (end01 > start01) {
                drawArc(
                    color = SystemColors.blue,
                    startAngle = (start01 * 360 - 90).toFloat(),
                    sweepAngle = ((end01 - start01) * 360).toFloat(),
                    useCenter = false,
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
            }
        }

        // Each knob is offset from the centred box along its angle at the 120-unit radius, scaled
        // by density into pixels; bedtime is orange, wake-up blue.
        listOf(startAngle to true, endAngle to false).forEach { (angle, isStart) ->
            val x = cos(Math.toRadians(angle)).toFloat() * radius
            val y = sin(Math.toRadians(angle)).toFloat() * radius
            Box(
                modifier = Modifier
                    .offset { IntOffset((density * x).roundToInt(), (density * y).roundToInt()) }
                    .size(24.dp)
                    .background(if (isStart) SystemColors.orange else SystemColors.blue, CircleShape)
                    .border(2.dp, Color.White, CircleShape),
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text("Bedtime", style = IOSFont.caption, color = Color.White)
            Text(timeString(startAngle), style = IOSFont.title2.copy(fontWeight = FontWeight.Bold), color = Color.White)
            Spacer(modifier = Modifier.height(20.dp))
            Text("Wake Up", style = IOSFont.caption, color = Color.White)
            Text(timeString(endAngle), style = IOSFont.title2.copy(fontWeight = FontWeight.Bold), color = Color.White)
        }
    }
}

/**
 * Same geometry as the knob boxes but in pixels from an explicit centre, used to choose the knob
 * at drag start.
 */
private fun knobPosition(center: Offset, radius: Float, angle: Double): Offset =
    Offset(
        x = center.x + (cos(Math.toRadians(angle)) * radius).toFloat(),
        y = center.y + (sin(Math.toRadians(angle)) * radius).toFloat(),
    )

private fun updateTime(
    startTime: Long,
    endTime: Long,
    onStartChange: (Long) -> Unit,
    onEndChange: (Long) -> Unit,
    angle: Double,
    isStart: Boolean,
) {
    // Inverse of angleFor: angle 37.5 gives 127.5 * 4 = 510 minutes, hour 8 and minute 30, with
    // fractions of a minute truncated.
    val minutes = (angle + 90) * 4.0
    val hour = (minutes / 60).toInt() % 24
    val minute = minutes.toInt() % 60
    // Only the hour and minute change, in Cal.zone, and both times start from bedtime's date.
    val date = Instant.ofEpochMilli(startTime).atZone(Cal.zone).withHour(hour).withMinute(minute).toInstant().toEpochMilli()
    if (isStart) {
        onStartChange(date)
    } else {
        // With bedtime at 23:00, dragging wake-up to 07:00 gives an earlier time on bedtime's
        // date, so a day is added.
        if (date < startTime) onEndChange(Cal.addDays(date, 1)) else onEndChange(date)
    }
}

/**
 * 06:00 is 360 of 1440 minutes, so 90 degrees, minus 90 gives 0, the dial's right side.
 */
private fun angleFor(date: Long): Double {
    val time = Cal.localDateTime(date)
    val minutes = time.hour * 60 + time.minute
    return (minutes / 1440.0) * 360.0 - 90.0
}

/**
 * Rebuilds the hour and minute on today's date just for formatting, so only the time part shows.
 */
private fun timeString(angle: Double): String {
    val minutes = (angle + 90) * 4.0
    val date = Cal.todayAt((minutes / 60).toInt() % 24, minutes.toInt() % 60)
    return DateFormatters.hourMinute(date)
}
