package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.ReefPassTier

/**
 * Turns a per-item content type function into a lookup by list index.
 */
internal class ReefPassTabContentTypeIndexer(
    private val contentType: Function1<Any, Any?>,
    private val items: List<ReefPassTier>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
