package com.zaltero.android.services

/** What the user asked the reef to optimise for during onboarding; rawValue is what is stored. */
enum class OnboardingFocus(val rawValue: String, val title: String, val icon: String) {
    ENERGY("energy", "Energy", "bolt.fill"),
    NUTRITION("nutrition", "Nutrition", "fork.knife"),
    SLEEP("sleep", "Sleep", "moon.zzz.fill"),
    HYDRATION("hydration", "Hydration", "drop.fill"),
    CONSISTENCY("consistency", "Consistency", "calendar"),
}
