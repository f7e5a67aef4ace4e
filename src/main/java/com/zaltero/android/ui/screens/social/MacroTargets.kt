/*
 * Shared fixed macro target values.
 */
package com.zaltero.android.ui.screens.social

internal object MacroTargets {
    const val PROTEIN = 50.0
    const val CARBS = 275.0
    const val FAT = 70.0
    const val CALORIES = 2000.0
}
