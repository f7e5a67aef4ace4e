/*
 * Models one logged food item, serialized with kotlinx.serialization, that stores nutrition per
 * serving and derives totals by multiplying by servingCount. An entry can carry a lock deadline in
 * epoch milliseconds. The lock properties compare that deadline with the current clock on every
 * read, so their results change over time. A companion factory turns each item of a
 * NutritionEstimate into a locked AI-scan entry. Meal types map to colors, icon names and hour
 * ranges, and those ranges pick a default meal from the current hour.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FoodEntry(
    var id: String = newUUID(),
    var name: String,
    var mealType: MealType,
    var servingSize: String = "1 serving",
    var servingCount: Double = 1.0,
    var calories: Int,
    var protein: Double,
    var carbs: Double,
    var fat: Double,
    var fiber: Double? = null,
    var sugar: Double? = null,
    var sodium: Double? = null,
    var timestamp: Long = System.currentTimeMillis(),
    var source: EntrySource = EntrySource.MANUAL,
    var notes: String? = null,
    var isFavorite: Boolean = false,
    @Serializable(with = Base64ByteArraySerializer::class)
    var imageData: ByteArray? = null,
    var lockedUntil: Long? = null
) {
    /**
     * Truncates toward zero. For example, 250 calories × 1.5 servings gives 375, and 333 × 0.5 =
     * 166.5 gives 166.
     */
    val totalCalories: Int get() = (calories * servingCount).toInt()
    val totalProtein: Double get() = protein * servingCount
    val totalCarbs: Double get() = carbs * servingCount
    val totalFat: Double get() = fat * servingCount

    val isLocked: Boolean
        get() {
            val until = lockedUntil ?: return false
            return System.currentTimeMillis() < until
        }

    /**
     * Seconds left as a fraction, or null when there is no deadline or it has passed.
     */
    val lockTimeRemaining: Double?
        get() {
            if (!isLocked) return null
            val until = lockedUntil ?: return null
            return (until - System.currentTimeMillis()) / 1000.0
        }

    val formattedLockTimeRemaining: String?
        get() {
            val remaining = lockTimeRemaining ?: return null
            // isLocked and the subtraction read the clock separately, so the deadline can pass
            // between them and leave zero or a negative value.
            if (remaining <= 0) return null
            // Truncates to whole minutes. For example, 5430.7 seconds is 90 minutes, giving "1h
            // 30m", while anything under 60 seconds shows as "0m".
            val totalMinutes = remaining.toInt() / 60
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            return when {
                hours > 0 -> "${hours}h ${minutes}m"
                else -> "${minutes}m"
            }
        }

    val formattedTime: String
        get() = DateFormatters.shortTime(timestamp)

    companion object {
        fun fromNutritionEstimate(
            estimate: NutritionEstimate,
            mealType: MealType,
            imageData: ByteArray? = null
        ): List<FoodEntry> {
            // All returned entries share this deadline, two hours after the call, and the same
            // imageData array reference.
            val lockTime = System.currentTimeMillis() + (2 * 60 * 60 * 1000L) // 2 hours
            // An estimate with no items yields an empty list. Each entry keeps servingCount at 1.0
            // and leaves fiber, sugar and sodium null.
            return estimate.items.map { item ->
                FoodEntry(
                    name = item.name,
                    mealType = mealType,
                    servingSize = item.portion,
                    calories = item.calories,
                    protein = item.protein,
                    carbs = item.carbs,
                    fat = item.fat,
                    source = EntrySource.AI_SCAN,
                    notes = null,
                    isFavorite = false,
                    imageData = imageData,
                    lockedUntil = lockTime
                )
            }
        }
    }

    @Serializable
    enum class EntrySource(val rawValue: String) {
        /**
         * Each SerialName equals its rawValue, so the serialized form and rawValue stay
         * interchangeable.
         */
        @SerialName("Manual") MANUAL("Manual"),
        @SerialName("AI Scan") AI_SCAN("AI Scan"),
        @SerialName("Barcode") BARCODE("Barcode"),
        @SerialName("Template") TEMPLATE("Template"),
        @SerialName("Search") SEARCH("Search")
    }

    @Serializable
    enum class MealType(val rawValue: String) {
        @SerialName("Breakfast") BREAKFAST("Breakfast"),
        @SerialName("Lunch") LUNCH("Lunch"),
        @SerialName("Dinner") DINNER("Dinner"),
        @SerialName("Snack") SNACK("Snack");

        val color: Color
            get() = when (this) {
                BREAKFAST -> SystemColors.orange
                LUNCH -> SystemColors.yellow
                DINNER -> SystemColors.purple
                SNACK -> SystemColors.green
            }

        val icon: String
            get() = when (this) {
                BREAKFAST -> "sun.horizon.fill"
                LUNCH -> "sun.max.fill"
                DINNER -> "moon.stars.fill"
                SNACK -> "leaf.fill"
            }

        val suggestedHours: IntRange
            get() = when (this) {
                BREAKFAST -> 5..10
                LUNCH -> 11..14
                DINNER -> 17..21
                SNACK -> 0..23
            }

        companion object {
            /**
             * Matches rawValue ignoring case, so "lunch" gives LUNCH, and returns null for any
             * unknown string.
             */
            fun from(raw: String): MealType? = entries.firstOrNull { it.rawValue.equals(raw, ignoreCase = true) }

            val currentSuggested: MealType get() {
                val hour = Cal.hour()
                for (type in entries) {
                    // SNACK's range spans all 24 hours, so it is skipped here and returned only as
                    // the fallback. With Cal.hour() at 12 this returns LUNCH, while 15 or 22 fall
                    // in no meal range and return SNACK.
                    if (type == SNACK) continue
                    if (type.suggestedHours.contains(hour)) return type
                }
                return SNACK
            }
        }
    }
}
