/*
 * Draws an animated reef scene in Compose and shop thumbnails for reef items. The scene is
 * layered: a background of water, ridges, dunes and pebbles, then light shafts and motes,
 * persisted elements, owned creatures, rare visitors, growth-gated residents, ambient fish,
 * bubbles and an edge vignette. Most motion is computed in closed form from the shared clock
 * returned by rememberAnimationTime, and the rest comes from infinite transitions. When motion is
 * reduced, each mover freezes at a fixed pose. PositionedAt centers free-sized content on a dp
 * point, and elementColorFilter turns an element's saturation, brightness, colorize color and tint
 * into one color matrix.
 */
package com.zaltero.android.ui.screens.dashboard

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.R
import com.zaltero.android.models.CreatureVectorArt
import com.zaltero.android.models.ReefBrightnessRule
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.models.ReefDepthBand
import com.zaltero.android.models.ReefElement
import com.zaltero.android.models.ReefElementKind
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemEffect
import com.zaltero.android.models.ReefSeabed
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.models.SwimmingFish
import com.zaltero.android.services.ReefTheme
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.ui.theme.isLowPowerMode
import com.zaltero.android.ui.theme.rememberAnimationTime
import com.zaltero.android.ui.theme.shouldReduceMotion
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.random.Random

/** A creature's bespoke art when one exists, else its vector path. The drawable
 *  and the vector path face opposite ways, so each is mirrored differently. */
@Composable
fun CreatureArtView(
    creature: ReefCreature,
    modifier: Modifier = Modifier,
    facingLeft: Boolean = true,
) {
    // A null id means no bespoke drawable was found, so the vector path is drawn instead.
    val resId = creatureArtRes(creature.id)
    if (resId != null) {
        // The drawable faces left as authored, so it is flipped only when facing right. The vector
        // branch below uses the opposite sign.
        Image(
            painter = painterResource(resId),
            contentDescription = creature.name,
            modifier = modifier.graphicsLayer { scaleX = if (facingLeft) 1f else -1f },
            contentScale = ContentScale.Fit,
        )
    } else {
        CreatureImageView(
            creature = creature,
            modifier = modifier.graphicsLayer { scaleX = if (facingLeft) -1f else 1f },
        )
    }
}

/** Draws a creature's vector path (authored in a 100×100 box), either as a
 *  gradient fill in its display color or as a dark silhouette. */
@Composable
fun CreatureImageView(
    creature: ReefCreature,
    modifier: Modifier = Modifier,
    silhouette: Boolean = false,
) {
    // Parsed once per creature id and kept across recompositions, so the path string is not parsed
    // again on every frame.
    val path = remember(creature.id) {
        PathParser().parsePathString(creature.vectorPathData).toPath().apply {
            fillType = PathFillType.NonZero
        }
    }
    val color = creature.displayColor
    Canvas(modifier.padding(3.dp)) {
        // Fits the authored square into the smaller side of the canvas. For example, a 60×40
        // canvas with a 100-unit box gives unit 0.4 and a 40×40 drawing area. The drawing is
        // centered with dx = 10 and dy = 0.
        val unit = min(size.width, size.height) / CreatureVectorArt.VIEWBOX
        val dx = (size.width - unit * CreatureVectorArt.VIEWBOX) / 2
        val dy = (size.height - unit * CreatureVectorArt.VIEWBOX) / 2
        // Translating first and then scaling about the origin maps a path point p to (dx +
        // unit·p.x, dy + unit·p.y).
        withTransform({
            translate(dx, dy)
            scale(unit, unit, Offset.Zero)
        }) {
            if (silhouette) {
                drawPath(path, ComposeColor.Black.copy(alpha = 0.55f))
            } else {
                // The gradient runs in path units, 0 to VIEWBOX, because it is drawn inside the
                // scaled transform. The top is lightened 12% toward white and the bottom keeps the
                // display color.
                drawPath(
                    path,
                    Brush.verticalGradient(listOf(lighten(color, 0.12f), color), 0f, CreatureVectorArt.VIEWBOX),
                )
            }
        }
    }
}

/**
 * Renders one of the user's owned creatures swimming back and forth along its
 * lane, pitched toward where it is heading.
 */
@Composable
fun OwnedFishView(
    fish: SwimmingFish,
    index: Int,
    visualX: Float,
    visualY: Float,
) {
    val reduceMotion = reduceMotion()
    val creature = fish.creature
    // Base size in dp before the fish's own scale is applied. Large species get wider boxes, and
    // any unlisted id falls back to 46×40.
    val (baseWidth, baseHeight) = when (creature.id) {
        "kraken" -> 90f to 90f
        "whale_shark" -> 120f to 70f
        "hammerhead", "manta_ray" -> 92f to 58f
        "deep_sea_angler", "sea_dragon", "moray_eel" -> 74f to 54f
        "octopus", "biolum_jelly", "rare_gold_turtle" -> 60f to 60f
        else -> 46f to 40f
    }
    val w = fish.scale * baseWidth
    val h = fish.scale * baseHeight
    val style = swimStyle(creature.id)
    val slowSwimmer = style == SwimStyle.JELLY || style == SwimStyle.SEAHORSE || style == SwimStyle.OCTOPUS
    // This is the time for one crossing, so a full round trip takes twice as long. The index term
    // is (index % 4) · 5. For example, w = 46 and index 5 give 4.6 + 26 + 5 = 35.6, and a slow
    // swimmer takes 1.8 × that, about 64.1.
    val period = (w / 10f + 26.0 + index % 4 * 5) * (if (slowSwimmer) 1.8 else 1.0)
    // Staggers fish along their cycle. Index 3 gives 0.87, and index 4 gives 1.16 % 1 = 0.16.
    val phase = index * 0.29 % 1.0
    val time = rememberAnimationTime(!reduceMotion)
    // The lane is clamped to 0..1 and mapped to between 16% and 64% of the scene height.
    val laneY = (fish.lane.coerceIn(0f, 1f) * 0.48f + 0.16f) * visualY
    // Travel adds two fish widths so the fish starts fully off the left edge at x = −w and turns
    // around fully off the right edge at visualX + w.
    val travel = 2 * w + visualX

    // Eased ping-pong across the scene, bobbing gently around the lane.
    fun position(at: Double): Pair<Float, Float> {
        // progress covers 0..1 over 2·period. pingPong rises 0→1 over the first half and falls
        // back over the second half.
        val progress = (at / (period * 2) + phase) % 1.0
        val pingPong = if (progress < 0.5) progress * 2 else (1 - progress) * 2
        // Cosine easing slows the fish near both turnarounds. pingPong 0.5 gives (1 − cos(π/2))/2
        // = 0.5, halfway across the travel.
        val px = ((1 - cos(pingPong * PI)) / 2 * travel).toFloat() - w
        // Bobs ±10dp around the lane, with the index offsetting the bob so fish don't rise and
        // fall together.
        val py = sin(at / 2.3 + index).toFloat() * 10f + laneY
        return px to py
    }

    // With reduced motion, the fish sits at a fixed x between 15% and 85% of the width, chosen by
    // its phase, on its lane.
    val (x, y) = if (reduceMotion) {
        ((phase * 0.7).toFloat() + 0.15f) * visualX to laneY
    } else {
        position(time)
    }
    // Sampling the path 0.12 time units ahead gives the heading. The reduced-motion case steps one
    // unit right, so the fish faces right with zero pitch.
    val (nextX, nextY) = if (reduceMotion) (x + 1f) to y else position(time + 0.12)
    val facingRight = nextX >= x
    val dx = abs(nextX - x).toDouble()
    // Using the absolute dx keeps pitch within ±90° whichever way the fish faces. The 0.01 floor
    // stops the angle snapping to vertical when x stalls at a turnaround, and the result is
    // clamped to ±18°.
    val pitch = Math.toDegrees(atan2((nextY - y).toDouble(), if (dx < 0.01) 0.01 else dx))
        .toFloat()
        .coerceIn(-18f, 18f)
    val pose = if (reduceMotion) {
        SwimPose()
    } else {
        val swim = swimPose(style, time, phase)
        // The travel pitch is added on top of whatever pitch the swim style already produces.
        swim.copy(pitchDeg = swim.pitchDeg + pitch)
    }
    // liftDp from the pose is added to y, so swim styles can raise or lower the body as well as
    // tilt it.
    PositionedAt(x, pose.liftDp + y) {
        Box(contentAlignment = Alignment.Center) {
            // Only mythic and legendary creatures get a halo. Every other rarity draws just the
            // art.
            val glow = when (creature.rarity) {
                ReefCreature.Rarity.MYTHIC -> SystemColors.purple.copy(alpha = 0.45f)
                ReefCreature.Rarity.LEGENDARY -> SystemColors.orange.copy(alpha = 0.3f)
                else -> null
            }
            if (glow != null) {
                // The halo extends 12dp past the creature on every side and is drawn first, so it
                // sits behind the art.
                Canvas(Modifier.size((w + 24).dp, (24 + h).dp)) {
                    drawOval(Brush.radialGradient(listOf(glow, ComposeColor.Transparent)))
                }
            }
            AnimatedCreatureArt(creature, pose, facingRight, Modifier.size(w.dp, h.dp))
        }
    }
}

/**
 * Renders the reef's elements, the user's swimming creatures, rare visitors,
 * growth-gated residents, ambient fish and bubbles.
 */
@Composable
fun DynamicReefElementsView(
    visualX: Float,
    visualY: Float,
    visualState: ReefVisualState,
    elements: List<ReefElement>,
    showRare: Boolean = true,
    fishes: List<SwimmingFish> = emptyList(),
    onInteraction: (id: String, message: String?, creatureId: String?) -> Unit,
) {
    // Reef state, gamification and the theme are read from the shared container, not passed in.
    val container = AppContainer
    val reef = container.reef
    val gamification = container.gamification
    val currentTheme = container.theme.currentTheme
    // The scene size is in dp, which is the unit elementFrame and all PositionedAt calls use.
    val size = Size(visualX, visualY)
    Box(Modifier.fillMaxSize()) {
        // Soft glows that brighten with the reef's radiance.
        Canvas(Modifier.fillMaxSize()) {
            // Both glows scale their alpha by radiance. At radiance 1 the first peaks at 0.1 and
            // the second at 0.09, and radiance 0 hides them.
            val radiance = visualState.radiance.toFloat()
            val w = this.size.width
            val firstCenter = Offset(0.42f * w, this.size.height * 0.62f)
            // Here w is in pixels. On a 1000px-wide canvas at density 2, the radius is 84 + 400 =
            // 484px.
            val firstRadius = 42.dp.toPx() + 0.4f * w
            drawCircle(
                Brush.radialGradient(
                    listOf(CoralColors.arcBlue.copy(alpha = 0.1f * radiance), ComposeColor.Transparent),
                    center = firstCenter,
                    radius = firstRadius,
                ),
                radius = firstRadius,
                center = firstCenter,
            )
            val secondCenter = Offset(0.76f * w, this.size.height * 0.7f)
            val secondRadius = 36.dp.toPx() + w * 0.31f
            drawCircle(
                Brush.radialGradient(
                    listOf(CoralColors.wellnessSeafoam.copy(alpha = radiance * 0.09f), ComposeColor.Transparent),
                    center = secondCenter,
                    radius = secondRadius,
                ),
                radius = secondRadius,
                center = secondCenter,
            )
        }

        // Children draw in the order they are declared. Elements come first, so creatures,
        // residents, fish and bubbles all appear in front of them.
        for (element in elements) {
            val (center, side) = elementFrame(element, visualState, size)
            PositionedAt(center.x, center.y) {
                ReefElementView(element, visualState, side, onInteraction)
            }
        }

        // Swimming Owned Creatures
        fishes.forEachIndexed { index, fish ->
            key(fish.instanceId) {
                // Keying by instanceId keeps each fish's remembered state attached to that fish
                // when the list reorders or shrinks.
                OwnedFishView(fish, index, visualX, visualY)
            }
        }

        if (showRare) {
            // Each rare creature starts at the box center, and RareCreatureView then applies its
            // own time-based offset.
            reef.activeRareCreatures.forEachIndexed { index, creature ->
                Box(Modifier.align(Alignment.Center)) {
                    RareCreatureView(
                        visualX,
                        currentTheme,
                        creature,
                        index,
                        Modifier
                            .graphicsLayer {
                                // Mythic visitors are drawn 10% larger. The scale is applied in
                                // the layer, so the layout size does not change.
                                val scale = if (creature.rarity == ReefCreature.Rarity.MYTHIC) 1.1f else 1f
                                scaleX = scale
                                scaleY = scale
                            }
                            .plainClickable {
                                // The interaction callback fires before the creature is collected,
                                // with an id prefixed by rare_ and the creature id passed through.
                                onInteraction("rare_${creature.id}", "${creature.name} Logged!", creature.id)
                                gamification.collectCreature(creature.id)
                            },
                    )
                }
            }
        }

        // Residents that appear once the reef has grown.
        if (visualState.growthMultiplier > 0.9f) {
            ReefCreature.get("seahorse")?.let {
                PositionedAt(x = 0.15f * visualX, y = visualY - 110) {
                    PermanentResidentView(it)
                }
            }
            ReefCreature.get("hermit_crab")?.let {
                PositionedAt(x = 0.45f * visualX, y = visualY - 45) {
                    PermanentResidentView(it)
                }
            }
            ReefCreature.get("pufferfish")?.let {
                PositionedAt(x = 0.65f * visualX, y = visualY - 130) {
                    PermanentResidentView(it)
                }
            }
        }

        for (i in 0 until visualState.fishCount) {
            // y = visualY/2 + 60·sin(1.2i) − 30, so fish spread between visualY/2 − 90 and
            // visualY/2 + 30. Index 0 sits at visualY/2 − 30.
            ReefFishView(index = i, visualX = visualX, y = visualY / 2 + sin(i * 1.2).toFloat() * 60 - 30)
        }

        for (i in 0 until visualState.bubbleCount) {
            // Bubbles are spaced 58dp apart starting at 28dp, so bubble 2 rises from x = 144.
            SelfAnimatingBubble(index = i, visualY = visualY, x = 28f + i * 58f, y = visualY / 2)
        }
    }
}

/** A single persisted reef element: its image with the element's growth color
 *  filter, transforms, optional glow, effects and tap interaction. */
@Composable
private fun ReefElementView(
    element: ReefElement,
    state: ReefVisualState,
    sizeFactor: Float,
    onInteraction: (id: String, message: String?, creatureId: String?) -> Unit,
) {
    // An explicit saturation base is raised by step intensity. Otherwise foreground elements
    // follow vitality, from 0.72 at vitality 0 to 1.10 at vitality 1. Other bands stay at 1.0,
    // which counts as neutral.
    val saturation = element.saturationBase?.let { it + state.stepIntensity }
        ?: if (element.band == ReefDepthBand.FOREGROUND) state.vitality * 0.38 + 0.72 else 1.0
    // Each rule adds its amount only when its metric is strictly above the threshold. For example,
    // Vitality(threshold 0.5, amount 0.1) brightens at vitality 0.6 and does nothing at 0.5.
    val brightness = when (val rule = element.brightnessRule) {
        is ReefBrightnessRule.Vitality -> if (state.vitality > rule.threshold) rule.amount else 0.0
        is ReefBrightnessRule.HydrationPercent -> if (state.hydrationPercent > rule.threshold) rule.amount else 0.0
        null -> 0.0
    }
    // Only the background band gets this fixed tint. Its strength comes from the band's depthTint
    // scaled by 0.8.
    val tint = if (element.band == ReefDepthBand.BACKGROUND) ComposeColor(0.13f, 0.4f, 0.62f) else null
    // The clock runs only for elements that have an effect and only when motion is allowed.
    // Otherwise time stays frozen.
    val animate = if (element.effect != ReefItemEffect.NONE) !reduceMotion() else false
    val time = rememberAnimationTime(animate)

    // Shimmer changes the element color itself, so the colorize filter, glow and sparkles all
    // follow the shifting hue.
    val color = if (element.effect == ReefItemEffect.SHIMMER) shimmerColor(element.color, time) else element.color
    // The element color is used as the colorize target at the element's tintStrength. The filter
    // is null when every input is neutral.
    val colorFilter = elementColorFilter(
        saturation,
        brightness,
        tint,
        element.band.depthTint * 0.8f,
        color,
        element.tintStrength,
    )
    // The glow pulse swings between 0.6 and 1.3. Any other effect leaves it at 1.
    val pulse = if (element.effect == ReefItemEffect.GLOW_PULSE) sin(2.2 * time) * 0.35 + 0.95 else 1.0
    // Glow alpha is vitalityFactor × vitality × pulse, clamped to 0..1. For example, 0.8 × 0.5 ×
    // 1.3 gives 0.52.
    val glowColor = element.glow?.let { glow ->
        color.copy(alpha = (glow.vitalityFactor * state.vitality * pulse).toFloat().coerceIn(0f, 1f))
    }
    // Step intensity grows the element. A factor of 0.1 at intensity 0.5 gives scale 1.05.
    val stepScale = (element.stepScaleFactor * state.stepIntensity + 1.0).toFloat()
    val (mirrorX, mirrorY) = element.mirrorScale ?: (1f to 1f)
    val layer = Modifier.graphicsLayer {
        scaleX = mirrorX * stepScale
        scaleY = mirrorY * stepScale
        rotationZ = element.rotationDegrees.toFloat()
        // Opacity is the element's own opacity times its depth band's alpha.
        alpha = (element.opacity * element.band.alpha).toFloat()
    }
    val interaction = element.interaction
    // Only elements with an interaction are clickable. They report their id and message with no
    // creature id.
    val tap = if (interaction != null) {
        Modifier.plainClickable { onInteraction(element.id, interaction.message, null) }
    } else {
        Modifier
    }
    Box(layer.then(tap), contentAlignment = Alignment.Center) {
        // The glow is skipped when its alpha is zero. It is drawn before the image, so it sits
        // behind it.
        if (glowColor != null && glowColor.alpha > 0f) {
            val glow = element.glow!!
            // The glow's diameter in dp is the glow radius doubled plus the element side.
            Canvas(Modifier.size((glow.radius * 2 + sizeFactor).dp)) {
                drawCircle(
                    Brush.radialGradient(listOf(glowColor, ComposeColor.Transparent)),
                    radius = size.minDimension / 2,
                )
            }
        }
        // Each kind maps to a drawable and a motion. Anemones reuse the tube image with a waving
        // motion, and branch coral reuses the staghorn image with a reversed sway.
        when (element.kind) {
            ReefElementKind.SEAWEED -> SwayingImage(
                image = R.drawable.kelp_detailed,
                widthDp = 0.6f * sizeFactor,
                height = sizeFactor,
                swayAmount = 6.0,
                durationMs = 4000,
                rotated = true,
                colorFilter = colorFilter,
            )
            ReefElementKind.TUBE_CORAL -> PulsingImage(
                image = R.drawable.coral_tube,
                width = null,
                height = sizeFactor,
                durationMs = 2500,
                colorFilter = colorFilter,
            )
            ReefElementKind.STAGHORN_CORAL -> SwayingImage(
                image = R.drawable.coral_staghorn,
                widthDp = null,
                height = sizeFactor,
                swayAmount = 4.0,
                durationMs = 5000,
                shortBackSwing = true,
                colorFilter = colorFilter,
            )
            ReefElementKind.BRAIN_CORAL -> PulsingImage(
                image = R.drawable.coral_brain,
                width = sizeFactor,
                height = sizeFactor,
                durationMs = 3000,
                colorFilter = colorFilter,
            )
            ReefElementKind.FAN_CORAL -> SwayingImage(
                image = R.drawable.coral_fan,
                widthDp = null,
                height = sizeFactor,
                swayAmount = 5.0,
                durationMs = 6000,
                shortBackSwing = true,
                randomPhase = false,
                colorFilter = colorFilter,
            )
            ReefElementKind.BRANCH_CORAL -> SwayingImage(
                image = R.drawable.coral_staghorn,
                widthDp = null,
                height = sizeFactor,
                swayAmount = 3.0,
                durationMs = 4500,
                reversed = true,
                randomPhase = false,
                colorFilter = colorFilter,
            )
            ReefElementKind.ANEMONE -> WavingImage(
                image = R.drawable.coral_tube,
                height = sizeFactor,
                swayAmount = 4.0,
                colorFilter = colorFilter,
            )
            ReefElementKind.URCHIN -> SeaUrchinView(
                sizeFactor = sizeFactor,
                color = if (element.placedDepth != null) color else CoralColors.reefUrchinPurple,
            )
            // Unplaced shells fall back to ShellView's default size and sand color, ignoring
            // sizeFactor.
            ReefElementKind.SHELL -> if (element.placedDepth != null) {
                ShellView(size = sizeFactor, color = color)
            } else {
                ShellView()
            }
        }
        // Sparkles need both the sparkle effect and motion allowed. They share the element's
        // clock.
        val sparkle = if (element.effect == ReefItemEffect.SPARKLE) !reduceMotion() else false
        if (sparkle) {
            SparkleOverlay(sizeFactor, color, time)
        }
    }
}

/** Image that rocks back and forth around its bottom center. */
@Composable
private fun SwayingImage(
    image: Int,
    widthDp: Float?,
    height: Float,
    swayAmount: Double,
    durationMs: Int,
    rotated: Boolean = false,
    shortBackSwing: Boolean = false,
    reversed: Boolean = false,
    randomPhase: Boolean = true,
    colorFilter: ColorFilter?,
) {
    val reduceMotion = reduceMotion()
    // A random start offset, in milliseconds, is chosen once per instance so neighbouring plants
    // don't sway in step. Rotated images draw from a shorter range.
    val phase = remember {
        if (randomPhase) Random.nextInt(0, if (rotated) 1500 else 2000) else 0
    }
    // sway eases from 0 to 1 and back each durationMs.
    val sway by rememberInfiniteTransition("sway").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(durationMs, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
            StartOffset(phase),
        ),
        label = "swayT",
    )
    // With shortBackSwing the backward lean is halved. swayAmount 4 then swings between −2° and
    // +4°.
    val back = if (shortBackSwing) -swayAmount * 0.5 else -swayAmount
    // With reduced motion the angle is 0. When reversed, it goes from +swayAmount to −swayAmount.
    // Otherwise it interpolates from back to +swayAmount.
    val angle = when {
        reduceMotion -> 0.0
        reversed -> swayAmount - 2 * swayAmount * sway
        else -> back + (swayAmount - back) * sway
    }
    val painter = painterResource(image)
    val intrinsic = painter.intrinsicSize
    // Falls back to 1 when the intrinsic height is not positive, which also covers an unspecified
    // size whose height is NaN.
    var aspect = if (intrinsic.height > 0f) intrinsic.width / intrinsic.height else 1f
    val width = if (widthDp != null) {
        widthDp
    } else {
        // A sideways drawable is turned upright, so its aspect is inverted. The 0.01 floor avoids
        // dividing by zero.
        if (rotated) aspect = 1f / max(aspect, 0.01f)
        aspect * height
    }
    Box(
        Modifier
            .size(width.dp, height.dp)
            .graphicsLayer {
                rotationZ = angle.toFloat()
                // Rotating about the bottom center keeps the base planted while the top sways.
                transformOrigin = TransformOrigin(0.5f, 1f)
            },
        contentAlignment = Alignment.Center,
    ) {
        if (rotated) {
            // Drawn sideways and turned upright.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(height.dp, (0.6f * height).dp)
                    .graphicsLayer { rotationZ = -90f },
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter,
            )
        } else {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(width.dp, height.dp),
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter,
            )
        }
    }
}

/** Image that breathes with a slight scale pulse. */
@Composable
private fun PulsingImage(
    image: Int,
    width: Float?,
    height: Float,
    durationMs: Int,
    colorFilter: ColorFilter?,
) {
    val reduceMotion = reduceMotion()
    // A random start offset of up to 1.2 s is chosen once, so corals pulse out of step.
    val phase = remember { Random.nextInt(0, 1200) }
    val scale by rememberInfiniteTransition("pulse").animateFloat(
        initialValue = 1f,
        targetValue = 1.02f,
        animationSpec = infiniteRepeatable(
            tween(durationMs, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
            StartOffset(phase),
        ),
        label = "pulseS",
    )
    val painter = painterResource(image)
    val intrinsic = painter.intrinsicSize
    val aspect = if (intrinsic.height > 0f) intrinsic.width / intrinsic.height else 1f
    // A missing width is taken from the drawable's aspect. A 2:1 drawable at height 40 gets width
    // 80.
    val w = width ?: (height * aspect)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(w.dp, height.dp)
            .graphicsLayer {
                // Reading scale inside the layer block lets each animation frame update the layer
                // without recomposing this function.
                val s = if (reduceMotion) 1f else scale
                scaleX = s
                scaleY = s
            },
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter,
    )
}

/** Image that waves from side to side around its center. */
@Composable
private fun WavingImage(
    image: Int,
    height: Float,
    swayAmount: Double,
    colorFilter: ColorFilter?,
) {
    val reduceMotion = reduceMotion()
    // wave goes from −1 to 1 and back, 3 s each way. The rotation is about the image center,
    // giving ±swayAmount degrees.
    val wave by rememberInfiniteTransition("wave").animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(3000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
        ),
        label = "waveT",
    )
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = Modifier
            .size(height.dp)
            .graphicsLayer { rotationZ = if (reduceMotion) 0f else (swayAmount * wave).toFloat() },
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter,
    )
}

/** Sea urchin icon. */
@Composable
fun SeaUrchinView(sizeFactor: Float, color: ComposeColor = CoralColors.reefUrchinPurple) {
    SFIcon("seal.fill", Modifier.size(sizeFactor.dp), color)
}

/** Shell icon, tilted slightly. */
@Composable
fun ShellView(size: Float = 28f, color: ComposeColor = CoralColors.reefShellSand) {
    SFIcon(
        "fossil.shell.fill",
        Modifier
            .size(size.dp)
            .graphicsLayer { rotationZ = -15f },
        color,
    )
}

/** Self-contained rising bubble with its own repeating animation, drifting
 *  sideways as it rises. */
@Composable
fun SelfAnimatingBubble(index: Int, visualY: Float, x: Float, y: Float) {
    val reduceMotion = reduceMotion()
    val transition = rememberInfiniteTransition("bubble$index")
    // Each rise takes (index + 4) seconds, so bubble 0 rises in 4 s and bubble 3 in 7 s.
    val rise by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween((index + 4) * 1000, easing = LinearEasing)),
        label = "rise",
    )
    val drift by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(2000, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
        ),
        label = "drift",
    )
    // dy runs from 0.5·visualY down to −1.5·visualY. Added to y = visualY/2, the bubble travels
    // from the scene's bottom edge to one scene height above the top.
    val dy = if (reduceMotion) {
        0f
    } else {
        val start = 0.5f * visualY
        (-visualY * 1.5f - start) * rise + start
    }
    // Drifts up to 10dp to the right and back every 2 s.
    val dx = if (!reduceMotion) 10f * drift else 0f
    // Bubble sizes cycle through 5, 7, 9 and 11 dp.
    val bubbleSize = index % 4 * 2 + 5
    PositionedAt(dx + x, y + dy) {
        Box(
            Modifier
                .size(bubbleSize.dp)
                .background(ComposeColor.White.copy(alpha = 0.15f), CircleShape),
        )
    }
}

/** Four-point twinkling stars over an element with the sparkle effect. */
@Composable
private fun SparkleOverlay(side: Float, color: ComposeColor, time: Double) {
    Canvas(Modifier.size((0.9f * side).dp, side.dp)) {
        val sparkleColor = lighten(color, 0.55f)
        for (i in 0 until 6) {
            // Each star twinkles at its own rate. Stars with a non-positive value are skipped, so
            // each one is hidden for part of its cycle.
            val twinkle = sin((i * 0.23 + 1.6) * time + 1.37 * i).toFloat()
            if (twinkle <= 0f) continue
            val fi = i.toFloat()
            // The modulo spreads star centers across the canvas. For example, i = 1 lands at
            // (0.53, 0.37) of the width and height.
            val cx = (0.41f * fi % 0.8f + 0.12f) * size.width
            val cy = (fi * 0.29f % 0.62f + 0.08f) * size.height
            // The radius grows from 2.5dp to 6dp with twinkle and is converted to pixels.
            val r = density * (3.5f * twinkle + 2.5f)
            // The inner vertices sit at 0.22r on the diagonals, which makes four long thin points.
            val k = 0.22f * r
            val star = Path().apply {
                moveTo(cx, cy - r)
                lineTo(cx + k, cy - k)
                lineTo(cx + r, cy)
                lineTo(cx + k, cy + k)
                lineTo(cx, cy + r)
                lineTo(cx - k, cy + k)
                lineTo(cx - r, cy)
                lineTo(cx - k, cy - k)
                close()
            }
            drawPath(star, sparkleColor.copy(alpha = twinkle.coerceIn(0f, 1f)))
        }
    }
}

/** Places content centered on (x, y) without constraining its size. */
@Composable
fun PositionedAt(x: Float, y: Float, content: @Composable () -> Unit) {
    // A zero-size box offset to (x, y) marks the point without taking space. The offset is from
    // the parent's top-left when the parent uses default alignment.
    Box(
        Modifier
            .size(0.dp)
            .offset(x.dp, y.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The content is measured with no constraints and centered on the marker, so it can be any
        // size and does not push its siblings.
        Box(Modifier.requiredSizeUnbounded()) {
            content()
        }
    }
}

/** A growth-gated resident: a bobbing hermit crab or a swimming creature, with
 *  its name underneath. */
@Composable
fun PermanentResidentView(creature: ReefCreature) {
    val reduceMotion = reduceMotion()
    val bob by rememberInfiniteTransition("resident").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(2500, easing = FastOutSlowInEasing),
            RepeatMode.Reverse,
        ),
        label = "residentT",
    )
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The hermit crab rocks up to 5° and sinks up to 6dp on its transition. Every other
        // resident swims with a pose.
        if (creature.id == "hermit_crab") {
            CreatureImageView(
                creature,
                Modifier
                    .size(34.dp)
                    .graphicsLayer {
                        if (!reduceMotion) {
                            rotationZ = bob * 5f
                            translationY = density * 6 * bob
                        }
                    },
            )
        } else {
            val time = rememberAnimationTime(!reduceMotion)
            val pose = if (reduceMotion) {
                SwimPose()
            } else {
                // The phase comes from the id's hash, so it is stable for a given id. A negative
                // hash gives a negative phase, down to −0.99.
                swimPose(swimStyle(creature.id), time, creature.id.hashCode() % 100 / 100.0)
            }
            AnimatedCreatureArt(
                creature,
                pose,
                false,
                Modifier
                    .size(34.dp)
                    .graphicsLayer { translationY = density * pose.liftDp },
            )
        }
        Text(
            text = creature.name,
            color = ComposeColor.White.copy(alpha = 0.8f),
            style = IOSFont.system(10, FontWeight.SemiBold),
        )
    }
}

/** A rare visitor crossing the scene, with a rarity glow and a badge until it
 *  has been discovered. */
@Composable
fun RareCreatureView(
    visualX: Float,
    theme: ReefTheme,
    creature: ReefCreature,
    index: Int,
    modifier: Modifier = Modifier,
) {
    val reduceMotion = reduceMotion()
    val (w, h) = when (creature.id) {
        "angel_fish" -> 70f to 50f
        "kraken" -> 120f to 120f
        "deep_sea_angler" -> 90f to 75f
        "hammerhead", "manta_ray" -> 110f to 70f
        "whale_shark" -> 140f to 80f
        "biolum_jelly", "rare_gold_turtle" -> 80f to 80f
        else -> 70f to 70f
    }
    val time = rememberAnimationTime(!reduceMotion)
    val style = swimStyle(creature.id)
    // Crossing period: index 0 takes 40 time units and each later index takes 10 more.
    val period = index * 10 + 40.0
    // Bob periods cycle through 3, 4 and 5.
    val bobPeriod = index % 3 + 3.0
    val phase = 0.125 * index % 1.0
    // In the deep-trench theme, visitors cross 200dp lower.
    val baseY = if (theme == ReefTheme.DEEP_TRENCH) 300f else 100f
    val x = if (reduceMotion) {
        0.35f * visualX
    } else {
        (visualX + 600f) * ((time / period + phase) % 1.0).toFloat() + -300f
    }
    val bobAngle = 2 * PI * time / bobPeriod + index
    // Bobs between baseY and baseY + 40.
    val y = baseY + (if (reduceMotion) 0f else sin(bobAngle).toFloat() * 20f + 20f)
    val pitch = if (reduceMotion) {
        0f
    } else {
        // Pitch is the angle of the vertical bob velocity over the horizontal speed. For visualX
        // 400 and index 0, the speed is 25 and the peak vertical speed is about 41.9, which gives
        // about 59°, clamped to 18°.
        Math.toDegrees(atan2(cos(bobAngle) * 20.0 * 2 * PI / bobPeriod, (visualX + 600.0) / period))
            .toFloat()
            .coerceIn(-18f, 18f)
    }
    val pose = if (reduceMotion) {
        SwimPose()
    } else {
        val swim = swimPose(style, time, phase)
        swim.copy(pitchDeg = swim.pitchDeg + pitch)
    }
    // The badge shows until the reef lists this creature as discovered.
    val discovered = AppContainer.reef.discoveredCreatureIds.contains(creature.id)
    Box(
        Modifier.offset {
            // The dp position is converted to pixels at placement. The offset comes before the
            // passed modifier, so the click target and scale travel with the creature.
            IntOffset((x * density).roundToInt(), ((pose.liftDp + y) * density).roundToInt())
        }.then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        Box(Modifier) {
            val glow = when {
                creature.id == "biolum_jelly" || creature.rarity == ReefCreature.Rarity.MYTHIC ->
                    SystemColors.purple.copy(alpha = 0.6f)
                creature.id == "deep_sea_angler" -> SystemColors.cyan.copy(alpha = 0.5f)
                creature.rarity == ReefCreature.Rarity.LEGENDARY -> SystemColors.orange.copy(alpha = 0.4f)
                else -> null
            }
            if (glow != null) {
                Canvas(
                    Modifier
                        .size((w + 30).dp, (h + 30).dp)
                        .align(Alignment.Center),
                ) {
                    drawOval(Brush.radialGradient(listOf(glow, ComposeColor.Transparent)))
                }
            }
            AnimatedCreatureArt(
                creature,
                pose,
                true,
                Modifier
                    .size(w.dp, h.dp)
                    .align(Alignment.Center),
            )
        }
        if (!discovered) {
            // The half terms cancel, so the badge always sits 40dp above the creature's center,
            // whatever h is.
            val half = h / 2
            Text(
                text = "NEW DISCOVERY!",
                modifier = Modifier
                    .offset(0.dp, (-half - 40 + half).dp)
                    .background(
                        Brush.horizontalGradient(listOf(SystemColors.orange, SystemColors.red)),
                        CircleShape,
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = ComposeColor.White,
                style = IOSFont.system(8, FontWeight.ExtraBold),
            )
        }
    }
}

/** Darkens the edges of the scene, leaving the center clear. */
@Composable
fun ReefDepthVignetteView(modifier: Modifier = Modifier.fillMaxSize()) {
    Canvas(modifier) {
        val radius = 460.dp.toPx()
        // The center stays clear out to 150dp, a stop of about 0.33 of the 460dp radius. Beyond
        // that it darkens to 18% black at the radius.
        val clearStop = 150.dp.toPx() / radius
        drawRect(
            Brush.radialGradient(
                0f to ComposeColor.Transparent,
                clearStop to ComposeColor.Transparent,
                1f to ComposeColor.Black.copy(alpha = 0.18f),
                center = center,
                radius = radius,
            ),
        )
    }
}

/** A small ambient fish swimming across the scene. */
@Composable
fun ReefFishView(index: Int, visualX: Float, y: Float) {
    val reduceMotion = reduceMotion()
    // Periods cycle through 15, 19, 23, 27 and 31.
    val period = index % 5 * 4 + 15.0
    val i = index.toDouble()
    val phase = 0.17 * i
    // The index picks one of three fish drawables and the matching box size further down.
    val art = when (index % 3) {
        0 -> R.drawable.reef_fish
        1 -> R.drawable.reef_fish_2
        else -> R.drawable.reef_fish_3
    }
    val time = rememberAnimationTime(!reduceMotion)
    // When frozen, x is placed from the phase alone, with a fixed bob offset and no pitch.
    val (x, dy, pitch) = if (reduceMotion) {
        Triple(
            (max(220 + visualX, 1f) * (phase % 1.0)).toFloat() - 110,
            sin(i * 1.7).toFloat() * 10,
            0f,
        )
    } else {
        // Travel spans from −120 to visualX + 120, so the fish enters and leaves off-screen. The
        // floor of 1 keeps the value positive.
        val travel = max(240 + visualX, 1f)
        // progress keeps growing. The fractional part sets x, and the raw value drives the bob
        // angle.
        val progress = time / period + phase
        val angle = progress * PI * 2 + i
        // slope is the bob's vertical velocity. Pitch is its angle against the horizontal speed,
        // travel / period.
        val slope = cos(angle) * 12 * 2 * PI / period
        Triple(
            (progress - floor(progress)).toFloat() * travel - 120,
            sin(angle).toFloat() * 12,
            Math.toDegrees(atan2(slope, travel / period)).toFloat(),
        )
    }
    val pose = if (reduceMotion) {
        SwimPose()
    } else {
        swimPose(SwimStyle.FISH, time, phase % 1.0).copy(pitchDeg = pitch)
    }
    PositionedAt(x, y + dy) {
        val variant = index % 3
        AnimatedFishImage(
            art,
            pose,
            true,
            Modifier.size((variant * 15 + 50).dp, (variant * 10 + 35).dp),
        )
    }
}

/** Shop thumbnail for a reef item: the creature art, or the element image with
 *  its color filter; dimmed when locked. */
@Composable
fun ReefItemThumbnail(
    item: ReefItem,
    modifier: Modifier = Modifier,
    size: Float = 52f,
    locked: Boolean = false,
) {
    val creature = item.creature
    // Creature items show their art facing right and return early. Locking dims the whole box to
    // 45% alpha.
    if (creature != null) {
        Box(
            modifier
                .size(size.dp)
                .graphicsLayer { alpha = if (locked) 0.45f else 1f },
            contentAlignment = Alignment.Center,
        ) {
            CreatureArtView(creature, Modifier.size((size * 0.9f).dp), facingLeft = false)
        }
        return
    }
    val saturation = item.saturationBase ?: 1.0
    // A locked item is darkened by an offset of −0.35 × 255, about −89, on each channel.
    val brightness = if (locked) -0.35 else 0.0
    val colorFilter = elementColorFilter(saturation, brightness, null, 0f, item.color, item.tintStrength)
    // Urchins and shells have no drawable and are drawn as icons below.
    val art = when (item.kind) {
        ReefElementKind.SEAWEED -> R.drawable.kelp_detailed
        ReefElementKind.TUBE_CORAL, ReefElementKind.ANEMONE -> R.drawable.coral_tube
        ReefElementKind.STAGHORN_CORAL, ReefElementKind.BRANCH_CORAL -> R.drawable.coral_staghorn
        ReefElementKind.BRAIN_CORAL -> R.drawable.coral_brain
        ReefElementKind.FAN_CORAL -> R.drawable.coral_fan
        ReefElementKind.URCHIN, ReefElementKind.SHELL -> null
    }
    Box(modifier.size(size.dp), contentAlignment = Alignment.Center) {
        // Icons are not color-filtered, so a locked icon is dimmed through its color's alpha
        // instead.
        val color = if (locked) item.color.copy(alpha = 0.45f) else item.color
        when {
            item.kind == ReefElementKind.URCHIN -> SeaUrchinView(0.7f * size, color)
            item.kind == ReefElementKind.SHELL -> ShellView(0.7f * size, color)
            art != null -> Image(
                painter = painterResource(art),
                contentDescription = item.name,
                modifier = Modifier
                    .size(size.dp)
                    .graphicsLayer {
                        // The kelp drawable lies sideways and is turned upright, as in
                        // SwayingImage.
                        if (item.kind == ReefElementKind.SEAWEED) rotationZ = -90f
                    },
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter,
            )
        }
    }
}

/** Sun shafts slanting down through the water plus drifting light motes;
 *  frozen when motion is reduced or the device is in low-power mode. */
@Composable
fun ReefLightView(intensity: Double, modifier: Modifier = Modifier.fillMaxSize()) {
    val currentTheme = AppContainer.theme.currentTheme
    // Animation runs only when motion is allowed and low-power mode is off.
    val animate = if (!reduceMotion()) !isLowPowerMode(LocalContext.current) else false
    val clock = rememberAnimationTime(animate)
    // Frozen scenes use time 0, so shafts and motes always freeze at the same pose.
    val time = if (!animate) 0.0 else clock
    val rayColor = currentTheme.lightRayColor
    // For intensity 0 to 1, shaft strength runs 0.45 to 1.0 and mote strength runs 0.3 to 0.8.
    val shaftStrength = 0.55 * intensity + 0.45
    val moteStrength = 0.5 * intensity + 0.3
    Canvas(modifier) {
        // Nothing is drawn on an empty canvas.
        if (size.width <= 0f || size.height <= 0f) return@Canvas
        for (shaft in SunShaft.all) {
            val sway = sin(shaft.swayRate * time + shaft.phase).toFloat()
            // Each shaft's top slides ±3.5% of the width. Flicker varies between 0.56 and 1.0 at
            // 2.3× the sway rate.
            val swayOffset = size.width * sway * 0.035f
            val flicker = sin(shaft.swayRate * time * 2.3 + shaft.phase) * 0.22 + 0.78
            val halfTop = size.width * shaft.topWidth * 0.5f
            val topX = size.width * shaft.originX + swayOffset
            val bottomY = size.height * shaft.reach
            val bottomX = size.width * shaft.tilt + topX
            // The beam widens 1.7× toward its end. The top edge starts 6% above the canvas so no
            // hard cap is visible.
            val halfBottom = 1.7f * halfTop
            val beam = Path().apply {
                moveTo(topX - halfTop, -size.height * 0.06f)
                lineTo(halfTop + topX, -size.height * 0.06f)
                lineTo(bottomX + halfBottom, bottomY)
                lineTo(bottomX - halfBottom, bottomY)
                close()
            }
            val strength = (shaft.strength * flicker * shaftStrength).toFloat()
            // Alpha fades along the beam axis from top to bottom. Plus blending adds the light to
            // what lies beneath.
            drawPath(
                beam,
                Brush.linearGradient(
                    0f to rayColor.copy(alpha = (0.55f * strength).coerceIn(0f, 1f)),
                    0.35f to rayColor.copy(alpha = (strength * 0.3f).coerceIn(0f, 1f)),
                    0.72f to rayColor.copy(alpha = (strength * 0.08f).coerceIn(0f, 1f)),
                    1f to ComposeColor.Transparent,
                    start = Offset(topX, 0f),
                    end = Offset(bottomX, bottomY),
                ),
                blendMode = BlendMode.Plus,
            )
        }
        for (i in 0 until 16) {
            val fi = i.toDouble()
            val seed = 0.73 * fi
            // The 0.65 power packs motes toward the bottom. Mote 1 gets depthT of about 0.17, and
            // depths range from 0 to 1, giving y between 18% and 98% of the height.
            val depthT = (fi / 15).pow(0.65)
            val moteY = size.height * (0.8 * depthT + 0.18).toFloat()
            val drift = sin((0.34 - 0.16 * depthT) * time + seed).toFloat()
            val driftX = size.width * drift
            val d = depthT.toFloat()
            // Mote width is 24% to 54% of the width plus 0, 5 or 10% by index. Height grows from
            // 1.6dp to 5dp with depth.
            val moteWidth = size.width * (i % 3 * 0.05 + (0.3 * depthT + 0.24)).toFloat()
            val moteHeight = (d * 3.4f + 1.6f) * density
            // The base x is spread by fi·0.37 mod 1. Drift moves deeper motes further, by 10% to
            // 19% of the width.
            val moteX = size.width * (fi * 0.37 % 1.0).toFloat() - moteWidth * 0.3f + (0.09f * d + 0.1f) * driftX
            // Alpha rises with depth and pulses between 0.1 and 1 of its peak before being scaled
            // by mote strength.
            val alpha = ((depthT * 0.15 + 0.09) * (sin(seed * 1.6 + 0.7 * time) * 0.45 + 0.55) * moteStrength)
                .toFloat()
                .coerceIn(0f, 1f)
            drawRoundRect(
                color = ComposeColor.White.copy(alpha = alpha),
                topLeft = Offset(moteX, moteY),
                size = Size(moteWidth, moteHeight),
                cornerRadius = CornerRadius(moteHeight, moteHeight),
                blendMode = BlendMode.Plus,
            )
        }
    }
}

/** Capsule badge with an icon and a value. */
@Composable
fun ReefStatBadge(icon: String, value: String, tint: ComposeColor) {
    // A capsule tinted at 13% with a 22% outline, holding an 11dp icon and the value.
    Row(
        modifier = Modifier
            .background(tint.copy(alpha = 0.13f), CircleShape)
            .border(1.dp, tint.copy(alpha = 0.22f), CircleShape)
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon(icon, Modifier.size(11.dp), tint)
        Text(
            text = value,
            color = ComposeColor.White,
            style = IOSFont.system(12, FontWeight.SemiBold),
        )
    }
}

/** Water gradient, two distant ridges, sand dunes with a crest line and
 *  scattered pebbles. */
@Composable
fun StaticReefBackgroundView(width: Float, height: Float, modifier: Modifier = Modifier.fillMaxSize()) {
    val currentTheme = AppContainer.theme.currentTheme
    Canvas(modifier) {
        // The floor height is computed from the dp size and converted to pixels, because the
        // canvas itself works in pixels.
        val floorHeight = ReefSeabed.floorHeight(Size(width, height)) * density
        drawRect(Brush.verticalGradient(currentTheme.waterGradient))

        val farHeight = size.height * 0.4f
        val farBase = size.height - floorHeight * 0.72f
        val far = ridgePath(size.width, farHeight)
        // The ridge spans 0 to farHeight, so this shift centers it vertically on farBase, 72% of
        // the floor height above the bottom.
        far.translate(Offset(0f, farBase - farHeight / 2))
        drawPath(far, ComposeColor(0.13f, 0.4f, 0.62f).copy(alpha = 0.45f))

        val nearHeight = size.height * 0.3f
        val nearBase = size.height - 0.45f * floorHeight
        // Mirrored so the near ridge doesn't line up with the far one.
        withTransform({ scale(-1f, 1f, Offset(size.width / 2, 0f)) }) {
            val near = ridgePath(size.width, nearHeight)
            near.translate(Offset(0f, nearBase - nearHeight / 2))
            drawPath(near, ComposeColor(0.05f, 0.19f, 0.34f).copy(alpha = 0.55f))
        }

        val duneTop = size.height - floorHeight
        val dune = ReefSeabed.dunePath(size.width, duneTop, size.height)
        val sandColors = currentTheme.sandColors
        drawPath(dune, Brush.verticalGradient(sandColors, duneTop, size.height))
        val crest = Path()
        // Draws the crest as a polyline. The first point starts it and every later point adds a
        // segment.
        ReefSeabed.crestPoints(size.width, duneTop, floorHeight).forEachIndexed { index, point ->
            if (index == 0) crest.moveTo(point.x, point.y) else crest.lineTo(point.x, point.y)
        }
        drawPath(crest, ComposeColor.White.copy(alpha = 0.2f), style = Stroke(width = density * 1.5f))
        // A soft white highlight is laid over the dune, centered on its top edge at 42% of the
        // width.
        drawPath(
            dune,
            Brush.radialGradient(
                listOf(ComposeColor.White.copy(alpha = 0.16f), ComposeColor.Transparent),
                center = Offset(size.width * 0.42f, duneTop),
                radius = size.width * 0.65f,
            ),
        )

        // Pebbles use the darkest sand color, the last in the list, or brown when the list is
        // empty.
        val pebbleColor = (sandColors.lastOrNull() ?: SystemColors.brown).copy(alpha = 0.26f)
        for (i in 0 until 9) {
            val t = i / 8f
            // Width is (i·31 mod 7)·0.05 + 0.22 of the width. For example, i = 1 gives 3·0.05 +
            // 0.22 = 0.37.
            val pebbleWidth = (i * 31 % 7 * 0.3f / 6f + 0.22f) * size.width
            val pebbleHeight = (1.4f * t + 1f) * density
            val centerX = size.width / 2
            // The center is (i·43 mod 100)/100 + 0.15 of the width. For example, i = 1 gives 0.58.
            val pebbleX = (i * 43 % 100 / 100f - 0.35f) * size.width + centerX
            val halfFloor = floorHeight / 2
            drawRoundRect(
                color = pebbleColor,
                topLeft = Offset(
                    pebbleX - pebbleWidth / 2,
                    (t * 0.72f + 0.22f) * floorHeight + (duneTop + halfFloor) - halfFloor - pebbleHeight / 2,
                ),
                size = Size(pebbleWidth, pebbleHeight),
                cornerRadius = CornerRadius(pebbleHeight, pebbleHeight),
            )
        }
    }
}

/** The bespoke drawable for a creature (`creature_<id>`), else a shared
 *  fallback for a few creatures, else null. */
@SuppressLint("DiscouragedApi")
@Composable
fun creatureArtRes(creatureId: String): Int? {
    val ctx = LocalContext.current
    // The lookup is cached per creature id. getIdentifier returns 0 when no drawable named
    // creature_<id> exists.
    return remember(creatureId) {
        val byId = ctx.resources.getIdentifier("creature_$creatureId", "drawable", ctx.packageName)
        if (byId != 0) {
            byId
        } else {
            when (creatureId) {
                "clownfish" -> R.drawable.reef_fish
                "rare_gold_turtle" -> R.drawable.turtle_texture
                else -> null
            }
        }
    }
}

/** Color filter combining saturation, brightness, colorize and tint; null when
 *  every input is neutral. */
fun elementColorFilter(
    saturation: Double,
    brightness: Double,
    tint: ComposeColor?,
    tintAmount: Float,
    colorize: ComposeColor? = null,
    colorizeAmount: Float = 0f,
): ColorFilter? {
    val needsColorize = colorize != null && colorizeAmount > 0
    // Exact neutral inputs return null, so untouched elements draw with no filter.
    if (saturation == 1.0 && brightness == 0.0 && tint == null && !needsColorize) return null
    // Builds an identity 4×5 row-major matrix: rows are R, G, B and A, and index 4 of each row is
    // the offset, in 0..255 units.
    val m = FloatArray(20).also {
        it[0] = 1f; it[6] = 1f; it[12] = 1f; it[18] = 1f
    }
    // saturation matrix
    val sr = 0.213f
    val sg = 0.715f
    val sb = 0.072f
    val s = saturation.toFloat()
    val inv = 1f - s
    m[0] = inv * sr + s;
    m[1] = inv * sg;
    m[2] = inv * sb
    m[5] = inv * sr;
    m[6] = inv * sg + s;
    m[7] = inv * sb
    m[10] = inv * sr;
    m[11] = inv * sg;
    m[12] = inv * sb + s
    // A brightness of 0.2 adds 51 to each color channel's offset.
    val b = (255 * brightness).toFloat()
    m[4] += b;
    m[9] += b;
    m[14] += b
    if (needsColorize) {
        // Luminance of each matrix column, pushed toward the colorize color.
        val luma = FloatArray(5) { i -> m[i + 10] * 0.114f + (m[i + 5] * 0.587f + m[i] * 0.299f) }
        val c = colorize!!
        val target = floatArrayOf(c.red, c.green, c.blue)
        for (row in 0 until 3) {
            for (col in 0 until 5) {
                val i = row * 5 + col
                // Blends each color row toward the target times luminance, with a 1.35 gain. At
                // amount 0.5 an entry becomes half the old value plus 0.675·target·luma.
                m[i] = target[row] * colorizeAmount * 1.35f * luma[col] + (1f - colorizeAmount) * m[i]
            }
        }
    }
    // Tint scales every color entry, including offsets, by 1 − amount, then adds the tint color.
    // At amount 0.4 and a tint red of 0.5, the red offset gains 51.
    if (tint != null && tintAmount > 0f) {
        val keep = 1f - tintAmount
        for (i in 0 until 15) m[i] *= keep
        m[4] += tint.red * 255f * tintAmount
        m[9] += tint.green * 255f * tintAmount
        m[14] += tint.blue * 255f * tintAmount
    }
    return ColorFilter.colorMatrix(ColorMatrix(m))
}

/** Element frame in scene space: the element's center, anchored above the
 *  seabed, and its side length. */
fun elementFrame(
    element: ReefElement,
    visualState: ReefVisualState,
    size: Size,
): Pair<Offset, Float> {
    // side is the element's depth scale times the size the visual state gives it.
    val side = element.depthScale * visualState.size(element)
    val plantHeight = ReefSeabed.plantHeight(element, size)
    val sink = element.kind.plantSink * side
    // The element's bottom sits plantHeight above the scene bottom and is pushed down by plantSink
    // × side. For example, height 600, plantHeight 80, side 60 and plantSink 0.1 give y = 600 − 80
    // − 30 + 6 = 496.
    val center = Offset(element.unitX * size.width, size.height - plantHeight - side / 2 + sink)
    return Pair(center, side)
}

/**
 * Reads the reduce-motion setting from the current context.
 */
@Composable
fun reduceMotion(): Boolean = shouldReduceMotion(LocalContext.current)

/** Measures content without constraints and centers it on this point. */
private fun Modifier.requiredSizeUnbounded(): Modifier =
    this.then(
        Modifier.layout { measurable, _ ->
            val placeable = measurable.measure(Constraints())
            // Reporting 0×0 hides the content's size from the parent, and placing it at minus half
            // its size centers it on the point.
            layout(0, 0) {
                placeable.place(-placeable.width / 2, -placeable.height / 2)
            }
        },
    )

/**
 * A closed ridge shape: the bottom edge sits at height and a three-curve wavy top spans the full
 * width, with control points between 0.22 and 0.68 of the height.
 */
private fun ridgePath(width: Float, height: Float): Path = Path().apply {
    moveTo(0f, height)
    lineTo(0f, 0.58f * height)
    cubicTo(0.08f * width, 0.36f * height, 0.17f * width, 0.62f * height, 0.28f * width, 0.42f * height)
    cubicTo(0.39f * width, 0.22f * height, 0.48f * width, 0.68f * height, 0.56f * width, 0.5f * height)
    cubicTo(0.7f * width, 0.24f * height, 0.84f * width, 0.54f * height, width, height * 0.38f)
    lineTo(width, height)
    close()
}

/** Shifts a color's hue over time, keeping it saturated and fully bright. */
private fun shimmerColor(base: ComposeColor, time: Double): ComposeColor {
    // Converts to an Android packed color so the platform's HSV conversion can be used. Alpha is
    // dropped.
    val argb = Color.rgb(
        (base.red * 255).toInt(), (base.green * 255).toInt(), (base.blue * 255).toInt()
    )
    val hsv = FloatArray(3)
    Color.colorToHSV(argb, hsv)
    // The hue turns 36° per time unit, a full cycle every 10 units. Saturation is at least 0.35
    // and value is always 1.
    return ComposeColor.hsv(((time * 36 + hsv[0]) % 360.0).toFloat(), max(0.35f, hsv[1]), 1f)
}

/**
 * Moves each channel toward white by amount, keeping alpha. A red of 0.2 lightened by 0.5 becomes
 * 0.6.
 */
private fun lighten(color: ComposeColor, amount: Float): ComposeColor = ComposeColor(
    red = color.red + (1f - color.red) * amount,
    green = color.green + (1f - color.green) * amount,
    blue = color.blue + (1f - color.blue) * amount,
    alpha = color.alpha,
)
