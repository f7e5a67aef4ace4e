package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefItem

/**
 * Maps a grid index to the key of the item at that index; the index must lie within items.
 */
private class ItemsTabKeyLambda(
    private val key: (ReefItem) -> Any,
    private val items: List<ReefItem>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
