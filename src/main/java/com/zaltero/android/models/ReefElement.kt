package com.zaltero.android.models

import androidx.compose.ui.graphics.Color

/**
 * Only id, kind, unitX and baseSize have no defaults, so every element must supply them. With
 * placedDepth 0.5, depthScale is 0.8 + 0.5 · 0.4 = 1.0; placedDepth 0 gives 0.8 and 1 gives 1.2.
 */
data class ReefElement(
    val id: String,
    val kind: ReefElementKind,
    val band: ReefDepthBand = ReefDepthBand.MIDGROUND,
    /** Normalized horizontal position of the element. */
    val unitX: Float,
    val plantBias: Float = 0f,
    val baseSize: Float,
    val sizeMetric: ReefSizeMetric = ReefSizeMetric.Fixed,
    val scalesWithGrowth: Boolean = true,
    val color: Color = Color.White,
    val glow: ReefGlowStyle? = null,
    val saturationBase: Double? = null,
    val stepScaleFactor: Double = 0.0,
    val mirrorScale: Pair<Float, Float>? = null,
    val opacity: Double = 1.0,
    val rotationDegrees: Double = 0.0,
    val brightnessRule: com.zaltero.android.models.ReefBrightnessRule? = null,
    val interaction: ReefInteraction? = null,
    val unlock: ReefUnlockRequirement = ReefUnlockRequirement.Always,
    val displayName: String = "Reef growth",
    /** When set, overrides the band's depth scale (see [depthScale]). */
    val placedDepth: Float? = null,
    val tintStrength: Float = 0f,
    val effect: ReefItemEffect = ReefItemEffect.NONE,
) {
    /** Depth scale: `0.8 + placedDepth · 0.4` when [placedDepth] is set, otherwise the band's. */
    val depthScale: Float
        get() = placedDepth?.let { 0.8f + it * 0.4f } ?: band.depthScale
}
