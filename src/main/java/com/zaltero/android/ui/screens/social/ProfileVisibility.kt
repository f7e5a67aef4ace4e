package com.zaltero.android.ui.screens.social

// region Profile Visibility

private enum class ProfileVisibility(val rawValue: String, val icon: String, val description: String) {
    /**
     * The enum is private, so only code in this file can use these three values.
     */
    PUBLIC("Public", "globe", "Anyone can view your profile"),
    FRIENDS_ONLY("Friends Only", "person.2.fill", "Only friends can see details"),
    PRIVATE("Private", "lock.fill", "Profile is hidden from search"),
}

// endregion
