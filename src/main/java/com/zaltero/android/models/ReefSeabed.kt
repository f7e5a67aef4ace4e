package com.zaltero.android.models

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.sin

/**
 * The sandbar at the reef floor. Living elements rest on its crest so the seabed
 * reads as one continuous ground.
 *
 * x runs 0…1 across the width, y grows downward. [crestHeight] anchors the plants.
 */
object ReefSeabed {

    /** Multiplier from a placed element's depth to its root bias. */
    const val PLACED_DEPTH_RANGE = 0.5f

    /**
     * The dune crest's height (above the canvas bottom, in px) at fractional [unitX].
     * Slow undulation -- a floor, not a wave -- so plants can root against it.
     */
    fun crestHeight(unitX: Float, size: Size): Float {
        val floor = floorHeight(size)
        val profile = crestFraction(unitX)
        return profile * floor
    }

    /** Normalized crest profile at [unitX], a broad swell plus a small ripple. */
    fun crestFraction(unitX: Float): Float {
        // Outside 0…1, the crest holds its edge height instead of continuing the sines.
        val x = unitX.coerceIn(0f, 1f)
        // The swell peaks at x = 0.5, where (0.5 - 0.10) * 1.25π = π/2 gives 0.96. At x = 0 it is
        // about 0.63, and it stays within 0.48…0.96.
        val base = 0.72 + 0.24 * sin((x.toDouble() - 0.10) * PI * 1.25)
        // The ripple adds at most ±0.05, so the sum stays within 0.43…1.01.
        val ripple = 0.05 * sin(x.toDouble() * PI * 3.4 + 0.6)
        return (base + ripple).toFloat()
    }

    /**
     * [samples] + 1 points along the dune crest across [width]; the crest rises from
     * [top] + [height] by [crestFraction] of [height].
     */
    fun crestPoints(
        width: Float,
        top: Float,
        height: Float,
        samples: Int = 96
    ): List<Offset> = (0..samples).map { i ->
        val fraction = i.toFloat() / samples
        // y grows downward, so a crest fraction of 1 lands on top and 0 lands on top + height.
        Offset(width * fraction, (1 - crestFraction(fraction)) * height + top)
    }

    /**
     * The dune as a closed shape: the crest from [top] across [width], then down to
     * [bottom] and back along it.
     */
    fun dunePath(width: Float, top: Float, bottom: Float): Path {
        val path = Path()
        crestPoints(width, top, bottom - top).forEachIndexed { i, pt ->
            if (i == 0) path.moveTo(pt.x, pt.y) else path.lineTo(pt.x, pt.y)
        }
        path.lineTo(width, bottom)
        path.lineTo(0f, bottom)
        path.close()
        return path
    }

    /** Sand floor height (px): 27% of the canvas height, at least 80px. */
    fun floorHeight(size: Size): Float = max(80f, size.height * 0.27f)

    /** Root bias for an element placed at [depth]; deeper placements sit lower. */
    fun placedPlantBias(depth: Float): Float = -(depth * PLACED_DEPTH_RANGE + 0.04f)

    /**
     * Height a floor-rooted plant grows up from: the local crest plus the placement or
     * band bias and the element's own bias.
     */
    fun plantHeight(element: ReefElement, size: Size): Float {
        val bias = if (element.placedDepth != null) {
            placedPlantBias(element.placedDepth)
        } else {
            element.band.plantBias
        }
        // Both bias terms come from px values, so element.plantBias is added as px, while the band
        // or placement bias scales with floor height.
        return crestHeight(element.unitX, size) + floorHeight(size) * bias + element.plantBias
    }
}
