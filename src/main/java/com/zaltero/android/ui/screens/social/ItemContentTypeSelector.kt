package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.UserProfile

// Resolves the lazy-list content type of the item at the given index through [contentType].
internal class ItemContentTypeSelector(
    private val contentType: (UserProfile) -> Any?,
    private val items: List<UserProfile>,
) {
    /**
     * Index must lie within items, or the list lookup throws IndexOutOfBoundsException.
     */
    operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
