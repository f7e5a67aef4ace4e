/*
 * Mutable counters for current and longest streaks plus last entry time.
 */
package com.zaltero.android.models

data class MoodStreak(var currentStreak: Int = 0, var longestStreak: Int = 0, var lastEntryDate: Long? = null)
