/*
 * Builds display-ready metric cards, each holding a metric kind, a preformatted value string and
 * an optional subtitle, progress fraction and trend. MetricType gives each kind its icon name,
 * title, accent color and default goal, and Trend gives each direction its arrow icon, color and
 * label. Companion factories read a DailyVitals, take its formatted strings and compute progress
 * against a goal.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.SystemColors
import java.text.NumberFormat

/** Metric Display Model for UI Components. */
data class HealthMetric(
    val id: String = newUUID(),
    val type: MetricType,
    val value: String,
    val subtitle: String? = null,
    val progress: Double? = null,
    val trend: Trend? = null
) {

    enum class MetricType(val rawValue: String) {
        STEPS("steps"),
        SLEEP("sleep"),
        HEART_RATE("heartRate"),
        HRV("hrv");

        val icon: String
            get() = when (this) {
                STEPS -> "figure.walk"
                SLEEP -> "moon.zzz.fill"
                HEART_RATE -> "heart.fill"
                HRV -> "waveform.path.ecg"
            }

        val title: String
            get() = when (this) {
                STEPS -> "Steps"
                SLEEP -> "Sleep"
                HEART_RATE -> "Heart Rate"
                HRV -> "HRV"
            }

        val accentColor: Color
            get() = when (this) {
                STEPS -> CoralColors.habitSteps
                SLEEP -> CoralColors.habitSleep
                HEART_RATE -> CoralColors.habitHeart
                HRV -> CoralColors.habitHRV
            }

        /**
         * The steps and sleep numbers match the default goal arguments of the companion steps()
         * and sleep() factories, but those factories don't read this property.
         */
        val defaultGoal: Int
            get() = when (this) {
                STEPS -> 10000
                SLEEP -> 8
                HEART_RATE -> 0
                HRV -> 0
            }
    }

    sealed class Trend {
        data class Up(val percentage: Double) : Trend()
        data class Down(val percentage: Double) : Trend()
        data object Stable : Trend()

        val icon: String
            get() = when (this) {
                is Up -> "arrow.up.right"
                is Down -> "arrow.down.right"
                Stable -> "arrow.right"
            }

        val color: Color
            get() = when (this) {
                is Up -> SystemColors.green
                is Down -> SystemColors.red
                Stable -> CoralColors.secondaryLabel
            }

        /**
         * toInt truncates, so Up(12.7) reads "+12%" and Down(3.9) reads "-3%"; the sign comes from
         * the subclass, not from the number.
         */
        val text: String
            get() = when (this) {
                is Up -> "+${percentage.toInt()}%"
                is Down -> "-${percentage.toInt()}%"
                Stable -> "Stable"
            }
    }

    companion object {
        /**
         * Progress is steps over goal, capped at 1.0: 7,500 of 10,000 gives 0.75 and 12,000 gives
         * 1.0. The goal uses the default locale's integer grouping.
         */
        fun steps(vitals: DailyVitals, goal: Int = 10000): HealthMetric =
            HealthMetric(
                type = MetricType.STEPS,
                value = vitals.formattedSteps,
                subtitle = "Goal: ${NumberFormat.getIntegerInstance().format(goal)}",
                progress = minOf(vitals.steps.toDouble() / goal.toDouble(), 1.0)
            )

        /**
         * The subtitle truncates the goal, so a 7.5-hour goal shows "Goal: 7 hrs" while progress
         * still divides by 7.5.
         */
        fun sleep(vitals: DailyVitals, goal: Double = 8.0): HealthMetric =
            HealthMetric(
                type = MetricType.SLEEP,
                value = vitals.formattedSleep,
                subtitle = "Goal: ${goal.toInt()} hrs",
                progress = minOf(vitals.sleepHours / goal, 1.0)
            )

        /**
         * Progress and trend are left null.
         */
        fun heartRate(vitals: DailyVitals): HealthMetric =
            HealthMetric(
                type = MetricType.HEART_RATE,
                value = vitals.formattedHeartRate,
                subtitle = "Average today",
            )

        fun hrv(vitals: DailyVitals): HealthMetric? {
            // Yields no card at all when the vitals have no formatted HRV.
            val formattedValue = vitals.formattedHRV ?: return null
            return HealthMetric(
                type = MetricType.HRV,
                value = formattedValue,
                subtitle = "Heart Rate Variability",
            )
        }
    }
}
