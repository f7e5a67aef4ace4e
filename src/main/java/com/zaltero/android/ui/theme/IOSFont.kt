/*
 * Defines a fixed scale of text styles as font size, weight and line height in sp, plus two
 * overloads for one-off sizes. Every style comes from one private factory, so only those three
 * fields are set and every other TextStyle field keeps its default.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/// <summary>
/// iOS-like text style scale: font sizes, weights and line heights in sp.
/// </summary>
object IOSFont {
    // ── Typography Scale ───────────────────────────────────────────────

    val largeTitle = style(34.sp, FontWeight.Normal, lineHeight = 41.sp)
    val title = style(28.sp, FontWeight.Normal, lineHeight = 34.sp)
    val title2 = style(22.sp, FontWeight.Normal, lineHeight = 28.sp)
    val title3 = style(20.sp, FontWeight.Normal, lineHeight = 25.sp)
    /**
     * Shares body's 17 sp size and line height; only the SemiBold weight sets it apart.
     */
    val headline = style(17.sp, FontWeight.SemiBold, lineHeight = 22.sp)
    val subheadline = style(15.sp, FontWeight.Normal, lineHeight = 20.sp)
    val body = style(17.sp, FontWeight.Normal, lineHeight = 22.sp)
    val callout = style(16.sp, FontWeight.Normal, lineHeight = 21.sp)
    val footnote = style(13.sp, FontWeight.Normal, lineHeight = 18.sp)
    val caption = style(12.sp, FontWeight.Normal, lineHeight = 16.sp)
    /**
     * The tightest leading in the scale: line height is only 2 sp above the font size.
     */
    val caption2 = style(11.sp, FontWeight.Normal, lineHeight = 13.sp)

    // ── Custom style ───────────────────────────────────────────────────

    fun system(size: Int, weight: FontWeight = FontWeight.Normal): TextStyle =
        style(size.sp, weight)

    /**
     * Float overload for fractional sizes; neither overload sets a line height, so layout uses the
     * font's own spacing.
     */
    fun system(size: Float, weight: FontWeight = FontWeight.Normal): TextStyle =
        style(size.sp, weight)

    /**
     * Line height defaults to Unspecified, which the two system helpers rely on.
     */
    private fun style(size: androidx.compose.ui.unit.TextUnit, weight: FontWeight, lineHeight: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified): TextStyle =
        TextStyle(
            fontSize = size,
            fontWeight = weight,
            lineHeight = lineHeight
        )
}
