/*
 * Holds a reusable meal as a serializable list of items, with macro totals and usage statistics.
 * fromEntries copies logged entries' totals into items, and toFoodEntries turns each item back
 * into a per-serving entry. The totals are summed from items only when an instance is constructed,
 * so later changes to items do not update them.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

/**
 * Meal template.
 */
@Serializable
class MealTemplate(
    var id: String = newUUID(),
    var name: String,
    var mealType: FoodEntry.MealType,
    var items: List<TemplateItem>,
    var totalCalories: Int = items.sumOf { it.calories },
    var totalProtein: Double = items.sumOf { it.protein },
    var totalCarbs: Double = items.sumOf { it.carbs },
    var totalFat: Double = items.sumOf { it.fat },
    var usageCount: Int = 0,
    var lastUsed: Long? = null,
    var createdAt: Long = System.currentTimeMillis(),
    @Serializable(with = Base64ByteArraySerializer::class)
    var imageData: ByteArray? = null,
) {
    // Nutrient fields hold totals across all servings, not per-serving values.
    @Serializable
    data class TemplateItem(
        val id: String = newUUID(),
        val name: String,
        val servingSize: String,
        val servingCount: Double = 1.0,
        val calories: Int,
        val protein: Double,
        val carbs: Double,
        val fat: Double
    )

    // Updates this instance in place, with lastUsed set as wall-clock epoch milliseconds.
    fun recordUsage() {
        usageCount++
        lastUsed = System.currentTimeMillis()
    }

    /** Converts the template back into a list of food entries (one per item). */
    fun toFoodEntries(): List<FoodEntry> = items.map { item ->
        FoodEntry(
            name = item.name, mealType = mealType, source = FoodEntry.EntrySource.TEMPLATE,
            servingSize = item.servingSize, servingCount = item.servingCount,
            // Item totals are divided by servingCount to get per-serving values
            calories = (item.calories / item.servingCount).toInt(),
            protein = item.protein / item.servingCount,
            carbs = item.carbs / item.servingCount,
            fat = item.fat / item.servingCount
        )
    }

    companion object {
        /** Builds a template from logged food entries. */
        fun fromEntries(entries: List<FoodEntry>, name: String, mealType: FoodEntry.MealType): MealTemplate {
            // Each entry's totals, not its per-serving values, are copied, so toFoodEntries can
            // divide them back: a 300-calorie item with servingCount 2.0 yields 150.
            val items = entries.map {
                TemplateItem(
                    name = it.name, servingSize = it.servingSize, servingCount = it.servingCount,
                    calories = it.totalCalories, protein = it.totalProtein, carbs = it.totalCarbs, fat = it.totalFat
                )
            }
            // Leaving the totals to their defaults sums them from these items.
            return MealTemplate(name = name, mealType = mealType, items = items)
        }
    }
}
