/*
 * Pairs a text label with a double value as an immutable data record.
 */
package com.zaltero.android.ui.components

data class ChartPoint(
    val label: String,
    val value: Double,
)
