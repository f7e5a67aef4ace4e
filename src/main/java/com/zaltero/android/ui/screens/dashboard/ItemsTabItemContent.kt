package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefItem

private class ItemsTabItemContent(
    private val items: List<ReefItem>,
    private val reefItems: ReefInventoryManager,
    private val onAdd: (ReefItem) -> Unit,
    private val onRemoveFish: (ReefItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        val available = reefItems.availableCount(item.id)
        // Fish show both placed and remaining counts; other items show only what is left.
        if (item.isFish) {
            val placed = reefItems.placedCount(item.id)
            val subtitle = if (placed > 0 && available > 0) {
                "$placed swimming · $available left"
            } else if (placed > 0) {
                "$placed swimming"
            } else {
                "Tap to release"
            }
            // A fish card stays enabled while any are placed, even with none left, so it can still
            // be removed. Adding is guarded by available separately, and remove is null when none
            // are placed.
            ItemCard(
                item,
                subtitle,
                available <= 0 && placed == 0,
                { if (available > 0) onAdd(item) },
                if (placed > 0) ({ onRemoveFish(item) }) else null,
            )
        } else {
            ItemCard(
                item,
                if (available > 0) "$available left" else "All placed",
                available <= 0,
                { if (available > 0) onAdd(item) },
            )
        }
    }
}
