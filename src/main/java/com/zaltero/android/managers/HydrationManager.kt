/*
 * Keeps today's water intake, the hydration goals, a seven-day history and a goal streak as
 * Compose state, reading and writing entries and goals through the tables of an AppSchema.
 * configure must run first: until a schema is set, writes and goal loading return early and entry
 * queries yield empty lists. Each change (adding or deleting water, changing the goal) writes to
 * storage and then rebuilds today's entries, today's summary, the weekly history and the streak in
 * that order, because the streak is computed from the history. It also turns the goal settings
 * into daily reminder notifications and reports logged water to the gamification manager.
 */
package com.zaltero.android.managers

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyHydrationSummary
import com.zaltero.android.models.HydrationStreak
import com.zaltero.android.models.UserHydrationGoals
import com.zaltero.android.models.WaterEntry
import com.zaltero.android.notifications.LocalNotifications
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.Cal

class HydrationManager {
    private val todayEntriesState = mutableStateOf<List<WaterEntry>>(emptyList())
    /**
     * Public reads go through getters over private state, so only this class's setters change what
     * observers see.
     */
    val todayEntries: List<WaterEntry> get() = todayEntriesState.value

    // Goals are edited in place, so every assignment must notify observers
    private val goalsState = mutableStateOf<UserHydrationGoals?>(null, neverEqualPolicy())
    val goals: UserHydrationGoals? get() = goalsState.value

    private val todaySummaryState = mutableStateOf<DailyHydrationSummary?>(null)
    val todaySummary: DailyHydrationSummary? get() = todaySummaryState.value

    private val weeklyHistoryState = mutableStateOf<List<DailyHydrationSummary>>(emptyList())
    val weeklyHistory: List<DailyHydrationSummary> get() = weeklyHistoryState.value

    private val streakState = mutableStateOf(HydrationStreak())
    val streak: HydrationStreak get() = streakState.value

    private val isLoadingState = mutableStateOf(false)
    val isLoading: Boolean get() = isLoadingState.value

    private var schema: AppSchema? = null

    val todayTotal: Int get() = todayEntries.sumOf { it.amount }
    /**
     * Falls back to 2400 mL while no goals record is loaded.
     */
    val dailyGoal: Int get() = goals?.dailyGoalML ?: 2400
    /**
     * Clamped to 1.0, so 3000 mL against a 2400 mL goal reports 1.0, and a goal of zero gives 0.0
     * instead of dividing by zero.
     */
    val progress: Double get() = if (dailyGoal > 0) minOf(todayTotal.toDouble() / dailyGoal, 1.0) else 0.0
    val remaining: Int get() = maxOf(0, dailyGoal - todayTotal)
    val isGoalMet: Boolean get() = todayTotal >= dailyGoal
    /**
     * Truncates rather than rounds: 1000 of 2400 mL is 0.4166…, reported as 41.
     */
    val percentComplete: Int get() = (progress * 100).toInt()

    /**
     * Goals load first because each weekly summary records the current dailyGoal, and the history
     * must exist before the streak is counted from it.
     */
    fun configure(schema: AppSchema) {
        this.schema = schema
        loadGoals()
        loadTodayEntries()
        loadWeeklyHistory()
        calculateStreak()
    }

    // ── Add Water ──────────────────────────────────────────
    fun addWater(amount: Int, source: WaterEntry.WaterSource = WaterEntry.WaterSource.QUICK_ADD) {
        val waterEntries = schema?.waterEntries ?: return

        val entry = WaterEntry(amount = amount, source = source)
        waterEntries.insert(entry)
        waterEntries.save()
        // Prepending keeps the newest-first order that loadTodayEntries produces, without querying
        // storage again.
        setTodayEntries(listOf(entry) + todayEntries)
        updateTodaySummary()
        loadWeeklyHistory()
        calculateStreak()

        AppContainer.gamification.recordWaterLogged()
        if (isGoalMet) {
            // GamificationManager counts the goal hit once a day.
            AppContainer.gamification.recordHydrationGoalHit()
        }
    }

    fun addQuickAmount(quickAmount: WaterEntry.QuickAmount) {
        addWater(quickAmount.amountML, WaterEntry.WaterSource.QUICK_ADD)
    }

    fun addCustomAmount(ml: Int) {
        addWater(ml, WaterEntry.WaterSource.MANUAL)
    }

    fun deleteEntry(entry: WaterEntry) {
        val waterEntries = schema?.waterEntries ?: return
        waterEntries.delete(entry)
        waterEntries.save()
        // Entries are matched by id, so a copy of an entry with the same id still removes it.
        setTodayEntries(todayEntries.filter { it.id != entry.id })
        updateTodaySummary()
        loadWeeklyHistory()
        calculateStreak()
    }

    // ── Load ────────────────────────────────────────────────
    fun refresh() {
        loadTodayEntries()
        loadWeeklyHistory()
        calculateStreak()
    }

    private fun loadTodayEntries() {
        val start = Cal.startOfDay()
        val end = Cal.addDays(start, 1)
        // The range is half-open, so an entry stamped exactly at the next midnight belongs to
        // tomorrow.
        setTodayEntries(entriesBetween(start, end).sortedByDescending { it.timestamp })
        updateTodaySummary()
    }

    private fun loadWeeklyHistory() {
        if (schema == null) return
        val summaries = mutableListOf<DailyHydrationSummary>()
        // Index 0 is today, so the history runs from newest to oldest, which the streak loop
        // depends on.
        for (i in 0..6) {
            val day = Cal.startOfDay(Cal.addDays(System.currentTimeMillis(), -i))
            val next = Cal.addDays(day, 1)
            val entries = entriesBetween(day, next).sortedBy { it.timestamp }
            val total = entries.sumOf { it.amount }
            // Every past day is judged against today's goal value, which is why updateGoal
            // rebuilds the whole history.
            summaries.add(DailyHydrationSummary(day, total, dailyGoal, entries))
        }
        setWeeklyHistory(summaries)
    }

    private fun loadGoals() {
        val hydrationGoals = schema?.hydrationGoals ?: return
        // Only the first stored record is used; when there is none, defaults are inserted and
        // saved so later in-place edits have a stored row.
        val existing: UserHydrationGoals? = hydrationGoals.first()
        if (existing != null) {
            setGoals(existing)
            return
        }
        val defaults = UserHydrationGoals()
        hydrationGoals.insert(defaults)
        hydrationGoals.save()
        setGoals(defaults)
    }

    private fun entriesBetween(start: Long, end: Long): List<WaterEntry> {
        return schema?.waterEntries?.fetch { it.timestamp in start until end }.orEmpty()
    }

    private fun saveGoals() {
        schema?.hydrationGoals?.save()
        // Reassigning the same object still notifies observers because the state uses
        // neverEqualPolicy.
        setGoals(goals)
    }

    // ── Streak ──────────────────────────────────────────────
    private fun calculateStreak() {
        var consecutive = 0
        var longest = 0
        var streakStart: Long? = null

        // Walks newest to oldest: missed days before any met day are skipped, so an unmet today
        // does not break a streak ending yesterday, and the first miss after a run ends the loop.
        // For met flags [no, yes, yes, no, yes] the result is 2, and streakStart is yesterday's
        // date. The count can never exceed seven.
        for (summary in weeklyHistory) {
            if (summary.isGoalMet) {
                consecutive += 1
                longest = maxOf(longest, consecutive)
                if (streakStart == null) {
                    streakStart = summary.date
                }
            } else if (consecutive > 0) {
                break
            }
        }

        setStreak(
            HydrationStreak(
                currentStreak = consecutive,
                longestStreak = longest,
                lastGoalMetDate = streakStart,
            ),
        )
    }

    // ── Update Goal ─────────────────────────────────────────
    fun updateGoal(ml: Int) {
        // When no goals are loaded the new value is dropped, but the remaining steps still run.
        goals?.dailyGoalML = ml
        saveGoals()
        updateTodaySummary()
        loadWeeklyHistory()
        calculateStreak()
    }

    // ── Reminder Scheduling ──────────────────────────────────
    fun scheduleReminders() {
        val currentGoals = goals ?: return
        if (!currentGoals.reminderEnabled) return

        // Clearing first means that a changed interval leaves no reminders at hours that are no
        // longer in the sequence.
        cancelReminders()

        // Hours step from start to end inclusive: start 8, end 20 and interval 3 give reminders at
        // 8, 11, 14, 17 and 20.
        var hour = currentGoals.reminderStartHour
        while (hour <= currentGoals.reminderEndHour) {
            LocalNotifications.addDaily(
                id = "hydration_reminder_$hour",
                title = "💧 Time to Hydrate!",
                body = "Take a moment to drink some water and keep working toward your daily goal.",
                hour = hour,
                minute = 0,
            )
            hour += currentGoals.reminderIntervalHours
        }
    }

    fun cancelReminders() {
        // Ids for all 24 hours are removed, which covers every hour that scheduleReminders could
        // have used.
        LocalNotifications.remove(
            (0..23).map { hour -> "hydration_reminder_$hour" },
        )
    }

    fun updateReminders(enabled: Boolean, intervalHours: Int) {
        goals?.reminderEnabled = enabled
        goals?.reminderIntervalHours = intervalHours
        saveGoals()

        if (enabled) {
            // scheduleReminders cancels the old set itself before adding the new one.
            scheduleReminders()
        } else {
            cancelReminders()
        }
    }

    suspend fun requestNotificationPermission() = LocalNotifications.requestAuthorization()

    private fun updateTodaySummary() {
        setTodaySummary(
            DailyHydrationSummary(
                date = System.currentTimeMillis(),
                totalML = todayTotal,
                goalML = dailyGoal,
                entries = todayEntries,
            ),
        )
    }

    private fun setGoals(goals: UserHydrationGoals?) {
        goalsState.value = goals
    }

    private fun setLoading(loading: Boolean) {
        isLoadingState.value = loading
    }

    private fun setStreak(streak: HydrationStreak) {
        streakState.value = streak
    }

    private fun setTodayEntries(entries: List<WaterEntry>) {
        todayEntriesState.value = entries
    }

    private fun setTodaySummary(summary: DailyHydrationSummary?) {
        todaySummaryState.value = summary
    }

    private fun setWeeklyHistory(history: List<DailyHydrationSummary>) {
        weeklyHistoryState.value = history
    }
}
