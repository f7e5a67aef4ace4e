package com.zaltero.android.ui.screens.dashboard

/**
 * Maps a list index to its item's content type; bad indexes throw.
 */
class TrophiesTabItemsContentType3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
