/*
 * Holds value records for light shafts and one fixed list of six of them; nothing here draws them.
 */
package com.zaltero.android.ui.screens.dashboard

internal data class SunShaft(
    val originX: Float, val topWidth: Float, val tilt: Float,
    val reach: Float, val strength: Double, val phase: Double, val swayRate: Double,
) {
    companion object {
        /**
         * Ordered by originX, rising from 0.14 to 0.93; only the third has reach and strength 1.
         */
        val all = listOf(
            SunShaft(0.14f, 0.13f, 0.10f, 0.92f, 0.85, 0.0, 0.13),
            SunShaft(0.31f, 0.09f, 0.07f, 0.74f, 0.62, 1.9, 0.17),
            SunShaft(0.47f, 0.17f, 0.13f, 1.00f, 1.00, 3.4, 0.11),
            SunShaft(0.63f, 0.08f, 0.05f, 0.68f, 0.55, 5.1, 0.19),
            SunShaft(0.78f, 0.14f, 0.11f, 0.88f, 0.78, 2.6, 0.14),
            SunShaft(0.93f, 0.10f, 0.08f, 0.72f, 0.60, 4.3, 0.16),
        )
    }
}
