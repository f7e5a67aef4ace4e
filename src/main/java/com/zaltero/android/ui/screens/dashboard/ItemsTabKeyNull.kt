package com.zaltero.android.ui.screens.dashboard

/**
 * Returns null for any input, so one shared instance serves wherever a selector should yield no
 * value.
 */
private object ItemsTabKeyNull : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
