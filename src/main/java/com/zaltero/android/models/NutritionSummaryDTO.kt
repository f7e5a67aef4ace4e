/*
 * Serializable nutrition summary that converts into the app's NutritionSummary model, turning its
 * date string into a timestamp.
 */
package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters
import kotlinx.serialization.Serializable

@Serializable
data class NutritionSummaryDTO(
    val id: String,
    val user_id: String,
    val date: String, // ISO date string
    val total_calories: Int,
    val total_protein: Double,
    val total_carbs: Double,
    val total_fat: Double,
    val total_fiber: Double? = null,
    val meal_count: Int
) {
    fun toNutritionSummary(): NutritionSummary {
        // Arguments are positional, so their order must match NutritionSummary's constructor; if
        // parseISO returns null for the date, the current time in milliseconds is used instead.
        return NutritionSummary(
            id,
            user_id,
            DateFormatters.parseISO(date) ?: System.currentTimeMillis(),
            total_calories,
            total_protein,
            total_carbs,
            total_fat,
            total_fiber,
            meal_count
        )
    }
}
