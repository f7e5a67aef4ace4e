/*
 * Turns one day's vitals, together with hydration, meal, meditation, mood, streak and friend
 * inputs, into dashboard content: insights, metric cards, a greeting and date, a progress ratio
 * with a message, a scored reef diagnosis and up to four ranked daily quests. The mutable stepGoal
 * and sleepGoal are shared by the insight, metric and progress methods. dailyReefDiagnosis uses a
 * fixed 8-hour sleep divisor, and dailyReefQuests sets its own step target.
 * persistedDailyReefQuests builds the quest list, sends it to reefQuestService, and takes back the
 * reconciled progress. The two suspend methods only hand work on to HealthKitManager,
 * InsightsViewModel and CompetitionManager.
 */
package com.zaltero.android.viewmodels

import com.zaltero.android.AppContainer
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.backend.ReefQuestService
import com.zaltero.android.backend.ReefQuestSnapshot
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.HealthMetric
import com.zaltero.android.models.ReefQuestProgress
import com.zaltero.android.services.AppFeatureFlags
import com.zaltero.android.services.Cal
import com.zaltero.android.services.OnboardingFocus
import com.zaltero.android.services.newUUID
import com.zaltero.android.services.standardDefaults
import java.text.NumberFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Composes HealthKitManager + InsightsViewModel.
 */
class DashboardViewModel(
    private val reefQuestService: ReefQuestService = AppContainer.reefQuests,
) {

    // Health goals
    var stepGoal: Int = 10_000
    /**
     * Used by metrics and overallProgress only; the reef diagnosis divides sleep by its own
     * constant 8.0, so changing this goal does not move the diagnosis score.
     */
    var sleepGoal: Double = 8.0

    // MARK: - Insights

    fun generateInsights(vitals: DailyVitals): List<Insight> {
        // Entries are appended in a fixed order: sleep, then heart rate, then steps. Each category
        // adds at most one entry, so the list holds zero to three insights.
        val result = mutableListOf<Insight>()

        // Low sleep warning
        if (vitals.sleepHours < 6) {
            result.add(
                Insight(
                    Insight.InsightType.WARNING,
                    "Low Sleep",
                    "You got less than 6 hours of sleep. Consider resting earlier tonight."
                )
            )
        } else if (vitals.sleepHours in 7.0..9.0) {
            result.add(
                Insight(
                    Insight.InsightType.POSITIVE,
                    "Great Sleep",
                    "You're in the optimal sleep range. Keep it up!"
                )
            )
        }

        // Resting heart rate
        if (vitals.heartRate > 0) {
            if (vitals.heartRate < 60) {
                result.add(
                    Insight(
                        Insight.InsightType.INFO,
                        "Low Resting Heart Rate",
                        "Your heart rate is quite low, which can indicate good cardiovascular fitness."
                    )
                )
            } else if (vitals.heartRate > 100) {
                result.add(
                    Insight(
                        Insight.InsightType.WARNING,
                        "Elevated Heart Rate",
                        "Your average heart rate is elevated. Consider relaxation techniques."
                    )
                )
            }
        }

        // Daily steps goal
        if (vitals.steps >= stepGoal) {
            result.add(
                Insight(
                    Insight.InsightType.POSITIVE,
                    "Step Goal Achieved!",
                    "Congratulations! You've reached your daily step goal."
                )
            )
        }

        return result
    }

    // MARK: - Metrics

    fun metrics(vitals: DailyVitals): List<HealthMetric> {
        // Steps, sleep and heart rate are always present, in that order. HRV is appended last, and
        // only when HealthMetric.hrv returns a value.
        val list = mutableListOf(
            HealthMetric.steps(vitals, stepGoal),
            HealthMetric.sleep(vitals, sleepGoal),
            HealthMetric.heartRate(vitals),
        )
        HealthMetric.hrv(vitals)?.let { list.add(it) }
        return list
    }

    // MARK: - Greeting / date

    fun getGreeting(): String {
        // Every hour outside 5 to 20 falls through to the night greeting, so 21 through 4 all read
        // "Good Night".
        val hour = Cal.hour()
        return when (hour) {
            in 5..11 -> "Good Morning"
            in 12..16 -> "Good Afternoon"
            in 17..20 -> "Good Evening"
            else -> "Good Night"
        }
    }

    fun getTodayFormatted(): String {
        // The output is the full weekday name, the full month name and an unpadded day of month,
        // spelled in the device's default locale.
        val formatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.getDefault())
        return formatter.format(LocalDate.now())
    }

    // MARK: - Overall progress

    fun overallProgress(vitals: DailyVitals): Double {
        // Each half is capped at 1, so exceeding one goal cannot make up for the other. For
        // example, 15,000 of 10,000 steps and 4 of 8 hours gives (1.0 + 0.5) / 2 = 0.75.
        val stepProgress = minOf(vitals.steps.toDouble() / stepGoal, 1.0)
        val sleepProgress = minOf(vitals.sleepHours / sleepGoal, 1.0)
        return (stepProgress + sleepProgress) / 2.0
    }

    /**
     * Thresholds are tested from lowest to highest, and progress is recomputed in each branch. A
     * value of 0.75 therefore lands on "Almost there", and the final message needs both goals
     * fully met.
     */
    fun motivationalMessage(vitals: DailyVitals): String = when {
        overallProgress(vitals) < 0.25 -> "Let's get moving! Every step counts."
        overallProgress(vitals) < 0.5 -> "Good start! Keep the momentum going."
        overallProgress(vitals) < 0.75 -> "Halfway there! You're doing great."
        overallProgress(vitals) < 1.0 -> "Almost there! Finish strong today."
        else -> "Amazing work! You've crushed your goals!"
    }

    fun dailyReefDiagnosis(
        vitals: DailyVitals,
        hydrationPercent: Int,
        mealEntries: List<FoodEntry>,
        meditationMinutes: Int,
        moodCheckedIn: Boolean,
        streakDays: Int,
    ): ReefDiagnosis {
        // This counts distinct meal types, not entries, so two breakfasts count once. The same
        // count feeds both the "Meals n/3" signal and fuelScore.
        val mealTypes = mealEntries.map { it.mealType }.toSet().size
        val signals = listOf(
            "Sleep ${vitals.formattedSleep}",
            "Hydration $hydrationPercent%",
            "Meals $mealTypes/3",
            "Steps ${vitals.formattedSteps}",
        )
        // The weights are sleep 30, movement 25, hydration 20, fuel 15, mind 10 (5 meditation plus
        // 5 mood) and consistency 5, which totals 105 before the cap at 100. For example, 6 h
        // sleep (22.5), 5,000 of 10,000 steps (12.5), 60% hydration (12), two meal types (10), no
        // meditation or mood, and a 3-day streak (0) round to 57.
        val sleepScore = minOf(vitals.sleepHours / 8.0, 1.0) * 30.0
        val movementScore = minOf(vitals.steps.toDouble() / stepGoal, 1.0) * 25.0
        val hydrationScore = minOf(hydrationPercent / 100.0, 1.0) * 20.0
        val fuelScore = minOf(mealTypes / 3.0, 1.0) * 15.0
        val mindScore = minOf(meditationMinutes / 10.0, 1.0) * 5.0 + if (moodCheckedIn) 5.0 else 0.0
        val consistencyScore = if (streakDays >= 7) 5.0 else 0.0
        val score = minOf(100.0, sleepScore + movementScore + hydrationScore + fuelScore + mindScore + consistencyScore).roundToInt()

        // The first matching branch wins, so short sleep outranks low hydration, which outranks
        // missing meals. The score decides the title only when none of those three hold, and it is
        // reported in every branch. Sleep of 0 is excluded from the urgent case.
        return when {
            vitals.sleepHours > 0 && vitals.sleepHours < 5.5 -> ReefDiagnosis(
                score = score,
                title = "Recovery needs attention",
                message = "Your reef is showing low-recovery signals. Keep today gentle and protect tonight's sleep window.",
                primaryAction = "Start a wind-down or log a short mindfulness reset.",
                severity = ReefDiagnosis.Severity.URGENT,
                signals = signals,
            )
            hydrationPercent < 45 -> ReefDiagnosis(
                score = score,
                title = "Reef currents are low",
                message = "Hydration is the quickest lever today. A small water log can noticeably improve reef clarity.",
                primaryAction = "Add water now, then repeat once this afternoon.",
                severity = ReefDiagnosis.Severity.WATCH,
                signals = signals,
            )
            // Missing meals are flagged only from hour 13 onward; before then, an empty log falls
            // through to the score-based branches.
            mealTypes == 0 && Cal.hour() >= 13 -> ReefDiagnosis(
                score = score,
                title = "Fuel data is missing",
                message = "Your reef cannot fully diagnose nutrition yet. Scan or log one meal to unlock better guidance.",
                primaryAction = "Scan your next meal for an AI macro estimate.",
                severity = ReefDiagnosis.Severity.WATCH,
                signals = signals,
            )
            // Reached only after the earlier checks fail. A score of 90 with 40% hydration is
            // still reported as WATCH, not EXCELLENT.
            score >= 85 -> ReefDiagnosis(
                score = score,
                title = "Reef is thriving",
                message = "Your core signals are balanced. Keep the streak going and share momentum with your circle.",
                primaryAction = "Cheer a friend or complete one bonus quest.",
                severity = ReefDiagnosis.Severity.EXCELLENT,
                signals = signals,
            )
            else -> ReefDiagnosis(
                score = score,
                title = "Reef is stable",
                message = "You have a workable baseline today. Focus on the highest-impact quest below for a visible reef lift.",
                primaryAction = "Complete the top adaptive reef quest.",
                severity = ReefDiagnosis.Severity.STABLE,
                signals = signals,
            )
        }
    }

    fun dailyReefQuests(
        vitals: DailyVitals,
        hydrationTotalML: Int,
        mealEntries: List<FoodEntry>,
        hydrationPercent: Int = 0,
        meditationMinutes: Int = 0,
        moodCheckedIn: Boolean = false,
        friendCount: Int = 0,
    ): List<ReefQuest> {
        // Integer division turns millilitres into whole 250 ml units; for example, 740 ml gives 2.
        // This count is the hydration quest's progress.
        val hydrationGlasses = hydrationTotalML / 250
        // When the stored focus is missing, the value is null, which equals none of the focus raw
        // values below.
        val focus = standardDefaults(AppContainer.context).getString("onboardingPrimaryFocus", null)
        // Consistency focus is checked first, so 5 hours of sleep with that focus still targets
        // 5,000 steps. Otherwise, sleep under 6 hours (and above 0) lowers the target to 4,500.
        val adaptiveSteps = when {
            focus == OnboardingFocus.CONSISTENCY.rawValue -> 5000
            vitals.sleepHours > 0 && vitals.sleepHours < 6 -> 4500
            else -> 6500
        }
        // Capped at the target, so movement progress never exceeds it.
        val movementProgress = minOf(vitals.steps, adaptiveSteps)
        // The target is 3 only when hydration is at least 40% and the focus is not hydration;
        // every other case asks for 4.
        val hydrationTarget = if (hydrationPercent >= 40 && focus != OnboardingFocus.HYDRATION.rawValue) 3 else 4
        // A meal is balanced when it has at least 15 protein, 15 carbs and 5 fat. The quest needs
        // only one, so the count is capped at 1 below.
        val balancedMacroMeals = mealEntries.count { it.protein >= 15 && it.carbs >= 15 && it.fat >= 5 }
        // The hydration, movement and nutrition quests are always built. The flag-gated quests
        // below can bring the pool to six before trimming.
        val baseQuests = listOf(
            ReefQuest(
                type = ReefQuest.QuestType.HYDRATE,
                title = "Coral Hydration Pulse",
                subtitle = "Log $hydrationTarget hydration events",
                target = hydrationTarget,
                progress = hydrationGlasses,
                priority = if (hydrationPercent < 50) 100 else 70,
            ),
            ReefQuest(
                type = ReefQuest.QuestType.MOVEMENT,
                title = "Current Rider",
                subtitle = "Reach ${NumberFormat.getIntegerInstance().format(adaptiveSteps)} steps",
                target = adaptiveSteps,
                progress = movementProgress,
                priority = if (vitals.steps < 3000) 85 else 60,
            ),
            ReefQuest(
                type = ReefQuest.QuestType.NUTRITION,
                title = "Balanced Reef Plate",
                subtitle = "Log 1 balanced meal",
                target = 1,
                progress = minOf(balancedMacroMeals, 1),
                priority = if (mealEntries.isEmpty()) 90 else 55,
            ),
        ).toMutableList()

        // With the flag off, only the three base quests are ranked.
        if (AppFeatureFlags.adaptiveDailyReefQuestsEnabled) {
            // The && binds tighter than ||, so this means (sleep above 0 and under 6.5) or a sleep
            // focus. Progress of 1 needs 7 or more hours, which is only possible through the
            // sleep-focus path.
            if (vitals.sleepHours > 0 && vitals.sleepHours < 6.5 || focus == OnboardingFocus.SLEEP.rawValue) {
                baseQuests.add(
                    ReefQuest(
                        type = ReefQuest.QuestType.RECOVERY,
                        title = "Lagoon Recovery",
                        subtitle = "Protect a recovery action today",
                        target = 1,
                        progress = if (vitals.sleepHours >= 7.0) 1 else 0,
                        priority = 95,
                    ),
                )
            }
            // Added only while under 10 minutes, so this quest never appears already complete.
            if (meditationMinutes < 10) {
                baseQuests.add(
                    ReefQuest(
                        type = ReefQuest.QuestType.MINDFULNESS,
                        title = "Calm Current",
                        subtitle = "Complete 10 mindful minutes",
                        target = 10,
                        progress = meditationMinutes,
                        priority = if (moodCheckedIn) 50 else 75,
                    ),
                )
            }
            // The social quest is offered only to users with no friends, and its progress is
            // always 0.
            if (friendCount == 0) {
                baseQuests.add(
                    ReefQuest(
                        type = ReefQuest.QuestType.SOCIAL,
                        title = "Find Your Reef Pod",
                        subtitle = "Add or invite 1 friend",
                        target = 1,
                        progress = 0,
                        priority = 65,
                    ),
                )
            }
        }

        // The sort is stable, so equal priorities keep insertion order. For example, with the flag
        // on, hydration at 30%, 2,000 steps, no meals and short sleep, the priorities are 100, 85,
        // 90, 95, 75 and 65. This keeps hydrate, recovery, nutrition and movement.
        return baseQuests.sortedByDescending { it.priority }.take(4)
    }

    /**
     * An existing instance is returned unchanged; a new one is built only when none is passed.
     */
    fun createInsightsViewModel(
        current: InsightsViewModel?,
        healthKitManager: HealthKitManager,
    ): InsightsViewModel = current ?: InsightsViewModel(healthKitManager)

    suspend fun performInitialLoad(
        healthKitManager: HealthKitManager,
        insightsViewModel: InsightsViewModel,
        shouldFetchDailyTip: Boolean,
    ) {
        // Vitals are fetched first; the tip request, if any, starts only after this suspend call
        // returns.
        healthKitManager.fetchTodayVitals()

        // Fetch the daily tip only when the caller asks for it
        if (shouldFetchDailyTip) {
            insightsViewModel.fetchDailyTip()
        }
    }

    suspend fun syncHealthScore(
        vitals: DailyVitals,
        hydrationTotal: Int,
        mealEntries: List<FoodEntry>,
        meditationMinutes: Int,
        moodCheckedIn: Boolean,
        streakDays: Int,
        competition: CompetitionManager,
    ) {
        // Uses the same 250 ml units and distinct-meal-type count as the quest and diagnosis
        // methods, so all three read the inputs alike.
        val hydrationGlasses = hydrationTotal / 250
        val mealCount = mealEntries.map { it.mealType }.toSet().size
        val score = competition.calculateTodayScore(
            vitals.steps,
            hydrationGlasses,
            mealCount,
            meditationMinutes,
            moodCheckedIn,
            streakDays,
            vitals.sleepHours,
        )
        // Any Exception from the sync is swallowed, and the caller gets no failure signal. Errors
        // from calculateTodayScore are outside the try and still propagate.
        try {
            competition.syncDailyScore(score)
        } catch (_: Exception) {
            // Sync failures are ignored
        }
    }

    fun persistedDailyReefQuests(
        vitals: DailyVitals,
        hydrationTotalML: Int,
        mealEntries: List<FoodEntry>,
        userId: String?,
        hydrationPercent: Int = 0,
        meditationMinutes: Int = 0,
        moodCheckedIn: Boolean = false,
        friendCount: Int = 0,
    ): List<ReefQuest> {
        val quests = dailyReefQuests(vitals, hydrationTotalML, mealEntries, hydrationPercent, meditationMinutes, moodCheckedIn, friendCount)
        val snapshots = quests.map {
            ReefQuestSnapshot(
                it.type.mapQuestType(),
                it.target,
                it.progress,
            )
        }
        // Passes the current wall-clock time in milliseconds; userId may be null.
        val reconciled = reefQuestService.reconcileProgress(
            System.currentTimeMillis(),
            snapshots,
            userId,
        )
        // Quests are matched by mapped type, using the first match. A quest with no reconciled
        // entry keeps its locally computed progress, and the order and count from dailyReefQuests
        // are unchanged.
        return quests.map { quest ->
            reconciled.firstOrNull { it.type == quest.type.mapQuestType() }?.let {
                quest.copy(progress = it.progress)
            } ?: quest
        }
    }

    /**
     * An exhaustive when with no else branch: adding a QuestType fails to compile until it is
     * mapped here.
     */
    private fun ReefQuest.QuestType.mapQuestType(): ReefQuestProgress.QuestType = when (this) {
        ReefQuest.QuestType.HYDRATE -> ReefQuestProgress.QuestType.HYDRATE
        ReefQuest.QuestType.MOVEMENT -> ReefQuestProgress.QuestType.MOVEMENT
        ReefQuest.QuestType.NUTRITION -> ReefQuestProgress.QuestType.NUTRITION
        ReefQuest.QuestType.RECOVERY -> ReefQuestProgress.QuestType.RECOVERY
        ReefQuest.QuestType.MINDFULNESS -> ReefQuestProgress.QuestType.MINDFULNESS
        ReefQuest.QuestType.SOCIAL -> ReefQuestProgress.QuestType.SOCIAL
    }

    /**
     * The signals are ready-made display strings, such as "Hydration 60%", built before the branch
     * is chosen.
     */
    data class ReefDiagnosis(
        val score: Int,
        val title: String,
        val message: String,
        val primaryAction: String,
        val severity: Severity,
        val signals: List<String>,
    ) {
        enum class Severity { EXCELLENT, STABLE, WATCH, URGENT }
    }

    data class ReefQuest(
        val type: QuestType,
        val title: String,
        val subtitle: String,
        val target: Int,
        val progress: Int,
        val priority: Int,
    ) {
        /**
         * The id is the type itself, so quests stay distinct only because each type is added at
         * most once.
         */
        val id: QuestType get() = type
        /**
         * Returns 0 for a non-positive target and caps the result at 1; for example, 3 of 4 gives
         * 0.75.
         */
        val progressRatio: Double get() = if (target <= 0) 0.0 else min(progress.toDouble() / target, 1.0)
        /**
         * A target of 0 or less counts as complete even with no progress.
         */
        val isComplete: Boolean get() = progress >= target

        enum class QuestType(val rawValue: String) {
            HYDRATE("hydrate"),
            MOVEMENT("movement"),
            NUTRITION("nutrition"),
            RECOVERY("recovery"),
            MINDFULNESS("mindfulness"),
            SOCIAL("social"),
        }
    }

    data class Insight(
        val type: InsightType,
        val title: String,
        val message: String,
    ) {
        /**
         * Declared in the body, so the id is not part of equals or hashCode. Each construction,
         * including copy, generates a new id.
         */
        val id: String = newUUID()

        enum class InsightType {
            POSITIVE, WARNING, INFO;

            // Plain string names, with one fixed mapping for each of the three types.
            val color: String
                get() = when (this) {
                    POSITIVE -> "green"
                    WARNING -> "orange"
                    INFO -> "blue"
                }

            val icon: String
                get() = when (this) {
                    POSITIVE -> "checkmark.circle.fill"
                    WARNING -> "exclamationmark.triangle.fill"
                    INFO -> "info.circle.fill"
                }
        }
    }
}
