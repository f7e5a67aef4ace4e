package com.zaltero.android.ui.theme

/**
 * Values step by 4 from xs to xxl, then by 8 up to huge.
 */
object CoralSpacing {
    val xs: Float = 4.toFloat()
    val sm: Float = 8.toFloat()
    val md: Float = 12.toFloat()
    val lg: Float = 16.toFloat()
    val xl: Float = 20.toFloat()
    val xxl: Float = 24.toFloat()
    val xxxl: Float = 32.toFloat()
    val huge: Float = 40.toFloat()
}
