/*
 * Summarizes one day's mood entries. The id is generated per instance, and every other value is
 * recomputed from the entry list on each read.
 */
package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID

data class DailyMoodSummary(
    val date: Long,
    val entries: List<MoodEntry>,
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals and hashCode,
     * and every copy gets a fresh id.
     */
    val id: String = newUUID()

    val averagePositivity: Double
        get() {
            // Guards against dividing by zero for a day with no entries.
            if (entries.isEmpty()) return 0.0
            return entries.sumOf { it.mood.positivityScore.toDouble() } / entries.size
        }

    val dominantMood: Mood?
        get() = entries.map { it.mood }.mostCommon()?.first

    val mostCommonTrigger: MoodTrigger?
        get() {
            val allTriggers = entries.flatMap { it.triggers }
            return allTriggers.mostCommon()?.first
        }

    val formattedDate: String
        get() = DateFormatters.weekdayMonthDay(date)
}
