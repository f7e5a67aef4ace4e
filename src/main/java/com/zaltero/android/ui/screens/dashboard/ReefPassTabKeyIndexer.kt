package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefPassTier

/**
 * Turns a per-item key function into a lookup by list index.
 */
internal class ReefPassTabKeyIndexer(
    private val key: Function1<Any, Any>,
    private val items: List<ReefPassTier>,
) : Function1<Int, Any> {
    /**
     * Index must lie within items, or List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
