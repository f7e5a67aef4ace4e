/*
 * Holds the Compose-observable state for AI health insights: a weekly summary, a daily tip,
 * locally detected patterns, two loading flags and one shared error. fetchWeeklySummary reads the
 * week's vitals from HealthKitManager, asks GeminiService for a summary, then derives patterns
 * from the same vitals. fetchDailyTip does the same with today's vitals. Each fetch is skipped
 * while its last result is under an hour old unless forced, and refreshAll forces both in turn.
 */
package com.zaltero.android.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.backend.GeminiService
import com.zaltero.android.backend.userMessage
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.HealthInsight
import com.zaltero.android.models.HealthInsight.ActionItem
import com.zaltero.android.models.HealthInsight.InsightType
import com.zaltero.android.models.HealthInsight.RelatedMetric
import java.text.NumberFormat

class InsightsViewModel(
    private val healthKitManager: HealthKitManager,
    private val geminiService: GeminiService = GeminiService()
) {
    var weeklyInsight by mutableStateOf<HealthInsight?>(null)
        private set

    var dailyTip by mutableStateOf<HealthInsight?>(null)
        private set

    var patterns by mutableStateOf<List<HealthInsight>>(emptyList())
        private set

    var isLoadingWeekly by mutableStateOf(false)
        private set

    var isLoadingTip by mutableStateOf(false)
        private set

    var error by mutableStateOf<InsightError?>(null)
        private set

    // Cache
    private var lastWeeklyFetch: Long? = null
    private var lastTipFetch: Long? = null
    /**
     * 3,600,000 ms is 60 × 60 × 1000, one hour. Both the weekly and the tip cache use it.
     */
    private val cacheExpirationMs = 3600000L // 1 hour

    class InsightError(message: String) : Exception(message) {
        companion object {
            /**
             * The getter builds a new InsightError on every access.
             */
            val NotConfigured: InsightError
                get() = InsightError(
                    "AI insights are temporarily unavailable. Please verify backend configuration and try again later."
                )

            fun fetchFailed(message: String): InsightError =
                InsightError("Failed to generate insights: $message")
        }
    }

    /**
     * The cache skip needs both a timestamp and a non-null insight. For example, a fetch at 10:00
     * and a call at 10:30 return without touching state. After a failed fetch, lastWeeklyFetch
     * keeps its older value.
     */
    suspend fun fetchWeeklySummary(forceRefresh: Boolean = false) {
        if (!forceRefresh) {
            lastWeeklyFetch?.let { last ->
                if (System.currentTimeMillis() - last < cacheExpirationMs && weeklyInsight != null) {
                    return
                }
            }
        }

        // This check returns before isLoadingWeekly is set, so the loading flag never changes when
        // the service is not configured.
        if (!geminiService.isConfigured) {
            error = InsightError.NotConfigured
            return
        }

        isLoadingWeekly = true
        // This clears any earlier error, including one left by the tip fetch. Only the weekly
        // fetch clears error before it starts.
        error = null

        try {
            val vitals = healthKitManager.fetchWeeklyVitals()
            weeklyInsight = geminiService.generateWeeklySummary(vitals)
            lastWeeklyFetch = System.currentTimeMillis()

            // Generate patterns
            patterns = detectPatterns(vitals)

        } catch (e: Exception) {
            // If the summary call throws, patterns keeps its previous list, because detectPatterns
            // is never reached.
            error = InsightError.fetchFailed(e.userMessage())
        }

        // This is reached after success and after a caught failure alike.
        isLoadingWeekly = false
    }

    suspend fun fetchDailyTip(forceRefresh: Boolean = false) {
        if (!forceRefresh) {
            lastTipFetch?.let { last ->
                if (System.currentTimeMillis() - last < cacheExpirationMs && dailyTip != null) {
                    return
                }
            }
        }

        if (!geminiService.isConfigured) {
            error = InsightError.NotConfigured
            return
        }

        isLoadingTip = true

        try {
            // This reads the manager's current todayVitals property rather than requesting new
            // data.
            val todayVitals = healthKitManager.todayVitals
            dailyTip = geminiService.getDailyTip(todayVitals)
            lastTipFetch = System.currentTimeMillis()
        } catch (e: Exception) {
            error = InsightError.fetchFailed(e.userMessage())
        }

        isLoadingTip = false
    }

    suspend fun refreshAll() {
        // The calls run one after the other, so the tip fetch starts only after the weekly fetch
        // finishes. A tip error then overwrites any weekly error.
        fetchWeeklySummary(forceRefresh = true)
        fetchDailyTip(forceRefresh = true)
    }

    fun markActionComplete(actionItem: ActionItem, insight: HealthInsight) {
    }

    private fun detectPatterns(vitals: List<DailyVitals>): List<HealthInsight> {
        val detectedPatterns = mutableListOf<HealthInsight>()

        // Sleep-activity correlation
        val goodSleepDays = vitals.filter { it.sleepHours >= 7.0 }
        val poorSleepDays = vitals.filter { it.sleepHours < 7.0 }

        // Both groups must be non-empty, because each average divides by its group's size.
        if (goodSleepDays.isNotEmpty() && poorSleepDays.isNotEmpty()) {
            // These use integer division, which truncates. For example, good-sleep days of 9,000
            // and 11,000 steps average 10,000. Poor-sleep days of 7,000, 8,000 and 8,500 average
            // 7,833. The difference of 2,167 is over 1,000, so the pattern is added.
            val avgStepsGoodSleep = goodSleepDays.sumOf { it.steps } / goodSleepDays.size
            val avgStepsPoorSleep = poorSleepDays.sumOf { it.steps } / poorSleepDays.size
            val difference = avgStepsGoodSleep - avgStepsPoorSleep

            if (difference > 1000) {
                // The output uses the default locale's grouping, so 2167 may show as "2,167".
                val formatter = NumberFormat.getIntegerInstance()
                val diffFormatted = formatter.format(difference)
                detectedPatterns.add(
                    HealthInsight(
                        type = InsightType.PATTERN,
                        title = "Sleep & Activity Connection",
                        content = "On days when you get 7+ hours of sleep, you walk an average of $diffFormatted more steps. Prioritizing rest could help you stay more active!",
                        relatedMetrics = listOf(
                            RelatedMetric(name = "Extra Steps", value = "+$diffFormatted", trend = RelatedMetric.Trend.UP)
                        )
                    )
                )
            }
        }

        // Streak detection
        val daysWithGoalMet = vitals.count { it.steps >= 10000 }
        // For example, five days at 10,000 steps or more give the value "5/7". The text and the
        // "/7" are fixed whatever the size of vitals.
        if (daysWithGoalMet >= 5) {
            detectedPatterns.add(
                HealthInsight(
                    type = InsightType.ACHIEVEMENT,
                    title = "Step Goal Streak",
                    content = "You've hit your 10,000 step goal $daysWithGoalMet out of 7 days this week! That's excellent consistency.",
                    relatedMetrics = listOf(
                        RelatedMetric(name = "Goal Days", value = "$daysWithGoalMet/7", trend = RelatedMetric.Trend.UP)
                    )
                )
            )
        }

        // This may be empty, and an empty list replaces any earlier patterns.
        return detectedPatterns
    }
}
