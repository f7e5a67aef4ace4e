/*
 * Supplies small Compose building blocks: gradient-filled text, a capsule progress bar, an icon
 * whose opacity pulses without end, and Modifier helpers for rounded or capsule backgrounds,
 * borders and ripple-free taps. The pieces are independent of each other. LinearProgress measures
 * its own width through BoxWithConstraints, and PulsingIcon passes an animated alpha into SFIcon
 * through a graphics layer.
 */
package com.zaltero.android.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.theme.CoralColors

@Composable
fun GradientText(
    text: String,
    style: TextStyle,
    brush: Brush,
    modifier: Modifier = Modifier,
) {
    // Only the brush of the given style is replaced, so font, size and other style fields are
    // kept.
    Text(text = text, style = style.copy(brush = brush), modifier = modifier)
}

/** Rounded capsule progress bar. */
@Composable
fun LinearProgress(
    progress: Double,
    color: Color,
    modifier: Modifier = Modifier,
    height: Dp = 4.dp,
    track: Color = CoralColors.systemGray4,
) {
    // The clip comes before the track background, so a plain RectangleShape still appears
    // capsule-shaped.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(CircleShape)
            .background(track, RectangleShape)
    ) {
        // The fill width is maxWidth times progress clamped to 0..1. For example, 0.25 on 200dp
        // gives 50dp, 1.7 gives the full 200dp, and a negative value gives zero width.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(maxWidth * progress.coerceIn(0.0, 1.0).toFloat())
                .background(color, CircleShape)
        )
    }
}

/** Gentle opacity pulse on an icon. */
@Composable
fun PulsingIcon(name: String, modifier: Modifier = Modifier, color: Color) {
    val transition = rememberInfiniteTransition(label = "pulse")
    // Alpha fades from 1 to 0.35 over 1600 ms and then reverses, so one full pulse takes 3200 ms.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.35f,
        animationSpec = infiniteRepeatable(tween(1600), RepeatMode.Reverse),
        label = "pulseAlpha",
    )
    // Alpha is read inside the graphicsLayer block, so each frame updates only the layer and does
    // not recompose SFIcon.
    SFIcon(name, modifier.graphicsLayer { this.alpha = alpha }, color)
}

// ---- Small shape helpers ----

fun Modifier.rounded(radius: Dp, color: Color): Modifier =
    this.background(color, RoundedCornerShape(radius))

/**
 * Draws only the outline. Pair it with rounded using the same radius to outline a filled box.
 */
fun Modifier.roundedBorder(radius: Dp, color: Color, width: Dp = 1.dp): Modifier =
    this.border(width, color, RoundedCornerShape(radius))

/**
 * A CircleShape on a non-square box gives a pill whose short ends are fully rounded.
 */
fun Modifier.capsule(color: Color): Modifier =
    this.background(color, CircleShape)

fun Modifier.capsule(brush: Brush): Modifier =
    this.background(brush, CircleShape)

/** Tap target without ripple indication. */
@Composable
fun Modifier.plainClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
