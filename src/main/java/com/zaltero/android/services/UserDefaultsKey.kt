/*
 * Collects the shared preference key strings in one place, so the services that use them read and
 * write the same names.
 */
package com.zaltero.android.services

/** Preference keys used across ZalteRo services. */
object UserDefaultsKey {
    const val FILE = "zaltero_defaults"

    /**
     * Renaming any of these strings leaves values already stored under the old name unread.
     */
    const val AUTO_SHARE_ENABLED = "autoShareEnabled"
    const val APP_APPEARANCE = "appAppearance"
    const val HAPTICS_ENABLED = "hapticsEnabled"
    const val REDUCE_MOTION_ENABLED = "reduceMotionEnabled"
    const val SHARE_GOALS = "shareGoals"
    const val SHARE_STEPS = "shareSteps"
    const val SHARE_STREAKS = "shareStreaks"
    const val SHARE_ACHIEVEMENTS = "shareAchievements"
    const val SHARE_LEVEL_UPS = "shareLevelUps"
    const val LAST_CONTEXTUAL_REEF_NOTIFICATION_DATE = "lastContextualReefNotificationDate"
    const val HAS_COMPLETED_WELCOME_ONBOARDING = "hasCompletedWelcomeOnboarding"
    const val HAS_SEEN_FRIEND_DISCOVERY_ONBOARDING = "hasSeenFriendDiscoveryOnboarding"
    const val ONBOARDING_DISPLAY_NAME = "onboardingDisplayName"
    const val ONBOARDING_PRIMARY_FOCUS = "onboardingPrimaryFocus"
    const val ONBOARDING_STARTER_CREATURE_ID = "onboardingStarterCreatureId"

    /**
     * Builds one key per user and date string, so cheerKey("abc", "day1") gives "cheer_abc_day1".
     */
    fun cheerKey(userId: String, date: String): String = "cheer_${userId}_$date"
}
