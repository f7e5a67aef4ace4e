package com.zaltero.android.ui.screens.profile

import android.annotation.SuppressLint
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.ProfileSkin
import com.zaltero.android.ui.theme.CoralColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Profile banner. When a [com.zaltero.android.models.ProfileSkin]
 * is supplied, the banner renders that skin (image art or an animated gradient);
 * otherwise it falls back to the default ocean gradient. Always under a translucent
 * scrim so content drawn on top stays legible.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun ProfileSkinBanner(
    skin: ProfileSkin?,
    height: Dp = 130.dp,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    // Gradient-only skins have no art; resolve the drawable id only for an image skin.
    val artResId = remember(skin?.imageName) {
        val imageSkin = skin?.takeIf { !it.isGradientOnly }
        imageSkin?.let {
            // getIdentifier returns 0 when no drawable has this name, so a missing art name ends
            // up the same as a gradient-only skin.
            ctx.resources.getIdentifier(it.imageName, "drawable", ctx.packageName)
        } ?: 0
    }

    // clipToBounds keeps the oversized sweep square, which is larger than the canvas, from
    // painting outside the banner.
    Box(modifier = modifier.fillMaxWidth().height(height).clipToBounds()) {
        // An artResId of 0 means there is no usable art, so a skin with an unresolved image name
        // is drawn as its gradient instead.
        if (skin != null && artResId != 0) {
            Image(
                painter = painterResource(artResId),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        } else if (skin != null) {
            GradientSkinFill(skin = skin, modifier = Modifier.fillMaxSize())
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                CoralColors.wellnessOceanDeep.copy(alpha = 0.55f),
                                CoralColors.wellnessOceanDeep.copy(alpha = 0.25f)
                            )
                        )
                    )
            )
        }
        // Legibility scrim.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.5f to Color.Transparent,
                        1.0f to Color.Black.copy(alpha = 0.35f)
                    )
                )
        )
    }
}

/**
 * Animated gradient fill. A phase ticks 0→1 (seconds-scale, eased, looping forever)
 * and drives the gradient angle (linear), centre (radial drift), rotation (sweep drift)
 * or the position of a shimmer band, so the banner visibly moves.
 */
@Composable
fun GradientSkinFill(skin: ProfileSkin, modifier: Modifier = Modifier) {
    // SWEEP calls colors.first(), so a sweep skin needs at least one stop or drawing throws.
    val colors = skin.gradientColors

    // 0→1 loop that restarts. Drift moves over a slower beat so it reads
    // as a settle, shimmer faster like a glide.
    val phase = if (skin.effect == ProfileSkin.SkinEffect.NONE) {
        0f
    } else {
        // Drift takes 12 s per loop. Shimmer takes 3.6 s.
        val duration = if (skin.effect == ProfileSkin.SkinEffect.DRIFT) 12_000 else 3_600
        val transition = rememberInfiniteTransition(label = "skin")
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = duration, easing = EaseInOut),
                repeatMode = RepeatMode.Restart
            ),
            label = "skinPhase"
        ).value
    }

    val awayAngle = skin.effect == ProfileSkin.SkinEffect.DRIFT
    // One full sine cycle per loop, with t = 0 at phase 0 and 1, so the restart does not jump.
    // With no effect, phase and t stay 0.
    val t = sin(2.0 * phase * PI).toFloat() // −1…1 for symmetric wobble
    Canvas(modifier = modifier) {
        val at = Offset(center.x, center.y)
        when (skin.style) {
            ProfileSkin.GradientStyle.LINEAR -> {
                // The angle wobbles ±35° around the skin's own angle. For example, 90° with t = 1
                // gives 125°.
                val base = (skin.angleDegrees + if (awayAngle) 35f * t else 0f).toDouble()
                val rad = Math.toRadians(base)
                // Half the diagonal, so the gradient ends reach the corners at any angle. A
                // 300×130 banner gives r ≈ 163.5.
                val r = hypot(size.width, size.height) / 2f
                val half = Offset((r * cos(rad)).toFloat(), (r * sin(rad)).toFloat())
                drawRect(brush = Brush.linearGradient(colors, at - half, at + half))
            }
            ProfileSkin.GradientStyle.RADIAL -> {
                val c = if (awayAngle) {
                    // Sine on x and cosine on y trace an ellipse. The centre moves ±18% of the
                    // width and between 35% and 55% of the height.
                    Offset(
                        size.width * (0.5f + 0.18f * t),
                        size.height * (0.45f + 0.10f * cos(2.0 * PI * phase).toFloat())
                    )
                } else Offset(size.width * 0.5f, size.height * 0.4f)
                val radius = maxOf(size.width, size.height) * 0.75f
                drawRect(brush = Brush.radialGradient(colors, c, radius))
            }
            ProfileSkin.GradientStyle.SWEEP -> {
                val r = hypot(size.width, size.height) / 2f
                // One full turn per loop. 360° equals 0°, so the restart lines up.
                val startDeg = if (awayAngle) 360f * phase else 0f
                rotate(degrees = startDeg, pivot = at) {
                    // Close the loop so the last colour blends back into the first;
                    // the square covers the whole canvas at any rotation.
                    drawRect(
                        brush = Brush.sweepGradient(colors + colors.first(), at),
                        topLeft = at - Offset(r, r),
                        size = Size(r * 2f, r * 2f)
                    )
                }
            }
        }

        // A moving light band (diagonal shimmer sweep).
        if (skin.effect == ProfileSkin.SkinEffect.SHIMMER) {
            // p reaches 1 at phase 0.6 and holds, so the band rests off-screen for the rest of the
            // loop.
            val p = (phase / 0.6f).coerceAtMost(1f) // sweep then rest
            val travel = size.width * 1.8f
            // x runs from -0.4w to 1.4w. With the ±0.2w band, this starts fully off the left edge
            // (-0.6w to -0.2w) and ends fully off the right edge (1.2w to 1.6w).
            val x = -size.width * 0.4f + travel * p
            val shimmer = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.30f),
                Color.Transparent
            )
            drawRect(
                brush = Brush.linearGradient(
                    shimmer,
                    start = Offset(x - size.width * 0.2f, 0f),
                    end = Offset(x + size.width * 0.2f, size.height)
                )
            )
        }
    }
}

val ProfileSkin.accentColor: Color
    get() = Color(accentColorHex)

val ProfileSkin.gradientColors: List<Color>
    get() = stops.map { Color(it) }
