/*
 * Describes time-limited events by start and end instants in epoch milliseconds and reads the
 * system clock to decide whether one is running and how long it has left. The built-in events are
 * rebuilt on every access from month/day pairs placed at local midnight, and current returns the
 * first whose window contains now, so results can change between calls.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import java.time.LocalDate
import java.time.ZoneId

/**
 * Seasonal Event Model
 * Limited-time seasonal events
 */
data class SeasonalEvent(
    val id: String,
    val name: String,
    val description: String,
    val startDate: Long, // milliseconds
    val endDate: Long,   // milliseconds
    val themeColor: Color,
    val icon: String,
    val relatedAchievementID: String?
) {
    val isActive: Boolean
        get() {
            val now = System.currentTimeMillis()
            // Both ends are inclusive, so an event counts as active at exactly startDate and at
            // exactly endDate.
            return now in startDate..endDate
        }

    val timeRemaining: String
        get() {
            val now = System.currentTimeMillis()
            // Only a passed end is checked; an event that has not started yet still reports the
            // time until its end.
            if (now >= endDate) return "Ended"

            val diff = (endDate - now) / 1000.0
            val days = (diff / 86400).toInt()
            // Whole days and leftover whole hours, both truncated; e.g. 93,600 seconds left gives
            // "1d 2h left", while under one hour gives "0h left".
            val hours = ((diff % 86400) / 3600).toInt()

            return if (days > 0) {
                "${days}d ${hours}h left"
            } else {
                "${hours}h left"
            }
        }

    companion object {
        /** Returns the current active seasonal event */
        val current: SeasonalEvent? get() {
            // Checked in this order and the first active one wins; debugEvent is not in the list,
            // so it never becomes current.
            return listOf(
                winterSolstice,
                newYearKickoff,
                springCleaning
            ).find { it.isActive }
        }

        /** Helper to create a timestamp for a specific month/day in the current year */
        private fun localMidnight(month: Int, day: Int): Long {
            val zone = ZoneId.systemDefault()
            // The year comes from today's date, so every event window is placed in the current
            // calendar year.
            val year = LocalDate.now(zone).year
            // LocalDate.of throws for a month or day that does not exist.
            return LocalDate.of(year, month, day)
                .atStartOfDay(zone)
                .toInstant()
                .toEpochMilli()
        }

        /** Winter Solstice: Dec 20 - Dec 26 */
        val winterSolstice: SeasonalEvent
            get() = SeasonalEvent(
                id = "winter_solstice",
                name = "Winter Solstice",
                description = "Celebrate the longest night with mindfulness.",
                startDate = localMidnight(12, 20),
                endDate = localMidnight(12, 26),
                themeColor = SystemColors.indigo,
                icon = "snowflake",
                relatedAchievementID = "event_winter_solstice"
            )

        /** New Year Kickoff: Jan 1 - Jan 31 */
        val newYearKickoff: SeasonalEvent
            get() = SeasonalEvent(
                id = "new_year_kickoff",
                name = "New Year Challenge",
                description = "Start the year strong with perfect consistency.",
                startDate = localMidnight(1, 1),
                endDate = localMidnight(1, 31),
                themeColor = SystemColors.pink,
                icon = "fireworks",
                relatedAchievementID = "event_new_year"
            )

        /** Spring Cleaning: Mar 20 - Apr 20 */
        val springCleaning: SeasonalEvent
            get() = SeasonalEvent(
                id = "spring_cleaning",
                name = "Spring Cleaning",
                description = "Clean up your habits and refresh your goals.",
                startDate = localMidnight(3, 20),
                endDate = localMidnight(4, 20),
                themeColor = SystemColors.green,
                icon = "leaf.circle.fill",
                relatedAchievementID = "event_spring_cleaning"
            )

        /** Debug helper: event that started an hour ago and ends in 24h */
        val debugEvent: SeasonalEvent
            get() {
                // The window runs from one hour before to 24 hours after this getter is read, so
                // the event is active right after creation.
                val now = System.currentTimeMillis()
                return SeasonalEvent(
                    id = "debug_event",
                    name = "Test Event",
                    description = "A temporary event for testing.",
                    startDate = now - 3600000,
                    endDate = now + 86400000,
                    themeColor = SystemColors.orange,
                    icon = "ant.fill",
                    relatedAchievementID = null
                )
            }
    }
}
