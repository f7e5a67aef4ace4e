/*
 * Represents one logged meal as a serializable record, with display helpers for its date, time and
 * a one-line summary. Equality and hashing use only the id. A factory builds an entry from a scan
 * estimate, and a sample placeholder is provided. Nested enums map each entry source and meal type
 * to labels, icon names, colors and hour ranges, and the ranges are used to suggest a meal type
 * for the current hour.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id and loggedAt defaults are evaluated at construction, so each new entry gets a fresh id
 * and the current epoch milliseconds. The image bytes are stored as Base64 text when serialized.
 */
@Serializable
data class MealEntry(
    val id: String = newUUID(),
    val type: MealType,
    val name: String,
    val nutrition: NutritionEstimate.NutritionTotals,
    val items: List<NutritionEstimate.FoodItem> = emptyList(),
    val loggedAt: Long = System.currentTimeMillis(),
    @Serializable(with = Base64ByteArraySerializer::class)
    val imageData: ByteArray? = null,
    val source: EntrySource = EntrySource.MANUAL,
    val notes: String? = null,
) {
    val formattedDate: String get() = DateFormatters.mediumDate(loggedAt)

    val formattedTime: String get() = DateFormatters.shortTime(loggedAt)

    /**
     * Prefers the first item's name over the entry name. For example, items Eggs, Toast and Juice
     * give "Eggs + 2 more", while an empty item list falls back to name.
     */
    val shortDescription: String
        get() = when {
            items.size == 1 -> items.firstOrNull()?.name ?: name
            items.size > 1  -> "${items.firstOrNull()?.name ?: name} + ${items.size - 1} more"
            else            -> name
        }

    // Identity is based on the id only.
    override fun equals(other: Any?): Boolean = other is MealEntry && other.id == id
    /**
     * This must match equals, so a set or map treats an edited copy with the same id as the same
     * element, even when other fields differ.
     */
    override fun hashCode(): Int = id.hashCode()

    companion object {
        // When name is null, it joins the item names, so Rice and Beans become "Rice, Beans", and
        // an empty item list gives an empty name. The id and timestamp are new, and the source is
        // always AI_SCAN.
        fun fromScan(estimate: NutritionEstimate, type: MealType, name: String? = null): MealEntry =
            MealEntry(
                type      = type,
                name      = name ?: estimate.items.joinToString(", ") { it.name },
                nutrition = estimate.totals,
                items     = estimate.items,
                imageData = estimate.imageData,
                source    = EntrySource.AI_SCAN
            )

        // This getter builds a new instance on every access, so each read gets a new id and
        // timestamp, and two reads are never equal to each other.
        val placeholder: MealEntry get() = MealEntry(
            type = MealType.LUNCH,
            name = "Grilled Chicken Salad",
            nutrition = NutritionEstimate.NutritionTotals(
                calories = 450, protein = 35.0, carbs = 28.0, fat = 18.0
            ),
            items = listOf(
                NutritionEstimate.FoodItem(name = "Grilled Chicken", portion = "4 oz", calories = 180, protein = 28.0, carbs = 0.0, fat = 7.0),
                NutritionEstimate.FoodItem(name = "Mixed Greens", portion = "2 cups", calories = 20, protein = 2.0, carbs = 4.0, fat = 0.0),
                NutritionEstimate.FoodItem(name = "Olive Oil Dressing", portion = "2 tbsp", calories = 120, protein = 0.0, carbs = 1.0, fat = 14.0)
            ),
            source = EntrySource.AI_SCAN
        )
    }

    /**
     * Each SerialName matches its rawValue, so the serialized text and rawValue stay the same.
     */
    @Serializable
    enum class EntrySource(val rawValue: String) {
        @SerialName("manual")   MANUAL("manual"),
        @SerialName("aiScan")   AI_SCAN("aiScan"),
        @SerialName("barcode")  BARCODE("barcode"),
        @SerialName("template") TEMPLATE("template");

        val badge: String
            get() = when (this) {
                MANUAL   -> "Manual"
                AI_SCAN  -> "AI Scanned"
                BARCODE  -> "Barcode"
                TEMPLATE -> "Quick Add"
            }

        val icon: String
            get() = when (this) {
                MANUAL   -> "pencil"
                AI_SCAN  -> "camera.viewfinder"
                BARCODE  -> "barcode.viewfinder"
                TEMPLATE -> "star.fill"
            }
    }

    @Serializable
    enum class MealType(val rawValue: String) {
        @SerialName("breakfast") BREAKFAST("breakfast"),
        @SerialName("lunch") LUNCH("lunch"),
        @SerialName("dinner") DINNER("dinner"),
        @SerialName("snack") SNACK("snack");

        /**
         * Capitalizes only the first letter, so "breakfast" becomes "Breakfast".
         */
        val displayName: String
            get() = rawValue.replaceFirstChar { it.uppercase() }

        val icon: String
            get() = when (this) {
                BREAKFAST -> "sun.horizon.fill"
                LUNCH     -> "sun.max.fill"
                DINNER    -> "moon.stars.fill"
                SNACK     -> "carrot.fill"
            }

        val color: Color
            get() = when (this) {
                BREAKFAST -> SystemColors.orange
                LUNCH     -> SystemColors.yellow
                DINNER    -> SystemColors.purple
                SNACK     -> SystemColors.green
            }

        /**
         * These are inclusive hour ranges. SNACK covers every hour from 0 to 23, which is why the
         * suggestion below skips it.
         */
        val suggestedTimeRange: IntRange
            get() = when (this) {
                BREAKFAST -> 6..10
                LUNCH     -> 11..14
                DINNER    -> 17..21
                SNACK     -> 0..23
            }

        companion object {
            // First non-snack meal whose range contains the current hour, else snack.
            val currentSuggested: MealType
                get() {
                    val hour = Cal.hour()
                    // Entries are checked in declaration order, and the non-snack ranges don't
                    // overlap. For example, hour 10 gives BREAKFAST, while hour 15 falls between
                    // lunch (ending at 14) and dinner (starting at 17) and so gives SNACK.
                    return entries.find { it != SNACK && hour in it.suggestedTimeRange }
                        ?: SNACK
                }
        }
    }
}
