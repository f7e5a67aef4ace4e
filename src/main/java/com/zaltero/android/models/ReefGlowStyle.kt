/*
 * Holds a glow setting: a vitality factor paired with a radius.
 */
package com.zaltero.android.models

data class ReefGlowStyle(
    val vitalityFactor: Double,
    val radius: Float,
)
