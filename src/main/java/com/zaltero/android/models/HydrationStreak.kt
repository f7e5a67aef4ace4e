/*
 * Mutable current and longest streak counts, plus a nullable last-goal-met date.
 */
package com.zaltero.android.models

data class HydrationStreak(
    var currentStreak: Int = 0,
    var longestStreak: Int = 0,
    var lastGoalMetDate: Long? = null
)
