/*
 * Brightness rules pair an Int hydration-percent or Double vitality threshold with an amount.
 */
package com.zaltero.android.models

sealed class ReefBrightnessRule {
    data class HydrationPercent(val threshold: Int, val amount: Double) : ReefBrightnessRule()
    data class Vitality(val threshold: Double, val amount: Double) : ReefBrightnessRule()
}
