package com.zaltero.android.ui.screens.dashboard

/**
 * Gives the key for the item at an index; the key is never null.
 */
class TrophiesTabItemsKey6(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
