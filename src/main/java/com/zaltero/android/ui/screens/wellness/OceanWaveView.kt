/*
 * Draws an animated ocean scene that paces guided breathing, and uses it in three places: a
 * full-screen session, a tappable card and a completion sheet. The session keeps the phase, an
 * Animatable progress and its counters in remembered state. One coroutine walks through inhale, an
 * optional hold, exhale and an optional hold, and resets progress to 0 then animates it to 1 for
 * each phase. A second coroutine counts whole seconds. OceanWaveView turns phase and progress into
 * a water level, which places three sine-wave layers and eight foam dots. Stopping cancels both
 * coroutines and sets the phase back to READY; a run of at least 30 seconds is also recorded and
 * opens the summary sheet.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.BreathingPattern
import com.zaltero.android.models.BreathingPhase
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.WellnessBreathingPreset
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.MarineSnow
import com.zaltero.android.ui.theme.rememberAnimationTime
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Small foam dot that drifts and fades just above the water surface.
 */
@Composable
private fun FoamParticle(index: Int, progress: Double, width: Float, height: Float) {
    // Each dot picks a period of 2000–4000 ms (the upper bound of nextInt is exclusive). remember
    // keeps these random values fixed across recompositions, so a dot does not jump on every
    // frame.
    val duration = remember { Random.nextInt(2000, 4001) }
    // This value only sets the target opacity in the alpha formula below; it does not affect the
    // dot's position.
    val xOffset = remember { Random.nextDouble(0.1, 0.5).toFloat() }
    // Horizontal drift amplitude in dp, between -20 and 20, applied at full strength when t
    // reaches 1.
    val wave = remember { Random.nextDouble(-20.0, 20.0).toFloat() }

    // Each dot gets its own transition label from its index, so every dot animates on its own
    // clock.
    val transition = rememberInfiniteTransition(label = "foam$index")
    // With RepeatMode.Reverse, t moves 0→1→0 instead of jumping back to 0, so the drift and the
    // fade swing smoothly back and forth.
    val t by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "t",
    )

    // Alpha blends linearly from 0.3 at t=0 to xOffset at t=1. With xOffset 0.1 the dot fades from
    // 0.3 to 0.1; with 0.45 it brightens to 0.45.
    val baseAlpha = (xOffset - 0.3f) * t + 0.3f
    val offsetWave = wave * t

    // The row (0, 1 or 2) sets both size and height above the surface. Index 4 gives row 1, a 6 dp
    // dot, 15 dp higher than row 0.
    val row = index % 3
    val particleSize = (row * 2 + 4).toFloat()
    val half = particleSize / 2

    // x places dot i at i/8 of the width plus 20 dp, so index 0 sits at 20 and index 7 at
    // 7/8·width+20. y starts at the surface line (1-progress)·height and lifts by 10 + 15·row.
    // Subtracting half the size centres the dot. Example: height 800, level 0.45, row 2 gives
    // 440-10-30-4 = 396.
    Box(
        modifier = Modifier
            .offset(
                x = (index / 8f * width + 20 + offsetWave - half).dp,
                y = ((1 - progress).toFloat() * height - 10f - row * 15f - half).dp,
            )
            .size(particleSize.dp)
            .blur(1.dp)
            .background(Color.White.copy(alpha = baseAlpha), CircleShape)
    )
}

/**
 * Full screen ocean-themed breathing view.
 */
@Composable
fun FullScreenOceanBreathingView(preset: WellnessBreathingPreset) {
    // Shared services come from AppContainer. Only stopSession and the per-phase haptics use them.
    val meditationManager = AppContainer.meditation
    val gamificationManager = AppContainer.gamification
    val haptics = AppContainer.haptics
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()

    var breathingPhase by remember { mutableStateOf(BreathingPhase.READY) }
    // Progress runs 0→1 within each phase. It is read as progress.value during composition, so
    // every animation frame recomposes the wave view.
    val progress = remember { Animatable(0f) }
    var cycleCount by remember { mutableIntStateOf(0) }
    var totalSeconds by remember { mutableIntStateOf(0) }
    // This screen flag has the same name as the coroutine's isActive. Inside launch blocks, the
    // bare name refers to this state, and this.isActive refers to the coroutine.
    var isActive by remember { mutableStateOf(false) }
    var showCompleteSheet by remember { mutableStateOf(false) }
    // The handles are kept so stopSession can cancel the loop and the timer. Cancelling throws
    // inside the suspended animateTo, which ends the loop mid-phase.
    var breathJob by remember { mutableStateOf<Job?>(null) }
    var sessionJob by remember { mutableStateOf<Job?>(null) }

    // Restarts the progress and animates it to full over the phase duration
    suspend fun animatePhase(duration: Double) {
        // Snapping back to 0 is required, because otherwise each phase after the first would start
        // already at 1 and not move. Duration is in seconds: 4.0 becomes a 4000 ms tween.
        // animateTo suspends until it finishes, which is what makes the phases run one after
        // another.
        progress.snapTo(0f)
        progress.animateTo(1f, tween((1000 * duration).toInt(), easing = EaseInOut))
    }

    // Runs the phases in order, with haptic feedback fired just before each animation. Hold phases
    // are skipped when their duration is 0 or less, so a 4-0-6-0 pattern alternates inhale and
    // exhale only.
    fun startBreathingLoop(pattern: BreathingPattern): Job = scope.launch {
        // The loop stops once the session flag is cleared or the coroutine is cancelled. The check
        // happens only between full cycles; the cancellation itself stops the loop mid-phase.
        while (isActive && this.isActive) {
            // Inhale
            breathingPhase = BreathingPhase.INHALE
            haptics.playInhale(pattern.inhaleDuration)
            animatePhase(pattern.inhaleDuration)

            // Hold after inhale
            if (pattern.holdInhaleDuration > 0.0) {
                breathingPhase = BreathingPhase.HOLD_INHALE
                haptics.playHold(pattern.holdInhaleDuration)
                animatePhase(pattern.holdInhaleDuration)
            }

            // Exhale
            breathingPhase = BreathingPhase.EXHALE
            haptics.playExhale(pattern.exhaleDuration)
            animatePhase(pattern.exhaleDuration)

            // Hold after exhale
            if (pattern.holdExhaleDuration > 0.0) {
                breathingPhase = BreathingPhase.HOLD_EXHALE
                haptics.playHold(pattern.holdExhaleDuration)
                animatePhase(pattern.holdExhaleDuration)
            }

            // One cycle complete
            cycleCount++
            haptics.lightTap()
        }
    }

    fun startSession() {
        // The flag must be true before the loop is launched, because the loop's while condition
        // reads it on its very first pass.
        isActive = true
        cycleCount = 0
        totalSeconds = 0

        // Counts seconds while the session is active
        sessionJob = scope.launch {
            // The loop never ends on its own. It stops only when stopSession cancels sessionJob,
            // and it skips counting while the flag is false.
            while (true) {
                delay(1000L)
                if (isActive) {
                    totalSeconds++
                }
            }
        }

        breathJob = startBreathingLoop(preset.pattern)
        haptics.success()
    }

    fun stopSession() {
        // The flag is captured before it is cleared. The close button calls stopSession and then
        // dismisses, which triggers the dispose hook to call it again; on that second call
        // wasActive is false, so the session is not recorded twice.
        val wasActive = isActive
        isActive = false
        breathJob?.cancel()
        breathJob = null
        sessionJob?.cancel()
        sessionJob = null
        // Returning to READY switches the label back to "Tap Start" and the water to its idle
        // level.
        breathingPhase = BreathingPhase.READY

        // Only sessions of at least 30 seconds are recorded
        if (wasActive && totalSeconds >= 30) {
            meditationManager.recordSession(totalSeconds, MeditationSession.SessionType.BREATHING)
            gamificationManager.recordMeditationComplete()
            showCompleteSheet = true
        }
    }

    // rememberUpdatedState keeps the latest stopSession. DisposableEffect(Unit) runs only once, so
    // its onDispose would otherwise hold the first closure. Leaving the screen mid-session still
    // cancels both coroutines and can record the session.
    val stop by rememberUpdatedState(::stopSession)
    DisposableEffect(Unit) {
        onDispose { stop() }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Main ocean view
        OceanWaveView(
            breathingPhase = breathingPhase,
            isActive = true,
            progress = progress.value.toDouble(),
            modifier = Modifier.fillMaxSize(),
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Close button
                Box(
                    modifier = Modifier
                        .background(CoralColors.ultraThinMaterial, CircleShape)
                        .plainClickable {
                            // The session is stopped before dismissing so it can be recorded and
                            // the coroutines cancelled before the screen leaves composition.
                            stopSession()
                            navigator.dismiss()
                        }
                        .padding(12.dp)
                ) {
                    SFIcon("xmark", Modifier.size(22.dp), Color.White)
                }

                Spacer(modifier = Modifier.weight(1f))

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    // Reward badges
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The badges show the preset's own reward values.
                        RewardBadge(value = "+" + preset.xpReward, label = "XP", color = CoralColors.accentGreen)
                        RewardBadge(value = "+" + preset.scoreReward, label = "Score", color = CoralColors.accentTeal)
                    }

                    // Timer
                    Text(
                        text = formatTime(totalSeconds),
                        modifier = Modifier
                            .background(CoralColors.ultraThinMaterial, CircleShape)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.White,
                        style = IOSFont.title3.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Monospace,
                        ),
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            // Instruction and cycle indicator
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A phase change cross-fades the instruction text over 300 ms.
                AnimatedContent(
                    targetState = breathingPhase,
                    transitionSpec = {
                        fadeIn(tween(300)) togetherWith fadeOut(tween(300))
                    },
                    label = "instruction",
                ) { phase ->
                    Text(
                        text = when (phase) {
                            BreathingPhase.READY -> "Tap Start"
                            BreathingPhase.INHALE -> "Breathe In"
                            BreathingPhase.HOLD_INHALE -> "Hold"
                            BreathingPhase.EXHALE -> "Breathe Out"
                            BreathingPhase.HOLD_EXHALE -> "Hold"
                            BreathingPhase.COMPLETE -> "Complete"
                        },
                        color = Color.White,
                        style = IOSFont.title2,
                    )
                }

                // Current preset info
                Text(
                    text = preset.name,
                    color = Color.White.copy(alpha = 0.7f),
                    style = IOSFont.subheadline,
                )

                // Six dots fill one per finished cycle. From the sixth cycle on, all six stay
                // filled.
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    (0 until 6).forEach { index ->
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(
                                    if (index < cycleCount) Color.White else Color.White.copy(alpha = 0.3f),
                                    CircleShape,
                                )
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            // Start/Stop button
            Row(
                modifier = Modifier
                    .padding(bottom = 60.dp)
                    .shadow(8.dp, CircleShape)
                    .background(Color.White, CircleShape)
                    .plainClickable {
                        // The same button starts or stops the session, depending on the current
                        // flag.
                        if (isActive) {
                            stopSession()
                        } else {
                            startSession()
                        }
                    }
                    .padding(horizontal = 32.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon(
                    if (isActive) "stop.fill" else "play.fill",
                    Modifier.size(16.dp),
                    CoralColors.wellnessOceanDeep,
                )
                Text(
                    text = if (isActive) "Stop" else "Start",
                    color = CoralColors.wellnessOceanDeep,
                    style = IOSFont.headline,
                )
            }
        }
    }

    // The sheet is shown while showCompleteSheet is true, and the second argument clears that flag
    // when the sheet is dismissed.
    CoralSheet(
        showCompleteSheet,
        { showCompleteSheet = false },
        CoralColors.wellnessMist,
        420.dp,
    ) {
        // Done hides the sheet and also leaves the breathing screen.
        OceanSessionCompleteSheet(
            seconds = totalSeconds,
            cycles = cycleCount,
            onDismiss = {
                showCompleteSheet = false
                navigator.dismiss()
            },
        )
    }
}

/**
 * Ocean breathing card that starts a guided session when tapped.
 */
@Composable
fun OceanBreathingCard(onStartSession: () -> Unit) {
    // The idle card has no session, so this transition supplies progress. It goes 0→1 over 4 s and
    // then back. In the READY branch, the level 0.45+sin(p·π)·0.05 peaks at 0.5 when p=0.5, so the
    // water rises and falls twice per 8 s round trip.
    val transition = rememberInfiniteTransition(label = "idle")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "progress",
    )

    // Clipping keeps the waves and the light rays inside the rounded corners, and the whole card
    // is one tap target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .clip(RoundedCornerShape(24.dp))
            .plainClickable(onClick = onStartSession)
    ) {
        OceanWaveView(
            breathingPhase = BreathingPhase.READY,
            isActive = true,
            progress = progress.toDouble(),
            modifier = Modifier.fillMaxSize(),
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Reward badges
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Spacer(modifier = Modifier.weight(1f))

                Column(
                    modifier = Modifier
                        .background(CoralColors.ultraThinMaterial, CircleShape)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    // These reward texts are fixed strings, not read from a preset.
                    Text("+20 XP", color = Color.White, style = IOSFont.system(10, FontWeight.Bold))
                    Text(
                        "+100 Score",
                        color = Color.White.copy(alpha = 0.8f),
                        style = IOSFont.system(8, FontWeight.SemiBold),
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            Column(
                modifier = Modifier.padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SFIcon("wind", Modifier.size(40.dp), Color.White)
                Text(
                    "Breathe & Relax",
                    color = Color.White,
                    style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold),
                )
                Text(
                    "Start a guided session for bonus focus",
                    color = Color.White.copy(alpha = 0.9f),
                    style = IOSFont.subheadline,
                )
            }
        }
    }
}

/**
 * Summary after a recorded session, showing the elapsed time and the cycle count passed in by the
 * caller.
 */
@Composable
fun OceanSessionCompleteSheet(seconds: Int, cycles: Int, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.wellnessMist)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A progress of 0.5 with READY gives a level of 0.45+sin(π/2)·0.05 = 0.5, a half-full
        // strip whose waves still move with time.
        OceanWaveView(
            breathingPhase = BreathingPhase.READY,
            isActive = true,
            progress = 0.5,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(80.dp)
                .clip(RoundedCornerShape(16.dp)),
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("\uD83C\uDF0A", style = IOSFont.system(50))
            Text(
                "Great Breathing!",
                color = CoralColors.wellnessOceanDeep,
                style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold),
            )
            // For example, 95 seconds and 4 cycles shows as 1:35 followed by "4 cycles".
            Text(
                "${formatTime(seconds)} \u2022 $cycles cycles",
                color = CoralColors.secondaryLabel,
                style = IOSFont.subheadline,
            )
            // This reward text is fixed, independent of the preset that was used.
            Text(
                "+20 XP",
                modifier = Modifier.padding(top = 4.dp),
                color = CoralColors.wellnessSeafoam,
                style = IOSFont.headline,
            )
        }

        // Done only calls onDismiss; the caller decides what closing means.
        Text(
            "Done",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(CoralColors.wellnessOceanDeep, RoundedCornerShape(16.dp))
                .plainClickable(onClick = onDismiss)
                .padding(vertical = 16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = IOSFont.headline,
        )
    }
}

/**
 * Ocean view with layered waves, light rays and foam particles.
 */
@Composable
fun OceanWaveView(
    breathingPhase: BreathingPhase,
    isActive: Boolean,
    progress: Double,
    modifier: Modifier = Modifier,
) {
    // Time drives the horizontal wave phase and the marine snow, and moves forward only while
    // isActive is true.
    val time = rememberAnimationTime(isActive)
    // Different time offsets for each layer
    val timeL1 = time * 0.5
    // Each layer uses a different scale and offset so the crests never line up. drawWave
    // multiplies phase by 2π, so layers 1, 2 and 3 repeat every 2, 1.5 and 1.2 units of time.
    val timeL2 = time * 0.6666666666666667 + 0.5
    val timeL3 = time * 0.8333333333333334 + 1.0

    // Water level based on phase
    val waterLevel = when (breathingPhase) {
        BreathingPhase.INHALE -> 0.3 + progress * 0.35
        BreathingPhase.HOLD_INHALE -> 0.65 + sin(progress * PI * 2) * 0.03
        BreathingPhase.EXHALE -> 0.65 - progress * 0.35
        BreathingPhase.HOLD_EXHALE -> 0.30 + sin(progress * PI * 2) * 0.02
        BreathingPhase.READY, BreathingPhase.COMPLETE -> 0.45 + sin(progress * PI) * 0.05
    }

    // BoxWithConstraints supplies the size in dp, which the foam dots need to place themselves.
    BoxWithConstraints(
        modifier = modifier.background(
            Brush.verticalGradient(
                listOf(
                    CoralColors.wellnessOceanLight.copy(alpha = 0.5f),
                    CoralColors.wellnessOceanDeep,
                    CoralColors.wellnessDeepSea,
                ),
            ),
        ),
    ) {
        // .value gives plain dp numbers, and FoamParticle turns them back into dp offsets.
        val width = maxWidth.value
        val height = maxHeight.value

        // Children paint in order, so the snow sits behind the rays, the waves and the foam.
        MarineSnow(time, Modifier.fillMaxSize(), 0.4f)

        // Light rays from above
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .offset(x = 0.dp, y = (-50).dp)
                .blur(10.dp)
        ) {
            // The three rays sit at the centre ±0.3·width, tilted -20°, 0° and 20° around their
            // own centres. With a width of 400 the x positions are 80, 200 and 320.
            val rayWidth = 60.dp.toPx()
            val rayHeight = size.height * 0.8f
            for (i in 0 until 3) {
                val x = size.width * 0.3f * (i - 1) + size.width / 2
                // Centres each ray vertically. With rays 0.8 of the height, the top is 0.1·height.
                val top = (size.height - rayHeight) / 2
                val angle = (i * 20 - 20).toFloat()
                rotate(degrees = angle, pivot = Offset(x, rayHeight / 2 + top)) {
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.White.copy(alpha = 0.15f), Color.Transparent),
                            startY = top,
                            endY = top + rayHeight,
                        ),
                        topLeft = Offset(x - rayWidth / 2, top),
                        size = Size(rayWidth, rayHeight),
                    )
                }
            }
        }

        // Wave layers, back to front
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The back layer is pushed 15% of the height down, and each layer in front is pushed
            // less, so the nearer waves sit higher. A gradient of two identical colours gives a
            // flat fill.
            translate(top = size.height * 0.15f) {
                drawWave(
                    progress = waterLevel,
                    waveHeight = 20.dp.toPx(),
                    phase = timeL1,
                    frequency = 1.2,
                    brush = Brush.horizontalGradient(
                        listOf(
                            CoralColors.wellnessOceanDeep.copy(alpha = 0.6f),
                            CoralColors.wellnessOceanDeep.copy(alpha = 0.6f),
                        ),
                    ),
                )
            }

            translate(top = size.height * 0.1f) {
                drawWave(
                    progress = waterLevel,
                    waveHeight = 25.dp.toPx(),
                    phase = timeL2,
                    frequency = 1.0,
                    brush = Brush.horizontalGradient(
                        listOf(
                            CoralColors.wellnessOceanLight.copy(alpha = 0.7f),
                            CoralColors.wellnessOceanLight.copy(alpha = 0.7f),
                        ),
                    ),
                )
            }

            translate(top = size.height * 0.05f) {
                // Matches the layer's baseY in drawWave, so the surface-to-seafoam gradient starts
                // at the mean waterline. With a height of 800 and a level of 0.5, that is 400.
                val surfaceTop = size.height * (1 - waterLevel).toFloat()
                drawWave(
                    progress = waterLevel,
                    waveHeight = 30.dp.toPx(),
                    phase = timeL3,
                    frequency = 0.8,
                    brush = Brush.verticalGradient(
                        listOf(
                            CoralColors.wellnessOceanSurface,
                            CoralColors.wellnessSeafoam.copy(alpha = 0.8f),
                        ),
                        startY = surfaceTop,
                        endY = size.height,
                    ),
                )
            }
        }

        (0 until 8).forEach { index ->
            FoamParticle(index, waterLevel, width, height)
        }
    }
}

/**
 * Fills everything below a sine curve. The path starts at the bottom-left, climbs to the baseline,
 * samples the curve every 2 px across, drops to the bottom-right and closes. baseY =
 * (1-progress)·height, so a level of 0.65 on 800 px gives 280.
 */
private fun DrawScope.drawWave(
    progress: Double,
    waveHeight: Float,
    phase: Double,
    frequency: Double,
    brush: Brush,
) {
    val width = size.width
    val height = size.height
    val baseY = ((1 - progress) * height).toFloat()

    val path = Path()
    path.moveTo(0f, height)
    // The first sample at x=0 sits at sin(2π·phase)·waveHeight+baseY, so this point plus that
    // sample form a short vertical edge on the left.
    path.lineTo(0f, baseY)

    var x = 0f
    while (x <= width) {
        // frequency counts the wavelengths across the width: 1.2 draws 1.2 crests. Each
        // whole-number step of phase brings the same shape back.
        val y = sin(PI * phase * 2 + x / width * PI * 2 * frequency).toFloat() * waveHeight + baseY
        path.lineTo(x, y)
        x += 2f
    }

    // If the width is not a multiple of 2, the last sample falls just short of the right edge, and
    // this line connects it to the bottom-right corner.
    path.lineTo(width, height)
    path.close()
    drawPath(path, brush)
}

/**
 * Reward badge with a value and a label.
 */
@Composable
fun RewardBadge(value: String, label: String, color: Color) {
    // The colour tint is painted first and the material on top of it, so the badge colour shows
    // through the material.
    Row(
        modifier = Modifier
            .background(color.copy(alpha = 0.3f), CircleShape)
            .background(CoralColors.ultraThinMaterial, CircleShape)
            .border(1.dp, Color.White.copy(alpha = 0.2f), CircleShape)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            value,
            color = Color.White,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            label,
            modifier = Modifier.alpha(0.8f),
            color = Color.White,
            style = IOSFont.system(8, FontWeight.Medium),
        )
    }
}

/**
 * Minutes are not capped at an hour. 125 gives "2:05" and 3600 gives "60:00", and %02d keeps the
 * seconds two digits wide.
 */
private fun formatTime(seconds: Int): String {
    val m = seconds / 60
    val s = seconds % 60
    return "%d:%02d".format(m, s)
}
