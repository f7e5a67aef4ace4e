/*
 * Models a serializable health insight: a kind tag, title and body text, creation time, and an
 * optional date window, action checklist and related metrics. The nested enums map each insight
 * kind and trend direction to a label, an icon name string and a Compose color, so display code
 * reads these from the enum instead of branching itself. Ids and generatedAt take defaults at
 * construction, and kotlinx.serialization also applies them when decoded input omits those fields.
 */
package com.zaltero.android.models

import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Health insights and recommendations
 */
@Serializable
data class HealthInsight(
    val id: String = newUUID(),
    val type: InsightType,
    val title: String,
    val content: String,
    val generatedAt: Long = System.currentTimeMillis(),
    val dataRange: DateRange? = null,
    val actionItems: List<ActionItem>? = null,
    val relatedMetrics: List<RelatedMetric>? = null
) {
    @Serializable
    enum class InsightType(val rawValue: String) {
        /**
         * Each SerialName matches its rawValue, so the encoded form and rawValue stay equal;
         * changing one without the other makes them diverge.
         */
        @SerialName("weekly_summary") WEEKLY_SUMMARY("weekly_summary"),
        @SerialName("daily_tip") DAILY_TIP("daily_tip"),
        @SerialName("achievement") ACHIEVEMENT("achievement"),
        @SerialName("pattern") PATTERN("pattern"),
        @SerialName("recommendation") RECOMMENDATION("recommendation"),
        @SerialName("warning") WARNING("warning");

        /**
         * These when blocks have no else branch, so adding an insight kind fails to compile until
         * displayName, icon and color all cover it.
         */
        val displayName: String get() = when (this) {
            WEEKLY_SUMMARY -> "Weekly Summary"
            DAILY_TIP -> "Daily Tip"
            ACHIEVEMENT -> "Achievement"
            PATTERN -> "Pattern Detected"
            RECOMMENDATION -> "Recommendation"
            WARNING -> "Heads Up"
        }

        val icon: String get() = when (this) {
            WEEKLY_SUMMARY -> "calendar.badge.clock"
            DAILY_TIP -> "lightbulb.fill"
            ACHIEVEMENT -> "star.fill"
            PATTERN -> "chart.line.uptrend.xyaxis"
            RECOMMENDATION -> "hand.thumbsup.fill"
            WARNING -> "exclamationmark.triangle.fill"
        }

        val color: androidx.compose.ui.graphics.Color get() = when (this) {
            WEEKLY_SUMMARY -> CoralColors.habitPrimaryLight
            DAILY_TIP -> SystemColors.yellow
            ACHIEVEMENT -> SystemColors.orange
            PATTERN -> CoralColors.habitSteps
            RECOMMENDATION -> SystemColors.green
            WARNING -> SystemColors.red
        }
    }

    @Serializable
    data class DateRange(val start: Long, val end: Long) {
        /**
         * Both ends go through DateFormatters.monthDay and are joined with " - ".
         */
        val formatted get() = "${DateFormatters.monthDay(start)} - ${DateFormatters.monthDay(end)}"

        companion object {
            /**
             * Recomputed on every access from the current clock, ending at now and starting at
             * Cal.addDays(now, -7), so two reads can differ.
             */
            val lastWeek: DateRange
                get() {
                    val now = System.currentTimeMillis()
                    return DateRange(Cal.addDays(now, -7), now)
                }
        }
    }

    @Serializable
    data class ActionItem(
        val id: String = newUUID(),
        val text: String,
        val isCompleted: Boolean = false
    )

    @Serializable
    data class RelatedMetric(
        val id: String = newUUID(),
        val name: String,
        val value: String,
        val trend: Trend
    ) {
        /**
         * Unlike InsightType there is no rawValue; only the lowercase SerialName values appear in
         * encoded data.
         */
        @Serializable
        enum class Trend {
            @SerialName("up") UP,
            @SerialName("down") DOWN,
            @SerialName("stable") STABLE;

            val icon: String get() = when (this) {
                UP -> "arrow.up.right"
                DOWN -> "arrow.down.right"
                STABLE -> "arrow.right"
            }

            /**
             * STABLE takes the neutral secondary label color, so only UP and DOWN are drawn in
             * green or red.
             */
            val color: androidx.compose.ui.graphics.Color get() = when (this) {
                UP -> SystemColors.green
                DOWN -> SystemColors.red
                STABLE -> CoralColors.secondaryLabel
            }
        }
    }
}
