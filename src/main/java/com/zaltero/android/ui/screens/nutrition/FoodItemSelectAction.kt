/*
 * Wraps a food and the shared selection state as a no-argument callback that, when invoked, marks
 * that food as selected.
 */
package com.zaltero.android.ui.screens.nutrition

import androidx.compose.runtime.MutableState
import com.zaltero.android.models.FoodItem

internal class FoodItemSelectAction(
    private val food: FoodItem,
    private val selectedFood: MutableState<FoodItem?>
) : () -> Unit {
    override fun invoke() {
        selectedFood.value = food
    }
}
