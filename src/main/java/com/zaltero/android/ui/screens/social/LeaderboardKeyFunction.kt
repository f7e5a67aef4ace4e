package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.LeaderboardEntry

// Maps an item index to the key of the entry at that index.
private class LeaderboardKeyFunction(
    private val key: (LeaderboardEntry) -> Any,
    private val items: List<LeaderboardEntry>,
) : (Int) -> Any { override fun invoke(index: Int): Any = key(items[index]) }
