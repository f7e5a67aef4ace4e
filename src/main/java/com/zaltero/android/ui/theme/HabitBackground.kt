/*
 * Paints the app's ocean-style backdrop with Compose. HabitBackground places
 * AdaptiveBackgroundGradient under the caller's content. When motion is allowed, the gradient
 * reads a seconds clock from rememberAnimationTime and redraws from it the drifting glow circles,
 * a breathing dark overlay and the MarineSnow particles; otherwise it paints one static frame.
 * Motion is switched off by the reduceMotion argument or by shouldReduceMotion, which checks
 * system animation scale, an app preference and power-save mode. Every position is computed from
 * time and particle index alone, so no per-particle state is stored.
 */
package com.zaltero.android.ui.theme

import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.animation.core.withInfiniteAnimationFrameMillis
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

/**
 * Tint for the drifting glow circles, given as RGB fractions.
 */
private val cyan = Color(0.133f, 0.827f, 0.933f)

/// <summary>
/// Adaptive background gradient — ocean floor with drifting cyan glows and marine snow,
/// or a static gradient when motion is reduced.
/// </summary>
@Composable
fun AdaptiveBackgroundGradient(modifier: Modifier = Modifier, reduceMotion: Boolean = false) {
    val context = LocalContext.current
    // Either the caller or shouldReduceMotion can force the static path; in that case the early
    // return below also means the frame clock is never started.
    val useMotion = !reduceMotion && !shouldReduceMotion(context)

    if (!useMotion) {
        // Static fallback: ocean floor with a purple glow in the top-right corner
        Canvas(modifier = modifier.fillMaxSize()) {
            drawRect(CoralGradients.habitBackgroundDark)
            // The 360 dp radius is converted with the draw scope's density, so 360 at density 2.0
            // gives 720 px; centring on the top-right corner leaves only a quarter of the glow on
            // screen.
            drawRect(
                brush = Brush.radialGradient(
                    colors = listOf(
                        CoralColors.arcPurple.copy(alpha = 0.08f),
                        Color.Transparent
                    ),
                    center = Offset(size.width, 0f),
                    radius = 360.dp2px(density)
                )
            )
        }
        return
    }

    // Reading this value during composition ties the block below to the frame clock, so it
    // recomposes and redraws on each frame.
    val time = rememberAnimationTime()

    Box(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current.density

        Canvas(modifier = Modifier.fillMaxSize()) {
            // 1. Ocean floor
            drawRect(CoralGradients.habitBackgroundDark)

            // 2. Depth glow blobs — four drifting cyan circles
            for (i in 0 until 4) {
                val t = i.toDouble()
                // Each blob wobbles ±100 dp horizontally and ±150 dp vertically around a base that
                // steps by index: i = 0 sits at (-100, -150) and i = 3 at (50, 90), so the four
                // blobs spread diagonally through the centre.
                val ox = kotlin.math.sin(t * 1.5 + time * 0.2).toFloat() * 100f + (i * 50 - 100)
                val oy = kotlin.math.cos(t * 2.1 + time * 0.15).toFloat() * 150f + (i * 80 - 150)
                val radius = 260f * density
                val center = Offset(
                    x = size.width / 2f + ox * density,
                    y = size.height / 2f + oy * density
                )
                // The circle radius matches the gradient radius, so each glow fades to fully
                // transparent exactly at its edge.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            cyan.copy(alpha = 0.12f),
                            cyan.copy(alpha = 0.04f),
                            Color.Transparent
                        ),
                        center = center,
                        radius = radius
                    ),
                    radius = radius,
                    center = center
                )
            }

            // 3. Darkness overlay, slowly breathing
            val breathe = 0.4 + kotlin.math.sin(time * 0.1) * 0.1
            // Overlay alpha swings between 0.3 and 0.5 over about 63 seconds (2π / 0.1), dimming
            // the glows drawn before it.
            drawRect(CoralColors.habitBackgroundDark.copy(alpha = breathe.toFloat()))
        }

        // 4. Marine snow
        MarineSnow(time = time, modifier = Modifier.fillMaxSize(), intensity = 0.6f)
    }
}

/// <summary>
/// App background — ocean floor + particles behind the given content.
/// </summary>
@Composable
fun HabitBackground(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier = modifier.fillMaxSize().background(CoralColors.backgroundPrimary, RectangleShape)) {
        // Adaptive gradient background + floating particles
        AdaptiveBackgroundGradient()

        // Content is emitted after the gradient, so it draws on top of it.
        content()
    }
}

/// <summary>
/// Marine snow overlay — small particles sinking down the screen.
/// </summary>
@Composable
fun MarineSnow(time: Double, modifier: Modifier = Modifier, intensity: Float = 1.0f) {
    val context = LocalContext.current
    // In power-save mode no Canvas is emitted at all.
    if (isLowPowerMode(context)) return

    val density = LocalDensity.current.density
    Canvas(modifier = modifier) {
        // Guards the division by height below and the wrap to screen height.
        if (size.height <= 0f) return@Canvas
        for (i in 0 until 30) {
            val t = i.toDouble()
            // Sine mapped from [-1, 1] to [0, 1], then scaled to a horizontal position across the
            // full width.
            val startX = (kotlin.math.sin(time * 0.1 + t * 432.1) * 0.5 + 0.5) * size.width
            val speed = 15.0
            // Position in screen heights: each particle falls 15 dp per second, shifted by 123.4
            // dp per index; on an 800 dp screen, 10 seconds moves it 150 / 800 = 0.1875 of the
            // height.
            val startY = (time * speed + t * 123.4) / (size.height / density)
            val px = startX
            // Keeping only the fractional part wraps the particle back to the top once it passes
            // the bottom.
            val py = (startY % 1.0) * size.height
            // Sizes cycle 1, 2, 3 dp by index.
            val radius = ((i % 3) + 1).toFloat() * density
            // Alpha stays between 0 and 0.2; with intensity 0.6 the brightest particle reaches
            // 0.12.
            val alpha = (kotlin.math.sin(time + t) * 0.1 + 0.1).coerceIn(0.0, 1.0)

            // Additive blending brightens whatever lies beneath; the half-radius offset puts the
            // circle's bounding box at (px, py).
            drawCircle(
                color = Color.White.copy(alpha = (alpha * intensity).toFloat()),
                radius = radius / 2,
                center = Offset(px.toFloat() + radius / 2, py.toFloat() + radius / 2),
                blendMode = BlendMode.Plus
            )
        }
    }
}

/// <summary>
/// Check low power mode on Android.
/// </summary>
fun isLowPowerMode(context: Context): Boolean {
    // If the service is missing or not a PowerManager, the result is false.
    val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    return pm?.isPowerSaveMode == true
}

/// <summary>
/// Convert dp to px helper.
/// </summary>
private fun Int.dp2px(density: Float): Float = this * density

/// <summary>
/// Animation time in seconds, advanced on every frame while enabled.
/// </summary>
@Composable
fun rememberAnimationTime(enabled: Boolean = true): Double {
    // Starts from wall-clock seconds, so the animation phase differs between launches; the modulo
    // keeps the value under 100000 so its fractional part stays precise.
    val time = remember { mutableDoubleStateOf(System.currentTimeMillis() / 1000.0 % 100000) }

    if (enabled) {
        // Runs once per composition lifetime; afterwards time equals the start value plus the
        // frame-clock seconds elapsed since the first frame.
        LaunchedEffect(Unit) {
            val startTime = time.doubleValue
            // The first frame's timestamp is the baseline, so elapsed time follows the frame clock
            // rather than the wall clock.
            val startMillis = withFrameMillis { it }
            // An infinite-animation frame, so the endless loop does not keep the UI from idling.
            while (true) {
                withInfiniteAnimationFrameMillis { now ->
                    time.doubleValue = startTime + (now - startMillis) / 1000.0
                }
            }
        }
    }

    return time.doubleValue
}

/**
 * Returns true if any one of three conditions holds: system animations off, the app's
 * reduce-motion preference, or power-save mode.
 */
fun shouldReduceMotion(context: Context): Boolean {
    val animatorDurationScale = try {
        // A scale of 0 means the user has turned animations off; an unreadable setting falls back
        // to 1.0, which allows motion.
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)
    } catch (_: Exception) {
        1.0f
    }

    val appDisablesMotion = context
        .getSharedPreferences("zaltero_defaults", Context.MODE_PRIVATE)
        .getBoolean("reduceMotionEnabled", false)

    return animatorDurationScale == 0.0f || appDisablesMotion || isLowPowerMode(context)
}
