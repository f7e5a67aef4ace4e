/*
 * Three Compose celebration overlays: an achievement banner with optional falling confetti, a
 * full-screen level-up screen that dismisses itself, and a small XP pill that grows and appears
 * while a flag is set. ConfettiView makes 50 random particles once per entry into composition. A
 * single 0→1 progress value over 3000 ms drives all of them, and each particle maps that shared
 * clock onto its own duration. LevelUpOverlay runs one timed coroutine that shows its content,
 * hides it and then calls onComplete, so the caller should remove the overlay from that callback.
 * XPGainOverlay has no timer; the caller shows and hides it by toggling unlocked.
 */
package com.zaltero.android.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.Achievement
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * AchievementUnlockOverlay - Popup overlay shown when a new achievement is unlocked.
 * Shows a confetti animation while unlocked.
 */
@Composable
fun AchievementUnlockOverlay(
    achievement: Achievement?,
    unlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // A null achievement renders nothing at all, not even confetti, whatever the value of
    // unlocked.
    if (achievement == null) return

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Confetti
        if (unlocked) {
            // The confetti is placed before the banner in the Box, so it draws underneath it.
            // Because it sits inside this if, turning unlocked off discards its remembered
            // particles and progress. Turning it back on builds a new random set and plays the
            // fall again from the top.
            ConfettiView(modifier = Modifier.matchParentSizeSafe())
        }

        val shape = RoundedCornerShape(20.dp)

        // Banner
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .shadow(
                    elevation = 15.dp,
                    shape = shape,
                    ambientColor = Color.Black.copy(alpha = 0.4f),
                    spotColor = Color.Black.copy(alpha = 0.4f)
                )
                .background(CoralColors.habitCardDark.copy(alpha = 0.95f), shape)
                .border(1.dp, CoralGradients.habitAccentGradient, shape)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Badge circle with icon
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .background(CoralGradients.habitAccentGradient, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                SFIcon(
                    name = achievement.icon,
                    modifier = Modifier.size(26.dp),
                    color = Color.White
                )
            }

            // Text
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    "ACHIEVEMENT UNLOCKED!",
                    style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                    color = SystemColors.yellow
                )
                Text(
                    achievement.name,
                    style = IOSFont.headline.copy(fontWeight = FontWeight.Bold),
                    color = Color.White
                )
            }

            // The weighted spacer takes the remaining row width, so the badge and text stay packed
            // at the start of the banner.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * ConfettiView - Simple confetti particle animation.
 * Renders colored rectangles falling with rotation for celebration effect.
 */
@Composable
fun ConfettiView(modifier: Modifier = Modifier) {
    // Generate particles once
    val particles = remember {
        val colors = listOf(CoralColors.arcPurple, CoralColors.arcBlue, CoralColors.wellnessSeafoam, SystemColors.pink, SystemColors.yellow)
        // The colours list has five entries and the particle count is 50. Each spin adds 180 to
        // 720 degrees over the fall, on top of a random starting angle of 0 to 360.
        List(50) {
            val startX = Random.nextFloat()
            val color = colors.random()
            val rotation = Random.nextFloat() * 360f
            val spin = Random.nextFloat() * 540f + 180f
            // nextFloat is in [0, 1), so durations run from 1500 up to just under 3000 ms. For
            // example, 0.4 gives 0.4 * 1500 + 1500 = 2100 ms. Since no duration exceeds the 3000
            // ms master clock, every piece finishes its fall.
            val duration = (Random.nextFloat() * 1500 + 1500).toInt()

            ConfettiPiece(startX, color, rotation, spin, duration)
        }
    }

    // All particles share this one Animatable. The Canvas reads its value inside the draw block,
    // so each animation frame redraws the Canvas rather than rebuilding the particle list.
    val animProgress = remember { Animatable(0f) }

    // Keyed on Unit, the animation runs once per entry into composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        animProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 3000, easing = FastOutLinearInEasing)
        )
    }

    val density = LocalDensity.current

    // BoxWithConstraints supplies maxHeight for the fall distance, while the horizontal position
    // comes from the Canvas width.
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val parentHeight = with(density) { maxHeight.toPx() }

        Canvas(modifier = Modifier.fillMaxSize()) {
            val pieceSize = 10.dp.toPx()
            // This turns progress back into milliseconds. Because the tween uses FastOutLinearIn
            // easing, this clock itself starts slowly and speeds up before each particle applies
            // its own ease-out.
            val elapsed = animProgress.value * 3000f

            for (particle in particles) {
                // Each particle reaches t = 1 at its own duration and then stays there. For
                // example, at elapsed 1050 with a duration of 2100, t is 0.5, which the next line
                // eases to 1 - 0.5 * 0.5 = 0.75.
                val clampedT = (elapsed / particle.durationMs).coerceIn(0f, 1f)

                val eased = 1f - (1f - clampedT) * (1f - clampedT) // easeOut

                val startY = -20.dp.toPx()
                // At eased 0 the piece centre sits 20 dp above the top edge. At eased 1 it sits at
                // parentHeight + 40 dp - 20 dp, which is 20 dp below the bottom. With a 10 dp
                // piece, both ends are fully off-screen.
                val yPos = (40.dp.toPx() + parentHeight) * eased + startY

                val xPos = size.width * particle.x
                // The angle grows with the same eased value as the fall, so spinning slows down as
                // the piece slows.
                val rotation = particle.rotation + particle.spin * eased

                // Draw rotated rect
                val left = xPos - pieceSize / 2
                // The square is centred on (xPos, yPos), which is also the rotation pivot below,
                // so each piece spins in place instead of swinging around a corner.
                val top = yPos - pieceSize / 2

                rotate(rotation, Offset(xPos, yPos)) {
                    drawRect(
                        color = particle.color,
                        topLeft = Offset(left, top),
                        size = Size(pieceSize, pieceSize)
                    )
                }
            }
        }
    }
}

// ─── LevelUpOverlay ──────────────────────────────────────────────────────────

/**
 * LevelUpOverlay - Full-screen celebration overlay shown when user levels up.
 * Features animated level badge, expanding ring, and auto-dismissal.
 */
@Composable
fun LevelUpOverlay(
    level: Int,
    title: String,
    color: Color,
    onComplete: () -> Unit
) {
    // This one flag drives both the badge spring and the content fade, in both directions.
    var showContent by remember { mutableStateOf(false) }

    // Badge scale: 0.5 -> 1.0 spring
    val badgeScale by animateFloatAsState(
        targetValue = if (showContent) 1f else 0.5f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "badgeScale"
    )

    // Content opacity
    val contentAlpha by animateFloatAsState(
        targetValue = if (showContent) 1f else 0f,
        animationSpec = tween(durationMillis = 400),
        label = "contentAlpha"
    )

    // Ring expand
    val infiniteTransition = rememberInfiniteTransition(label = "ring")
    // The ring repeats from 0.8 to 2.0 every 1200 ms, independent of showContent. Only its opacity
    // follows contentAlpha, so it fades out with the rest of the content.
    val ringScale by infiniteTransition.animateFloat(
        initialValue = 0.8f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "ringScale"
    )

    // The timeline is: content in at 0 ms, out at 2500 ms, and onComplete at 3000 ms. The 500 ms
    // wait covers the 400 ms alpha tween; the badge spring may still be moving when onComplete
    // fires.
    LaunchedEffect(Unit) {
        showContent = true
        delay(2500L)
        showContent = false
        delay(500L)  // wait for exit animation
        onComplete()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f)), // Semi-transparent for text readability
        contentAlignment = Alignment.Center
    ) {
        // Ring (expanding)
        Canvas(
            modifier = Modifier
                .size(300.dp)
                .graphicsLayer {
                    // On the 300 dp canvas, this gives a ring diameter that grows from 240 dp to
                    // 600 dp on each cycle.
                    scaleX = ringScale
                    scaleY = ringScale
                    alpha = contentAlpha
                }
        ) {
            drawCircle(
                color = color.copy(alpha = 0.3f),
                style = Stroke(width = 2.dp.toPx())
            )
        }

        // Content
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Level badge
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .graphicsLayer {
                        // A damping ratio of 0.5 lets the badge overshoot past full size before it
                        // settles at 1, and it shrinks back toward 0.5 on exit.
                        scaleX = badgeScale
                        scaleY = badgeScale
                    }
                    .shadow(
                        elevation = 20.dp,
                        shape = CircleShape,
                        ambientColor = color.copy(alpha = 0.5f),
                        spotColor = color.copy(alpha = 0.5f)
                    )
                    .background(
                        Brush.linearGradient(
                            colors = listOf(color, color.copy(alpha = 0.6f))
                        ),
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "LEVEL",
                        style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                        color = Color.White.copy(alpha = 0.8f)
                    )
                    Text(
                        "$level",
                        style = IOSFont.system(52, FontWeight.Black),
                        color = Color.White
                    )
                }
            }

            // Text below badge, fading in and sliding up
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        alpha = contentAlpha
                        // The offset falls as the alpha rises: 20 dp at alpha 0, 10 dp at 0.5 and
                        // 0 at 1. The text therefore slides up as it fades in and drops back as it
                        // fades out.
                        translationY = 20.dp.toPx() * (1f - contentAlpha)
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Level Up!",
                    style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
                    color = Color.White
                )
                Text(
                    title,
                    style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                    color = color
                )
            }
        }
    }
}

// ─── XPGainOverlay ──────────────────────────────────────────────────────────

/**
 * XPGainOverlay - Brief overlay showing points gained (+X) when completing a task.
 * Uses a spring scale animation.
 */
@Composable
fun XPGainOverlay(
    amount: Int,
    unlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // A damping ratio of 0.7 gives a slight overshoot past 1 when the pill appears.
    val xpScale by animateFloatAsState(
        targetValue = if (unlocked) 1f else 0.5f,
        animationSpec = spring(dampingRatio = 0.7f), // spring bounce
        label = "xpScale"
    )

    Row(
        modifier = modifier
            .graphicsLayer {
                scaleX = xpScale
                scaleY = xpScale
                // Opacity switches instantly rather than animating. When unlocked turns false, the
                // pill disappears at once while its scale shrinks back to 0.5 out of sight.
                alpha = if (unlocked) 1f else 0f
            }
            .shadow(
                elevation = 10.dp,
                shape = CircleShape,
                ambientColor = SystemColors.yellow.copy(alpha = 0.5f),
                spotColor = SystemColors.yellow.copy(alpha = 0.5f)
            )
            .background(Color.Black.copy(alpha = 0.8f), CircleShape)
            .border(1.dp, SystemColors.yellow.copy(alpha = 0.5f), CircleShape)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SFIcon(
            name = "sparkles",
            modifier = Modifier.size(24.dp),
            color = SystemColors.yellow
        )

        Text(
            "+$amount XP",
            style = IOSFont.title3.copy(fontWeight = FontWeight.Bold),
            color = Color.White
        )
    }
}

// Fills the parent's size
private fun Modifier.matchParentSizeSafe() = this.fillMaxSize(1f)
