package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefItem

/**
 * Returns whatever contentType gives for the item at index i, null included.
 */
private class ItemsTabContentTypeLambda(
    private val contentType: (ReefItem) -> Any?,
    private val items: List<ReefItem>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
