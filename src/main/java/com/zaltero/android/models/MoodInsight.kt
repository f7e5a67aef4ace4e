/*
 * Builds display-ready insight cards from mood entries and an optional nightly sleep figure.
 * generateInsights runs up to three independent checks in fixed order: most frequent mood, most
 * frequent trigger, then a sleep threshold. Each check appends at most one card, and the frequency
 * checks rely on the mostCommon list extension.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.SystemColors

/** A generated mood insight. */
data class MoodInsight(
    val title: String,
    val description: String,
    val icon: String,
    val color: Color,
    val actionable: String?
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy parameters,
     * and every new instance, copies included, gets a fresh UUID.
     */
    val id: String = newUUID()

    companion object {
        fun generateInsights(
            entries: List<MoodEntry>,
            sleepHours: Double?,
            steps: Int?
        ): List<MoodInsight> {
            val insights = mutableListOf<MoodInsight>()
            if (entries.isEmpty()) return insights

            // Dominant mood
            entries.map { it.mood }.mostCommon()?.let { (dominant, count) ->
                insights.add(MoodInsight(
                    title = "Your Dominant Mood",
                    description = "You've felt ${dominant.rawValue.lowercase()} most often recently ($count times)",
                    icon = dominant.icon,
                    color = dominant.color,
                    actionable = null
                ))
            }

            // Triggers are flattened across entries, so an entry with two triggers counts once
            // toward each; with no triggers anywhere, no card is added.
            entries.flatMap { it.triggers }.mostCommon()?.let { (top, count) ->
                insights.add(MoodInsight(
                    title = "Top Mood Trigger",
                    description = "${top.rawValue} has affected your mood $count times",
                    icon = top.icon,
                    color = top.color,
                    actionable = "Consider how to manage this trigger better"
                ))
            }

            if (sleepHours != null) {
                val goodDays = entries.filter { it.mood.positivityScore >= 4 }
                // The single sleepHours value is not matched to entry dates: for example, 6.5
                // hours adds nothing, while 7 hours plus any entry scoring 4 or more adds the
                // card.
                if (goodDays.isNotEmpty() && sleepHours >= 7) {
                    insights.add(MoodInsight(
                        title = "Sleep & Mood Connection",
                        description = "You tend to feel better on days with 7+ hours of sleep",
                        icon = "bed.double.fill",
                        color = SystemColors.purple,
                        actionable = "Prioritize consistent sleep for better moods"
                    ))
                }
            }

            return insights
        }
    }
}
