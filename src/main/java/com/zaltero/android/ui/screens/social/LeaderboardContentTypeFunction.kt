/*
 * Maps a lazy-list index to the content type of that entry.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.LeaderboardEntry

/**
 * Index must be within items, or items[index] throws.
 */
private class LeaderboardContentTypeFunction(
    private val contentType: (LeaderboardEntry) -> Any?,
    private val items: List<LeaderboardEntry>,
) : (Int) -> Any? { override fun invoke(index: Int): Any? = contentType(items[index]) }
