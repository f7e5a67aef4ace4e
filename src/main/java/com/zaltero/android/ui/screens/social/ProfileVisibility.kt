/*
 * Lists the three profile visibility choices, each with a label, an icon name and a description,
 * and maps each one to the matching privacy level of the user profile.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.UserProfile

// region Profile Visibility

internal enum class ProfileVisibility(val rawValue: String, val icon: String, val description: String) {
    PUBLIC("Public", "globe", "Anyone can view your profile"),
    FRIENDS_ONLY("Friends Only", "person.2.fill", "Only friends can see details"),
    PRIVATE("Private", "lock.fill", "Profile is hidden from search");

    /** The profile's privacy level this choice stands for. */
    val privacyLevel: UserProfile.PrivacyLevel
        get() = when (this) {
            PUBLIC -> UserProfile.PrivacyLevel.EVERYONE
            FRIENDS_ONLY -> UserProfile.PrivacyLevel.FRIENDS_ONLY
            // PRIVATE is the one case whose name differs from the level it maps to, HIDDEN.
            PRIVATE -> UserProfile.PrivacyLevel.HIDDEN
        }
}

// endregion
