package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefItem

/**
 * Turns a per-item key function into a lookup by index; the index must lie within items.
 */
internal class ShopTabKeyIndexer2(
    private val key: Function1<Any, Any>,
    private val items: List<ReefItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
