/*
 * Fixed spacing steps in float units, growing from 4 to 40 in steps of 4, then 8 above 24.
 */
package com.zaltero.android.ui.theme

object CoralSpacing {
    val xs: Float = 4f
    val sm: Float = 8f
    val md: Float = 12f
    val lg: Float = 16f
    val xl: Float = 20f
    val xxl: Float = 24f
    val xxxl: Float = 32f
    val huge: Float = 40f
}
