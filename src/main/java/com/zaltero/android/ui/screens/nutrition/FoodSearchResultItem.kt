/*
 * Draws one tappable food search result inside a lazy list: a full-width box with a
 * half-transparent card background holding the result row, followed by a divider. Tapping writes
 * this item's food into the selection state, which the caller owns and can observe.
 */
package com.zaltero.android.ui.screens.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.FoodItem
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors

@Composable
fun LazyItemScope.FoodSearchResultItem(
    food: FoodItem,
    selectedFood: MutableState<FoodItem?>
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground.copy(alpha = 0.5f))
            .plainClickable(onClick = remember(food) { FoodItemSelectAction(food, selectedFood) })
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        FoodSearchResultRow(food)
    }
    FormDivider()
}
