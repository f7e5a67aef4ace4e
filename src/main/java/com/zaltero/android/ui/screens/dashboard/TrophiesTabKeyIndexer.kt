package com.zaltero.android.ui.screens.dashboard

/**
 * Items are typed Any, so key receives whatever the trophies list holds at that index.
 */
internal class TrophiesTabKeyIndexer(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
