/*
 * Draws reef creature art that swims in place. swimStyle maps a creature id to a style, with
 * unknown ids falling to FISH, and swimPose turns that style, a time and a phase into a SwimPose
 * of sine-driven angles and scales. The posed modifier applies scale, tilt and yaw through a
 * graphics layer, mirrored when facing left, while tailBend redraws the content in two clipped
 * halves so the part left of the joint rotates. Nothing here animates by itself: callers must
 * recompute the pose as time advances.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.zaltero.android.models.ReefCreature

import kotlin.math.PI
import kotlin.math.max
import kotlin.math.sin

/**
 * Uses dedicated art when creatureArtRes has a resource for this id, otherwise CreatureImageView;
 * either way the image fills the posed Box.
 */
@Composable
fun AnimatedCreatureArt(
    creature: ReefCreature,
    pose: SwimPose,
    facingRight: Boolean,
    modifier: Modifier = Modifier,
) {
    val artRes = creatureArtRes(creature.id)
    Box(modifier = modifier.posed(pose, facingRight)) {
        if (artRes != null) {
            Image(
                painter = painterResource(artRes),
                contentDescription = creature.name,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            // No dedicated art: fall back to the generic creature view, mirrored horizontally.
            CreatureImageView(creature, Modifier.matchParentSize().graphicsLayer { scaleX = -1f })
        }
    }
}

@Composable
fun AnimatedFishImage(
    resId: Int,
    pose: SwimPose,
    facingRight: Boolean,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = modifier.posed(pose, facingRight),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Order matters: tailBend comes after graphicsLayer in the chain, so the bent drawing sits inside
 * the layer and is flipped, scaled and rotated with it.
 */
private fun Modifier.posed(pose: SwimPose, facingRight: Boolean): Modifier =
    this
        .graphicsLayer {
            val sx = if (facingRight) 1f else -1f
            scaleX = sx * pose.scaleX
            scaleY = pose.scaleY
            // Tilt is negated when facing left so it follows the horizontal flip; for example
            // pitch 2 and roll 3 give 5 degrees facing right and -5 facing left.
            rotationZ = if (facingRight) pose.pitchDeg + pose.rollDeg else -(pose.pitchDeg + pose.rollDeg)
            rotationY = pose.yawDeg
            // Camera distance is in pixels, so scaling it by density keeps the rotationY
            // perspective alike across screen densities.
            cameraDistance = 12f * density
        }
        .tailBend(pose.tailDeg, pose.joint)

// ── Per-species understanding ─────────────────────────────────────────────────

fun swimStyle(creatureId: String): SwimStyle = when (creatureId) {
    "octopus", "kraken"            -> SwimStyle.OCTOPUS
    "biolum_jelly"                 -> SwimStyle.JELLY
    "manta_ray"                    -> SwimStyle.RAY
    "pufferfish"                   -> SwimStyle.PUFFER
    "leviathan", "hammerhead",
    "whale_shark"                  -> SwimStyle.SHARK
    "moray_eel", "sea_dragon"     -> SwimStyle.EEL
    "rare_gold_turtle"            -> SwimStyle.TURTLE
    "seahorse"                     -> SwimStyle.SEAHORSE
    else                           -> SwimStyle.FISH
}

// ── Pose computation ──────────────────────────────────────────────────────────

fun swimPose(style: SwimStyle, time: Double, phase: Double): SwimPose {
    // One sine cycle per 1/freq units of time, shifted by phase in cycles; time 0, phase 0.25 and
    // freq 2.4 return 1, and an offset of PI / 2 gives the cosine.
    fun s(freq: Double, offset: Double = 0.0): Float =
        sin(2 * PI * (freq * time + phase) + offset).toFloat()

    // Used as an expression with no else branch, this when compiles only while every SwimStyle has
    // a case.
    return when (style) {

        SwimStyle.FISH -> SwimPose(
            tailDeg   = s(2.4) * 16f,
            rollDeg   = s(2.4, PI / 2) * 5f
        )

        SwimStyle.PUFFER -> SwimPose(
            tailDeg   = s(3.2) * 11f,
            rollDeg   = s(3.2, PI / 2) * 4f,
            scaleX    = 1f + 0.04f * s(0.5),
            scaleY    = 1f + 0.04f * s(0.5)
        )

        SwimStyle.SHARK -> SwimPose(
            // Long, rigid body: only the part behind the joint bends.
            tailDeg   = s(0.8) * 10f,
            joint     = 0.4f,
            rollDeg   = 7f * s(0.8, PI / 2),
            pitchDeg  = 1.5f * s(0.4)
        )

        SwimStyle.EEL -> SwimPose(
            tailDeg   = s(1.2) * 18f,
            joint     = 0.55f,
            rollDeg   = s(1.2, PI / 2) * 6f,
            pitchDeg  = 3.0f * s(0.6)
        )

        // One flap value drives both stretch and yaw so they stay in step: flap 1 gives scaleY
        // 1.16 and yaw -3.
        SwimStyle.RAY -> {
            val flap = s(0.55)
            SwimPose(
                // Flapping wings: the body stretches and turns with each beat.
                pitchDeg  = s(0.27) * 2f,
                scaleY    = 1f + 0.16f * flap,
                yawDeg    = flap * -3f
            )
        }

        // Width and height move oppositely (pulse 1 gives 1.07 by 0.90), and max limits the yaw to
        // the positive half of the pulse, leaving it 0 otherwise.
        SwimStyle.JELLY -> {
            val pulse = s(0.7)
            SwimPose(
                scaleX   = 1f + 0.07f * pulse,
                scaleY   = 1f - 0.10f * pulse,
                yawDeg   = max(0f, pulse) * -7f
            )
        }

        SwimStyle.OCTOPUS -> {
            val pulse = s(0.45)
            SwimPose(
                pitchDeg = s(0.3) * 6f,
                // squeeze when pushing off, relax when drifting
                scaleX   = 1f + 0.06f * pulse,
                scaleY   = 1f - 0.08f * pulse,
                yawDeg   = max(0f, pulse) * -5f
            )
        }

        SwimStyle.TURTLE -> SwimPose(
            pitchDeg  = s(0.35) * 5f,
            rollDeg   = s(0.35, PI / 2) * 5f,
            scaleY    = 1f + 0.03f * s(0.7)
        )

        SwimStyle.SEAHORSE -> SwimPose(
            pitchDeg  = s(0.5) * 8f,
            yawDeg    = s(0.9) * 4f
        )
    }
}

// ── Modifier ──────────────────────────────────────────────────────────────────

fun Modifier.tailBend(angleDeg: Float, joint: Float): Modifier =
    drawWithContent {
        if (angleDeg == 0f) { drawContent(); return@drawWithContent }

        val w     = size.width
        val h     = size.height
        val jx    = w * joint

        // The right part is drawn unrotated; each clip overlaps the joint by one pixel so no seam
        // shows between the halves.
        clipRect(left = jx - 1f, top = 0f, right = w, bottom = h) { this@drawWithContent.drawContent() }

        // The left part, up to the joint, rotates around the joint's vertical middle.
        rotate(degrees = angleDeg, pivot = Offset(jx, h / 2)) {
            clipRect(left = 0f, top = 0f, right = jx + 1f, bottom = size.height) { this@drawWithContent.drawContent() }
        }
    }
