package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.GridItemSpanScope
import com.zaltero.android.models.ReefItem

/**
 * Looks up the item at index and asks the span function for its grid span; the index must lie
 * within items.
 */
internal class ShopTabSpanIndexer(
    private val span: Function2<GridItemSpanScope, Any, GridItemSpan>,
    private val items: List<ReefItem>,
) : Function2<GridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: GridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
