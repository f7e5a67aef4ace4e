package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.zaltero.android.models.ReefItem

/**
 * Adapts an item-based span to the grid's index-based callback. Items must be the list the grid
 * was sized from, or indexing throws.
 */
private class ItemsTabSpanLambda(
    private val span: LazyGridItemSpanScope.(ReefItem) -> GridItemSpan,
    private val items: List<ReefItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
