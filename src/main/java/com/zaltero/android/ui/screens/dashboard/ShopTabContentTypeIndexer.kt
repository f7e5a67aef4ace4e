package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefItem

/**
 * Turns a per-item content type function into a lookup by index; null passes through.
 */
internal class ShopTabContentTypeIndexer(
    private val contentType: Function1<Any, Any?>,
    private val items: List<ReefItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
