package com.zaltero.android.ui.components

import androidx.compose.ui.graphics.Color

/**
 * A single bar in a bar-chart view: a label, value, color, and an
 * optional "dimmed" flag.
 */
data class ChartBar(
    val label: String,
    val value: Double,
    val color: Color,
    val dimmed: Boolean = false
)
