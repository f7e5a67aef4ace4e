package com.zaltero.android.ui.screens.dashboard

/**
 * Returns null for every item and never reads the argument.
 */
object TrophiesTabNullKey5 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
