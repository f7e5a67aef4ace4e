/*
 * Totals a day's food entries against the user's nutrition goals. Every figure is a getter
 * recomputed from the entries and goals on each access.
 */
package com.zaltero.android.models

data class DailyNutritionSummary(
    val date: Long,
    val entries: List<FoodEntry>,
    val goals: UserNutritionGoals
) {
    val totalCalories: Int get() = entries.sumOf { it.totalCalories }
    /**
     * Goes negative once the goal is exceeded, e.g. a 2000 goal with 2300 eaten gives -300.
     */
    val remainingCalories: Int get() = goals.dailyCalories - totalCalories

    val totalCarbs: Double get() = entries.sumOf { it.totalCarbs }
    val totalProtein: Double get() = entries.sumOf { it.totalProtein }
    val totalFat: Double get() = entries.sumOf { it.totalFat }

    val entriesByMeal: Map<FoodEntry.MealType, List<FoodEntry>>
        get() = entries.groupBy { it.mealType }

    fun calories(mealType: FoodEntry.MealType): Int =
        entriesByMeal[mealType]?.sumOf { it.totalCalories } ?: 0

    val calorieProgress: Double
        get() = if (goals.dailyCalories <= 0) 0.0 else (totalCalories.toDouble() / goals.dailyCalories).coerceAtMost(1.5)

    val carbsProgress: Double
        get() = if (goals.carbsGrams <= 0) 0.0 else (totalCarbs / goals.carbsGrams).coerceAtMost(1.5)

    val proteinProgress: Double
        get() = if (goals.proteinGrams <= 0) 0.0 else (totalProtein / goals.proteinGrams).coerceAtMost(1.5)

    val fatProgress: Double
        get() = if (goals.fatGrams <= 0) 0.0 else (totalFat / goals.fatGrams).coerceAtMost(1.5)
}
