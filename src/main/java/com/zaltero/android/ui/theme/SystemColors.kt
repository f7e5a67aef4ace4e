/*
 * Holds a fixed palette of named Compose colors as shared constants, with white and black taken
 * directly from the Compose Color constants rather than written as hex values.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.graphics.Color

object SystemColors {
    val red: Color = Color(0xFFFF453A)
    val orange: Color = Color(0xFFFF9F0A)
    val yellow: Color = Color(0xFFFFD60A)
    val green: Color = Color(0xFF30D158)
    val mint: Color = Color(0xFF63E6E2)
    val teal: Color = Color(0xFF40C8E0)
    val cyan: Color = Color(0xFF64D2FF)
    val blue: Color = Color(0xFF0A84FF)
    val indigo: Color = Color(0xFF5E5CE6)
    val purple: Color = Color(0xFFBF5AF2)
    val pink: Color = Color(0xFFFF375F)
    val brown: Color = Color(0xFFAC8E68)
    val gray: Color = Color(0xFF8E8E93)
    val white: Color = Color.White
    val black: Color = Color.Black
}
