package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefItem

/**
 * Same rendering as ShopTabItemContent: one shop item card for the item at each grid index, with
 * the same manager and callback.
 */
internal class ShopTabBuyItemContent(
    private val items: List<ReefItem>,
    private val reefItems: ReefInventoryManager,
    private val onBuy: (String) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        val item = items[index]
        ShopTab_ShopItemCard(reefItems, onBuy, item)
    }
}
