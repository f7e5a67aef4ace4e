package com.zaltero.android.ui.screens.dashboard

/**
 * Content type for the item at an index; a bad index throws.
 */
class TrophiesTabItemsContentType7(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
