/*
 * Defines goal kinds, each pairing a lowercase raw string with a display label that may differ, as
 * WATER shows "Hydration".
 */
package com.zaltero.android.models

enum class GoalType(val rawValue: String) {
    STEPS("steps"),
    WATER("water"),
    MEALS("meals"),
    MEDITATION("meditation"),
    SLEEP("sleep");

    val displayName: String get() = when (this) {
        STEPS -> "Steps"
        WATER -> "Hydration"
        MEALS -> "Nutrition"
        MEDITATION -> "Meditation"
        SLEEP -> "Sleep"
    }
}
