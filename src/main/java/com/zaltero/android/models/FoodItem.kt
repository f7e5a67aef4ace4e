/*
 * Describes one food and its nutrients for a single serving, and can be saved and loaded with
 * kotlinx.serialization. The companion object provides a fixed sample list and a placeholder item.
 * toFoodEntry turns an item into a FoodEntry with the SEARCH source. It copies the nutrient values
 * as they are and passes servingCount through unchanged. A brand, when present, is added to the
 * name in parentheses, so Greek Yogurt with brand Fage becomes "Greek Yogurt (Fage)".
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

/**
 * The id defaults to a fresh newUUID() for each item built without one, including a load that
 * lacks an id field. Because this is a data class, equality compares the id along with every other
 * field, so two items with identical nutrients but different ids are not equal. Calories are whole
 * numbers while the macros are Doubles, and fiber and sugar stay null when no value is given.
 */
@Serializable
data class FoodItem(
    val id: String = newUUID(),
    val name: String,
    val brand: String? = null,
    val servingSize: String,
    val calories: Int,
    val protein: Double,
    val carbs: Double,
    val fat: Double,
    val fiber: Double? = null,
    val sugar: Double? = null
) {
    companion object {
        /**
         * This list is built once, when the companion object is first used, and each entry gets
         * its id at that moment. The ids therefore differ from one process run to the next. No
         * entry sets sugar, so sugar is null for all of them.
         */
        val sampleDatabase: List<FoodItem> = listOf(
            FoodItem(name = "Chicken Breast", servingSize = "4 oz (113g)", calories = 165, protein = 31.0, carbs = 0.0, fat = 3.6),
            FoodItem(name = "Salmon", servingSize = "4 oz (113g)", calories = 233, protein = 25.0, carbs = 0.0, fat = 14.0),
            FoodItem(name = "Eggs", servingSize = "2 large", calories = 143, protein = 12.6, carbs = 0.7, fat = 9.5),
            FoodItem(name = "Greek Yogurt", brand = "Fage", servingSize = "1 cup (227g)", calories = 130, protein = 18.0, carbs = 7.0, fat = 0.0),
            FoodItem(name = "Tofu", servingSize = "1/2 cup (126g)", calories = 94, protein = 10.0, carbs = 2.3, fat = 6.0),
            FoodItem(name = "Brown Rice", servingSize = "1 cup cooked", calories = 216, protein = 5.0, carbs = 45.0, fat = 1.8),
            FoodItem(name = "Oatmeal", brand = "Quaker", servingSize = "1/2 cup dry", calories = 150, protein = 5.0, carbs = 27.0, fat = 3.0, fiber = 4.0),
            FoodItem(name = "Sweet Potato", servingSize = "1 medium", calories = 103, protein = 2.3, carbs = 24.0, fat = 0.1, fiber = 3.8),
            FoodItem(name = "Whole Wheat Bread", servingSize = "1 slice", calories = 81, protein = 4.0, carbs = 14.0, fat = 1.1, fiber = 2.0),
            FoodItem(name = "Quinoa", servingSize = "1 cup cooked", calories = 222, protein = 8.0, carbs = 39.0, fat = 3.6, fiber = 5.0),
            FoodItem(name = "Banana", servingSize = "1 medium", calories = 105, protein = 1.3, carbs = 27.0, fat = 0.4, fiber = 3.0),
            FoodItem(name = "Apple", servingSize = "1 medium", calories = 95, protein = 0.5, carbs = 25.0, fat = 0.3, fiber = 4.4),
            FoodItem(name = "Broccoli", servingSize = "1 cup", calories = 55, protein = 3.7, carbs = 11.0, fat = 0.6, fiber = 5.0),
            FoodItem(name = "Spinach", servingSize = "2 cups raw", calories = 14, protein = 1.7, carbs = 2.2, fat = 0.2, fiber = 1.3),
            FoodItem(name = "Avocado", servingSize = "1/2 medium", calories = 161, protein = 2.0, carbs = 9.0, fat = 15.0, fiber = 7.0),
            FoodItem(name = "Milk (2%)", servingSize = "1 cup", calories = 122, protein = 8.0, carbs = 12.0, fat = 4.8),
            FoodItem(name = "Cheddar Cheese", servingSize = "1 oz (28g)", calories = 113, protein = 7.0, carbs = 0.4, fat = 9.3),
            FoodItem(name = "Cottage Cheese", servingSize = "1 cup", calories = 163, protein = 28.0, carbs = 6.0, fat = 2.3),
            FoodItem(name = "Almonds", servingSize = "1 oz (23 nuts)", calories = 164, protein = 6.0, carbs = 6.0, fat = 14.0, fiber = 3.5),
            FoodItem(name = "Peanut Butter", servingSize = "2 tbsp", calories = 188, protein = 8.0, carbs = 6.0, fat = 16.0, fiber = 2.0),
            FoodItem(name = "Protein Bar", brand = "RXBar", servingSize = "1 bar (52g)", calories = 210, protein = 12.0, carbs = 24.0, fat = 9.0, fiber = 5.0)
        )

        /**
         * This getter has no backing field and builds a new FoodItem on every read, so each read
         * gets a new id and two reads are not equal to each other.
         */
        val placeholder: FoodItem
            get() = FoodItem(name = "Grilled Chicken Breast", servingSize = "6 oz", calories = 280, protein = 53.0, carbs = 0.0, fat = 6.0)
    }

    /** Convert to a FoodEntry with given meal type and serving count. */
    fun toFoodEntry(mealType: FoodEntry.MealType, servingCount: Double = 1.0): FoodEntry = FoodEntry(
        name = if (brand != null) "$name ($brand)" else name,
        mealType = mealType,
        servingSize = servingSize,
        servingCount = servingCount,
        calories = calories,
        protein = protein,
        carbs = carbs,
        fat = fat,
        fiber = fiber,
        sugar = sugar,
        source = FoodEntry.EntrySource.SEARCH
    )
}
