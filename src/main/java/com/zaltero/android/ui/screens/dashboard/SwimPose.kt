/*
 * Immutable pose record whose defaults are zero angles, unit scale, no lift and joint 0.45.
 */
package com.zaltero.android.ui.screens.dashboard

data class SwimPose(
    val tailDeg: Float = 0f, val joint: Float = 0.45f,
    val yawDeg: Float = 0f, val pitchDeg: Float = 0f, val rollDeg: Float = 0f,
    val scaleX: Float = 1f, val scaleY: Float = 1f, val liftDp: Float = 0f,
)
