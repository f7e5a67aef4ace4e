/*
 * Describes one confetti piece: position, color, rotation, spin and duration in milliseconds.
 */
package com.zaltero.android.ui.components

import androidx.compose.ui.graphics.Color

internal data class ConfettiPiece(
    val x: Float,
    val color: Color,
    val rotation: Float,
    val spin: Float,
    val durationMs: Int,
)
