package com.zaltero.android.ui.screens.dashboard

/** Maps every item to null. */
internal object ShopTabNoKey : Function1<Any?, Any?> {
    /**
     * As a grid key function, null makes items keyed by position.
     */
    override fun invoke(item: Any?): Any? = null
}
