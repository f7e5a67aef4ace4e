/*
 * Holds one user's nutrition totals for a single date and averages a list of such records into a
 * WeeklyAggregate. weeklyAggregate treats each list element as one day, so its averages divide by
 * the element count rather than by seven.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

@Serializable
data class NutritionSummary(
    val id: String = newUUID(),
    val userId: String,
    val date: Long,
    val totalCalories: Int,
    val totalProtein: Double,
    val totalCarbs: Double,
    val totalFat: Double,
    val totalFiber: Double? = null,
    val mealCount: Int = 0,
) {
    data class WeeklyAggregate(
        val averageCalories: Double,
        val averageProtein: Double,
        val averageCarbs: Double,
        val averageFat: Double,
        val totalCalories: Int,
        val totalMeals: Int,
        val daysWithData: Int,
    )

    companion object {
        fun weeklyAggregate(summaries: List<NutritionSummary>): WeeklyAggregate {
            // An empty list returns all zeros instead of dividing by zero, which would make every
            // average NaN.
            if (summaries.isEmpty()) {
                return WeeklyAggregate(0.0, 0.0, 0.0, 0.0, 0, 0, 0)
            }
            // Example: summaries with 1800 and 2200 calories give averageCalories 2000.0,
            // totalCalories 4000 and daysWithData 2; two entries for the same date count as two
            // days.
            val days = summaries.size.toDouble()
            return WeeklyAggregate(
                averageCalories = summaries.sumOf { it.totalCalories } / days,
                averageProtein = summaries.sumOf { it.totalProtein } / days,
                averageCarbs = summaries.sumOf { it.totalCarbs } / days,
                averageFat = summaries.sumOf { it.totalFat } / days,
                totalCalories = summaries.sumOf { it.totalCalories },
                totalMeals = summaries.sumOf { it.mealCount },
                daysWithData = summaries.size,
            )
        }
    }
}
