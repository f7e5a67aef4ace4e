/*
 * Lists the leaderboard tabs.
 */
package com.zaltero.android.ui.screens.social

/**
 * Each tab pairs a label with an icon name.
 */
internal enum class LeaderboardTab(val rawValue: String, val icon: String) {
    GLOBAL("Global", "globe"),
    WEEKLY("Weekly", "calendar.badge.clock"),
    FRIENDS("Friends", "person.2.fill"),
}
