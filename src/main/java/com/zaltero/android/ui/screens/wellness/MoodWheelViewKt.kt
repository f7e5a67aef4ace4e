/*
 * Draws two mood pickers in Compose: a circular wheel that places each Mood by its wheelAngle, and
 * a compact grid with four per row. Both pickers handle a tap the same way: they report it through
 * onSelectedMoodChange, play a selection haptic through AppContainer, then call onSelect. The
 * caller owns the selection, and these composables only read selectedMood. The wheel keeps its own
 * hovered mood, which MoodButton sets while a press is held, and CenterIndicator shows it in place
 * of the selected mood.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Mood
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlin.math.cos
import kotlin.math.sin

/**
 * Distance from the wheel center to each button center, used by moodOffset and by the wheel's
 * overall size.
 */
private val wheelRadius = 130.dp

@Composable
fun CenterIndicator(selected: Mood?, highlighted: Mood?) {
    // The hovered mood wins over the selected one, and a fixed emoji shows when both are null;
    // changing the target crossfades over 200 ms.
    Crossfade(targetState = highlighted ?: selected, label = "center", animationSpec = tween(200)) {
        if (it != null) {
            Text(it.emoji, fontSize = 32.sp)
        } else {
            Text("😊", fontSize = 32.sp)
        }
    }
}

/**
 * Half the width of a wheel button, so each button is 70dp across.
 */
private val moodRadius = 35.dp

@Composable
fun CompactMoodSelector(
    selectedMood: Mood?,
    onSelectedMoodChange: (Mood) -> Unit,
    onSelect: (Mood) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Four moods per row
        Mood.entries.chunked(4).forEach { rowMoods ->
            Row {
                // The last row can hold fewer than four moods; weight(1f) then splits the row
                // among fewer cells, so those cells are wider.
                rowMoods.forEach { mood ->
                    val isSelected = selectedMood == mood
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .pointerInput(mood) {
                                // The pointerInput key is the mood, so the tap detector restarts
                                // if a different mood lands in this cell.
                                detectTapGestures(onTap = {
                                    onSelectedMoodChange(mood)
                                    AppContainer.haptics.selectionChanged()
                                    onSelect(mood)
                                })
                            },
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A selected mood gets a solid circle; every other mood gets a tint at 15%
                        // alpha of its color.
                        Box(
                            modifier = Modifier
                                .size(56.dp)
                                .background(
                                    if (isSelected) mood.color else mood.color.copy(alpha = 0.15f),
                                    CircleShape
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(mood.emoji, style = IOSFont.title2)
                        }
                        Text(
                            mood.rawValue,
                            color = if (isSelected) mood.color else CoralColors.textSecondary,
                            style = IOSFont.caption2,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun MoodWheelView(
    selectedMood: Mood?,
    onSelectedMoodChange: (Mood) -> Unit,
    onSelect: (Mood) -> Unit = {},
) {
    // Held only inside this wheel and not hoisted. MoodButton sets it on press and clears it on
    // release, so it is non-null only during a held press.
    var hoveredMood by remember { mutableStateOf<Mood?>(null) }

    // Fits the wheel plus one button radius on each side: 2×35 + 2×130 = 330dp, so buttons on the
    // rim stay inside the box.
    Box(
        modifier = Modifier
            .size(moodRadius * 2 + wheelRadius * 2),
        contentAlignment = Alignment.Center,
    ) {
        // Center indicator
        CenterIndicator(selectedMood, hoveredMood)

        // Mood buttons
        Mood.entries.forEach { mood ->
            val (offsetX, offsetY) = moodOffset(mood)
            // Each button starts centered by the Box and is shifted by its moodOffset, so the
            // button's center sits on the rim.
            MoodButton(
                mood = mood,
                isSelected = selectedMood == mood,
                isHighlighted = hoveredMood == mood,
                size = moodRadius * 2,
                modifier = Modifier.offset(x = offsetX, y = offsetY),
                onTap = {
                    onSelectedMoodChange(mood)
                    AppContainer.haptics.selectionChanged()
                    onSelect(mood)
                },
                onHover = { hovered -> hoveredMood = if (hovered) mood else null },
            )
        }

        // Connection line
        selectedMood?.let { mood ->
            val (offsetX, offsetY) = moodOffset(mood)
            val lineColor = mood.color.copy(alpha = 0.3f)
            // As the last child of the Box, this Canvas is drawn above the buttons. Because it
            // fills the Box, its center matches the wheel center.
            Canvas(Modifier.fillMaxSize()) {
                val c = Offset(size.width / 2f, size.height / 2f)
                // The end point uses the same dp offset as the selected button, converted to px,
                // so the dashed line (5dp on, 5dp off) runs from the center to that button's
                // center.
                drawLine(
                    color = lineColor,
                    start = c,
                    end = c + Offset(offsetX.toPx(), offsetY.toPx()),
                    strokeWidth = 2.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 5.dp.toPx())),
                )
            }
        }
    }
}

// MARK: - MoodButton

@Composable
fun MoodButton(
    mood: Mood,
    isSelected: Boolean,
    isHighlighted: Boolean,
    size: Dp,
    modifier: Modifier,
    onTap: () -> Unit,
    onHover: (Boolean) -> Unit,
) {
    var isPressed by remember { mutableStateOf(false) }

    // A press wins over selection. The spring with damping 0.7 overshoots slightly before it
    // settles.
    val scale by animateFloatAsState(
        // 0.9 when pressed, 1.1 when selected, 1.0 otherwise
        targetValue = when {
            isPressed -> 0.9f
            isSelected -> 1.1f
            else -> 1.0f
        },
        animationSpec = spring(dampingRatio = 0.7f),
        label = "moodScale",
    )

    // Scale is applied first, so the shadow and the circle grow and shrink together. Scale only
    // changes drawing, so the layout size stays at size.
    Box(
        modifier = modifier
            .scale(scale)
            .shadow(
                elevation = if (isSelected) 8.dp else 0.dp,
                shape = CircleShape,
                ambientColor = mood.color.copy(alpha = 0.5f),
                spotColor = mood.color.copy(alpha = 0.5f),
            )
            .size(size)
            .background(
                when {
                    // Selection wins over highlight, so a selected button that is being pressed
                    // keeps its solid color.
                    isSelected -> mood.color
                    isHighlighted -> mood.color.copy(alpha = 0.3f)
                    else -> CoralColors.cardBackground
                },
                CircleShape
            )
            .pointerInput(mood) {
                // onPress marks the button pressed and hovered until the press ends. The two flags
                // are reset whether tryAwaitRelease reports a release or a cancel, while onTap
                // fires only on a completed tap.
                detectTapGestures(
                    onPress = {
                        isPressed = true
                        onHover(true)
                        tryAwaitRelease()
                        isPressed = false
                        onHover(false)
                    },
                    onTap = { onTap() },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(mood.emoji, style = IOSFont.title2)
    }
}

// Position of a mood on the wheel relative to its center; a wheel angle of 0 points up.
private fun moodOffset(mood: Mood): Pair<Dp, Dp> {
    // Subtracting 90 turns the angle because screen y grows downward. For example, wheelAngle 0
    // gives −90°, so cos is 0 and sin is −1, giving (0, −130dp), straight up. wheelAngle 90 gives
    // 0° and (130dp, 0), to the right.
    val angle = Math.toRadians(mood.wheelAngle - 90)
    // wheelRadius.value is the plain dp number 130; the products are turned back into Dp.
    val offsetX = (cos(angle) * wheelRadius.value).toFloat().dp
    val offsetY = (sin(angle) * wheelRadius.value).toFloat().dp
    return Pair(offsetX, offsetY)
}
