/*
 * Lists the social sections, each pairing a display label with an icon name of the kind SFIcon
 * takes.
 */
package com.zaltero.android.ui.screens.social

// region Social Section

enum class SocialSection(val rawValue: String, val icon: String) {
    ACTIVITY("Activity", "bell.fill"),
    LEADERBOARD("Leaderboard", "chart.bar.fill"),
    CIRCLES("Circles", "person.3.fill"),
    FRIENDS("Friends", "person.2.fill"),
}

// endregion
