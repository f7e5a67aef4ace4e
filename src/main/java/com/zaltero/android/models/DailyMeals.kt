/*
 * Groups a day's meal entries and recomputes totals and per-type views from the current meals list
 * on every read. Reassigning meals therefore updates them, and an empty list yields 0 and 0.0.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID

data class DailyMeals(
    val id: String = newUUID(),
    val date: Long = System.currentTimeMillis(),
    var meals: List<MealEntry> = emptyList(),
) {

    val totalCalories: Int
        get() = meals.sumOf { it.nutrition.calories }
    val totalProtein: Double
        get() = meals.sumOf { it.nutrition.protein }
    val totalCarbs: Double
        get() = meals.sumOf { it.nutrition.carbs }
    val totalFat: Double
        get() = meals.sumOf { it.nutrition.fat }

    /**
     * Gives the same number as meals(type).size without building a list.
     */
    fun count(type: MealEntry.MealType): Int = meals.count { it.type == type }

    fun meals(type: MealEntry.MealType): List<MealEntry> =
        meals.filter { it.type == type }
}
