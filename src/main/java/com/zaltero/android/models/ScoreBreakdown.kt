/*
 * Turns a HealthScore into seven display rows, one per scoring category, each pairing earned
 * points with a fixed maximum, an icon name and a colour. fromHealthScore builds the list in a
 * fixed order, and each row then derives its label text and progress fraction from its own points
 * and maximum.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors

/**
 * Score Breakdown Model
 * Provides detailed breakdown of score categories for UI display
 */

data class ScoreBreakdown(
    val category: String,
    val icon: String,
    val points: Int,
    val maxPoints: Int,
    val color: Color
) {
    /**
     * Uses the category as identity; the seven categories built by fromHealthScore are distinct,
     * so their ids do not collide.
     */
    val id: String get() = category

    val displayValue: String
        get() = "$points/$maxPoints"

    /**
     * Points over maximum, e.g. 20 of 40 gives 0.5; a zero maximum yields 0.0 instead of dividing
     * by zero, and the value is not clamped, so points above the maximum give more than 1.
     */
    val progress: Double
        get() = if (maxPoints > 0) points.toDouble() / maxPoints else 0.0

    companion object {
        fun fromHealthScore(score: HealthScore): List<ScoreBreakdown> {
            // The maxima 100, 40, 30, 30, 15, 50 and 40 match the caps applied in ScoreCalculator
            // and add up to its MAX_DAILY_SCORE of 305.
            return listOf(
                ScoreBreakdown(
                    category = "Steps",
                    icon = "figure.walk",
                    points = score.stepsPoints,
                    maxPoints = 100,
                    color = SystemColors.green
                ),
                ScoreBreakdown(
                    category = "Water",
                    icon = "drop.fill",
                    points = score.waterPoints,
                    maxPoints = 40,
                    color = SystemColors.cyan
                ),
                ScoreBreakdown(
                    category = "Meals",
                    icon = "fork.knife",
                    points = score.mealsPoints,
                    maxPoints = 30,
                    color = SystemColors.orange
                ),
                ScoreBreakdown(
                    category = "Meditation",
                    icon = "leaf.fill",
                    points = score.meditationPoints,
                    maxPoints = 30,
                    color = SystemColors.purple
                ),
                ScoreBreakdown(
                    category = "Mood",
                    icon = "face.smiling",
                    points = score.moodPoints,
                    maxPoints = 15,
                    color = SystemColors.yellow
                ),
                ScoreBreakdown(
                    category = "Streak",
                    icon = "flame.fill",
                    points = score.streakPoints,
                    maxPoints = 50,
                    color = SystemColors.red
                ),
                ScoreBreakdown(
                    category = "Sleep",
                    icon = "moon.fill",
                    points = score.sleepPoints,
                    maxPoints = 40,
                    color = SystemColors.indigo
                )
            )
        }
    }
}
