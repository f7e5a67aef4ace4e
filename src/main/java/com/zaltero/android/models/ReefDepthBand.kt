/*
 * Defines three drawing layers of the reef scene, each with fixed opacity, scale, tint, parallax,
 * plant bias and z values; the background is fainter, smaller, more tinted and slower moving,
 * while the foreground is largest and has the highest z.
 */
package com.zaltero.android.models

enum class ReefDepthBand(val rawValue: String) {
    BACKGROUND("background"),
    MIDGROUND("midground"),
    FOREGROUND("foreground");

    val alpha: Float
        get() = when (this) {
            BACKGROUND -> 0.55f
            MIDGROUND -> 1.0f
            FOREGROUND -> 1.0f
        }

    val depthScale: Float
        get() = when (this) {
            BACKGROUND -> 0.52f
            MIDGROUND -> 1.0f
            FOREGROUND -> 1.18f
        }

    val depthTint: Float
        get() = when (this) {
            BACKGROUND -> 0.78f
            MIDGROUND -> 0.10f
            FOREGROUND -> 0.0f
        }

    val parallaxFactor: Float
        get() = when (this) {
            BACKGROUND -> 0.25f
            MIDGROUND -> 0.6f
            FOREGROUND -> 1.0f
        }

    /**
     * Positive only for the background; the other two bands are negative.
     */
    val plantBias: Float
        get() = when (this) {
            BACKGROUND -> 0.14f
            MIDGROUND -> -0.07f
            FOREGROUND -> -0.44f
        }

    val zPosition: Float
        get() = when (this) {
            BACKGROUND -> 0.0f
            MIDGROUND -> 100.0f
            FOREGROUND -> 200.0f
        }
}
