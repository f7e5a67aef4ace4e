/*
 * Holds mood and journal data read from an AppSchema store as Compose state, so UI reading these
 * properties recomposes when they change. configure must run first: until a schema is set, every
 * load and mutation returns early and the lists stay empty. Each mutation writes through the
 * store, saves, and then edits the in-memory lists directly instead of reloading them. Mood
 * changes then recompute the streak and seven-day trends from recentMoods, while the derived
 * getters recompute on every read.
 */
package com.zaltero.android.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.zaltero.android.models.DailyMoodSummary
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.Mood
import com.zaltero.android.models.MoodEntry
import com.zaltero.android.models.MoodInsight
import com.zaltero.android.models.MoodStreak
import com.zaltero.android.models.MoodTrigger
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.Cal
import java.time.LocalDate

/**
 * Central manager for mood and journal data operations.
 */
class MoodManager {
    private var schema: AppSchema? = null

    /**
     * Kept newest first by the descending sort in loadTodayMoods and by logMood prepending;
     * lastMood depends on this order.
     */
    var todayMoods by mutableStateOf<List<MoodEntry>>(emptyList())
        private set
    /**
     * A load keeps the 50 newest entries, but logMood prepends without trimming, so the list can
     * exceed 50 until the next refresh.
     */
    var recentMoods by mutableStateOf<List<MoodEntry>>(emptyList())
        private set
    // Never-equal policy: reassigning the same list still notifies observers after in-place edits.
    var journalEntries by mutableStateOf<List<JournalEntry>>(emptyList(), neverEqualPolicy())
        private set
    var streak by mutableStateOf(MoodStreak())
        private set
    var insights by mutableStateOf<List<MoodInsight>>(emptyList())
        private set
    var weeklyTrends by mutableStateOf<List<DailyMoodSummary>>(emptyList())
        private set

    val averageMoodToday: Double
        get() {
            if (todayMoods.isEmpty()) return 0.0
            // Mean positivity score, for example scores 2 and 5 give 3.5; no entries gives 0.0
            // rather than dividing by zero.
            return todayMoods.sumOf { it.mood.positivityScore.toDouble() } / todayMoods.size
        }

    val bookmarkedEntries: List<JournalEntry>
        get() = journalEntries.filter { it.isBookmarked }

    val hasCheckedInToday: Boolean get() = todayMoods.isNotEmpty()

    val lastMood: Mood? get() = todayMoods.firstOrNull()?.mood

    /**
     * eachCount keeps first-seen key order and maxByOrNull returns the first maximum, so on a tie
     * the mood met first, the newest, wins; null when the list is empty.
     */
    val mostCommonMood: Mood?
        get() = recentMoods.groupingBy { it.mood }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key

    val mostCommonTrigger: MoodTrigger?
        get() {
            // Every trigger of every recent entry is counted, so one entry with three triggers
            // adds three counts.
            val allTriggers = recentMoods.flatMap { it.triggers }
            return allTriggers.groupingBy { it }
                .eachCount()
                .maxByOrNull { it.value }
                ?.key
        }

    fun configure(schema: AppSchema) {
        this.schema = schema
        loadTodayMoods()
        loadRecentMoods()
        loadJournalEntries()
        calculateStreak()
        calculateWeeklyTrends()
    }

    val totalJournalEntries: Int get() = journalEntries.size

    val weeklyMoodArray: List<Mood?>
        get() {
            val now = System.currentTimeMillis()
            // Builds seven slots, then reverses them so index 0 is six days ago and index 6 is
            // today; a slot is null when no summary matches that day or its dominantMood is null.
            return (0..6).map { daysAgo ->
                val date = Cal.addDays(now, -daysAgo)
                weeklyTrends.find { Cal.isSameDay(it.date, date) }?.dominantMood
            }.reversed()
        }

    val isConfigured: Boolean get() = schema != null

    fun createJournalEntry(
        title: String? = null,
        content: String,
        mood: Mood? = null,
        moodIntensity: Int? = null,
        triggers: List<MoodTrigger> = emptyList(),
        tags: List<String> = emptyList()
    ) {
        val store = schema?.journalEntries ?: return
        val entry = JournalEntry(
            title = title,
            content = content,
            mood = mood,
            moodIntensity = moodIntensity,
            triggers = triggers,
            tags = tags
        )
        store.insert(entry)
        store.save()
        // Prepending keeps the list newest first without fetching again.
        journalEntries = listOf(entry) + journalEntries
    }

    fun deleteJournalEntry(entry: JournalEntry) {
        val store = schema?.journalEntries ?: return
        store.delete(entry)
        store.save()
        journalEntries = journalEntries.filter { it.id != entry.id }
    }

    fun deleteMood(entry: MoodEntry) {
        val store = schema?.moodEntries ?: return
        store.delete(entry)
        store.save()
        todayMoods = todayMoods.filter { it.id != entry.id }
        recentMoods = recentMoods.filter { it.id != entry.id }
        calculateStreak()
        calculateWeeklyTrends()
    }

    fun generateInsights(sleepHours: Double? = null, steps: Int? = null) {
        insights = MoodInsight.generateInsights(recentMoods, sleepHours = sleepHours, steps = steps)
    }

    fun logMood(
        mood: Mood,
        intensity: Int = 3,
        triggers: List<MoodTrigger> = emptyList(),
        note: String? = null
    ) {
        val store = schema?.moodEntries ?: return
        val entry = MoodEntry(
            mood = mood,
            intensity = intensity,
            triggers = triggers,
            note = note
        )
        store.insert(entry)
        store.save()
        todayMoods = listOf(entry) + todayMoods
        recentMoods = listOf(entry) + recentMoods
        // Streak and trends derive only from recentMoods, so they are recomputed after it changes.
        calculateStreak()
        calculateWeeklyTrends()
    }

    fun refresh() {
        loadTodayMoods()
        loadRecentMoods()
        loadJournalEntries()
        calculateStreak()
        calculateWeeklyTrends()
    }

    fun toggleBookmark(entry: JournalEntry) {
        // The entry is changed in place, so the list reference stays the same;
        // updateJournalEntry's reassignment still notifies observers because of the never-equal
        // policy.
        entry.isBookmarked = !entry.isBookmarked
        updateJournalEntry(entry)
    }

    fun updateJournalEntry(entry: JournalEntry) {
        val store = schema?.journalEntries ?: return
        // Word count is refreshed before saving so the stored count matches the edited content.
        entry.updateWordCount()
        store.save()
        journalEntries = journalEntries
    }

    private fun calculateStreak() {
        val entries = recentMoods
        // Reduces entries to distinct calendar days in Cal.zone, newest first, so several
        // check-ins on one day count once.
        val dates = entries.map { Cal.localDate(it.timestamp) }.distinct().sortedDescending()

        var currentStreak = 0
        val today = LocalDate.now(Cal.zone)
        var lastDate: LocalDate? = null

        for (date in dates) {
            if (currentStreak == 0) {
                // A run may start yesterday, so not yet checking in today keeps the streak. Days
                // today, yesterday and three days ago give 2, because the gap stops the loop.
                if (date == today || date == today.minusDays(1)) {
                    currentStreak = 1
                    lastDate = date
                } else break
            } else {
                val expected = lastDate!!.minusDays(1)
                if (date == expected) {
                    currentStreak++
                    lastDate = date
                } else break
            }
        }

        streak = MoodStreak(
            currentStreak = currentStreak,
            longestStreak = maxOf(currentStreak, streak.longestStreak),
            lastEntryDate = todayMoods.firstOrNull()?.timestamp
        )
    }

    private fun calculateWeeklyTrends() {
        val trends = mutableListOf<DailyMoodSummary>()
        for (daysAgo in 0..6) {
            // Index 0 is the start of today and index 6 the start of six days ago, so trends run
            // newest first, opposite to weeklyMoodArray.
            val date = Cal.startOfDay(Cal.addDays(System.currentTimeMillis(), -daysAgo))
            val dayMoods = recentMoods.filter { Cal.isSameDay(it.timestamp, date) }
            trends.add(DailyMoodSummary(date, dayMoods))
        }
        weeklyTrends = trends
    }

    private fun loadJournalEntries() {
        val store = schema?.journalEntries ?: return
        // Only the 30 newest entries are kept.
        journalEntries = store.fetchAll().sortedByDescending { it.timestamp }.take(30)
    }

    private fun loadRecentMoods() {
        val store = schema?.moodEntries ?: return
        recentMoods = store.fetchAll().sortedByDescending { it.timestamp }.take(50)
    }

    private fun loadTodayMoods() {
        val store = schema?.moodEntries ?: return
        val start = Cal.startOfDay()
        val end = Cal.addDays(start, 1)
        // The range [start, end) includes midnight today and excludes midnight tomorrow.
        todayMoods = store.fetch { it.timestamp >= start && it.timestamp < end }
            .sortedByDescending { it.timestamp }
    }
}
