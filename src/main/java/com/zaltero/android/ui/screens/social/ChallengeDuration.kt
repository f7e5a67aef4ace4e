/*
 * Fixed challenge lengths, each pairing a day count with a display label and an icon name.
 */
package com.zaltero.android.ui.screens.social

internal enum class ChallengeDuration(val rawValue: Int, val displayName: String, val icon: String) {
    THREE_DAYS(3, "3 Days", "hare.fill"),
    WEEK(7, "1 Week", "calendar"),
    TWO_WEEKS(14, "2 Weeks", "calendar.badge.clock"),
    MONTH(30, "1 Month", "calendar.circle.fill");
}
