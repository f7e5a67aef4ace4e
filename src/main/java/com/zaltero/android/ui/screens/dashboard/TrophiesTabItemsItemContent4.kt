package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefItem

class TrophiesTabItemsItemContent4(
    private val items: List<Any?>,
    private val reefItems: ReefInventoryManager,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry must be a ReefItem, or this cast throws.
        val item = items[index] as ReefItem
        val owned = reefItems.ownedCount(item.id)
        // An owned count shows as, e.g., "3×"; zero owned shows no trailing text.
        TrophyRow(
            item = item,
            subtitle = item.source.description,
            trailing = if (owned > 0) "$owned\u00d7" else null,
            progress = null,
        )
    }
}
