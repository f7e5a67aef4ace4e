/*
 * Chooses how an element's drawn size is derived: steps or hydration divided and clamped, or kept
 * fixed.
 */
package com.zaltero.android.models

sealed class ReefSizeMetric {
    data class Steps(val min: Float, val max: Float, val divisor: Float) : ReefSizeMetric()
    data class Hydration(val min: Float, val max: Float, val divisor: Float) : ReefSizeMetric()
    data object Fixed : ReefSizeMetric()
}
