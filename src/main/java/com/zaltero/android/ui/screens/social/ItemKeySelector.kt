package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.UserProfile

// Resolves the lazy-list key of the item at the given index through [key].
internal class ItemKeySelector(
    private val key: (UserProfile) -> Any?,
    private val items: List<UserProfile>,
) {
    /**
     * An index outside items throws IndexOutOfBoundsException from the list lookup.
     */
    operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
