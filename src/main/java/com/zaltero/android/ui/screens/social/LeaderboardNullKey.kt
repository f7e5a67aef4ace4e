package com.zaltero.android.ui.screens.social

// Default content type for leaderboard items: none.
private object LeaderboardNullKey : (Any) -> Any? { override fun invoke(p1: Any): Any? = null }
