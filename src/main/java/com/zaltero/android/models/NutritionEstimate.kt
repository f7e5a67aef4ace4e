/*
 * Holds an AI nutrition estimate: a list of food items, summed totals, a 0–100 confidence score
 * and optional image bytes. Raw AI JSON is decoded by parse into the AIResponse mirror types, and
 * toNutritionEstimate then copies them into FoodItem and NutritionTotals with fresh ids and the
 * current time. Equality and hashing use only the id. The confidence score maps to a
 * ConfidenceLevel, which supplies the display color, explanatory text and icon name.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/**
 * AI nutrition estimate result
 */
@Serializable
data class NutritionEstimate(
    val id: String = newUUID(),
    val analyzedAt: Long = System.currentTimeMillis(),
    val items: List<FoodItem>,
    val totals: NutritionTotals,
    val confidence: Int, // 0-100
    @Serializable(with = Base64ByteArraySerializer::class)
    val imageData: ByteArray? = null
) {
    companion object {
        // Dedicated Json instance with SnakeCase naming for the AI response format
        private val snakeJson = Json {
            // SnakeCase maps each property name to lower snake case. The AI fields here are all
            // single words, so each one keeps its name.
            namingStrategy = JsonNamingStrategy.SnakeCase
            // Extra keys in the AI reply are dropped instead of failing the decode, but a missing
            // required key such as calories still throws.
            ignoreUnknownKeys = true
        }

        @Throws(ParseError::class)
        fun parse(json: String): NutritionEstimate {
            // Any failure, whether malformed JSON or a missing field, is rewrapped as ParseError,
            // so callers catch one type. The original exception is not kept as the cause, only its
            // message.
            try {
                val response = snakeJson.decodeFromString(AIResponse.serializer(), json)
                return response.toNutritionEstimate()
            } catch (e: Exception) {
                throw ParseError("Failed to decode response: ${e.localizedMessage}")
            }
        }

        // Sample estimate with three food items
        fun getPlaceholder(): NutritionEstimate {
            // The totals are written out by hand, not derived from the items. Item calories sum to
            // 550 and the macros sum to 62, 56 and 8.5, matching the totals, while fiber and sugar
            // exist only in the totals. Each call gets a new id and timestamp.
            return NutritionEstimate(
                items = listOf(
                    FoodItem(name = "Grilled Chicken Breast", portion = "6 oz", calories = 280, protein = 53.0, carbs = 0.0, fat = 6.0),
                    FoodItem(name = "Brown Rice", portion = "1 cup", calories = 215, protein = 5.0, carbs = 45.0, fat = 2.0),
                    FoodItem(name = "Steamed Broccoli", portion = "1 cup", calories = 55, protein = 4.0, carbs = 11.0, fat = 0.5)
                ),
                totals = NutritionTotals(
                    calories = 550,
                    protein = 62.0,
                    carbs = 56.0,
                    fat = 8.5,
                    fiber = 6.0,
                    sugar = 3.0
                ),
                confidence = 85
            )
        }
    }

    /**
     * Only the id is compared, so two estimates with identical contents but different ids are
     * unequal. This also keeps imageData out of the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NutritionEstimate) return false
        return id == other.id
    }

    /**
     * Hashes the same single field that equals compares, so equal estimates always share a hash
     * code.
     */
    override fun hashCode(): Int = id.hashCode()

    /**
     * Confidence level derived from the confidence score
     */
    val confidenceLevel: ConfidenceLevel
        get() = when (confidence) {
            in 80..100 -> ConfidenceLevel.HIGH
            in 50..79 -> ConfidenceLevel.MEDIUM
            else -> ConfidenceLevel.LOW
        }

    /**
     * Scores 80–100 give HIGH, 50–79 give MEDIUM, and anything else, including negatives and
     * values above 100, gives LOW. For example, 85 gives HIGH, while 120 gives LOW.
     */
    enum class ConfidenceLevel(val rawValue: String) {
        HIGH("High"),
        MEDIUM("Medium"),
        LOW("Low");

        val color: Color
            get() = when (this) {
                HIGH -> SystemColors.green
                MEDIUM -> SystemColors.orange
                LOW -> SystemColors.red
            }

        val description: String
            get() = when (this) {
                HIGH -> "AI is confident in this estimate"
                MEDIUM -> "Estimate may vary from actual values"
                LOW -> "Consider manual adjustment"
            }

        val icon: String
            get() = when (this) {
                // These are symbol name strings, not drawable resources.
                HIGH -> "checkmark.circle.fill"
                MEDIUM -> "exclamationmark.circle.fill"
                LOW -> "questionmark.circle.fill"
            }
    }

    /**
     * Individual food item
     */
    @Serializable
    data class FoodItem(
        val id: String = newUUID(),
        val name: String,
        val portion: String,
        val calories: Int,
        val protein: Double,
        val carbs: Double,
        val fat: Double
    )

    /**
     * Total nutritional values
     */
    @Serializable
    data class NutritionTotals(
        val calories: Int,
        val protein: Double,
        val carbs: Double,
        val fat: Double,
        val fiber: Double? = null,
        val sugar: Double? = null
    ) {
        /**
         * Get formatted calories
         */
        fun getFormattedCalories(): String {
            return "$calories cal"
        }

        /**
         * Share of calories from protein, carbs and fat, in percent
         */
        val macroPercentages: Triple<Double, Double, Double> get() {
            // Uses 4 kcal per gram for protein and carbs and 9 for fat, ignoring the calories
            // field. For example, 62 g, 56 g and 8.5 g give 248 + 224 + 76.5 = 548.5, which is
            // about 45.2%, 40.8% and 13.9%.
            val proteinCals = protein * 4
            val carbCals = carbs * 4
            val fatCals = fat * 9
            val totalCals = proteinCals + carbCals + fatCals

            // All-zero macros would divide zero by zero and yield NaN, so zeros are returned
            // instead. Negative values summing to zero or less also land here.
            if (totalCals <= 0) {
                return Triple(0.0, 0.0, 0.0)
            }

            return Triple(
                (proteinCals / totalCals) * 100,
                (carbCals / totalCals) * 100,
                (fatCals / totalCals) * 100
            )
        }
    }

    /**
     * AI response parsing model
     */
    @Serializable
    data class AIResponse(
        val items: List<AIFoodItem>,
        val totals: AITotals,
        val confidence: Int
    ) {
        /**
         * Fresh ids and analyzedAt come from the constructor defaults, and imageData stays null.
         */
        fun toNutritionEstimate(): NutritionEstimate {
            return NutritionEstimate(
                items = items.map { item ->
                    FoodItem(
                        name = item.name,
                        portion = item.portion,
                        calories = item.calories,
                        protein = item.protein,
                        carbs = item.carbs,
                        fat = item.fat
                    )
                },
                totals = NutritionTotals(
                    calories = totals.calories,
                    protein = totals.protein,
                    carbs = totals.carbs,
                    fat = totals.fat,
                    fiber = totals.fiber,
                    sugar = totals.sugar
                ),
                confidence = confidence
            )
        }

        /**
         * Mirrors FoodItem without an id, so the AI reply does not need to carry ids.
         */
        @Serializable
        data class AIFoodItem(
            val name: String,
            val portion: String,
            val calories: Int,
            val protein: Double,
            val carbs: Double,
            val fat: Double
        )

        /**
         * Fiber and sugar default to null, so replies that omit them still decode.
         */
        @Serializable
        data class AITotals(
            val calories: Int,
            val protein: Double,
            val carbs: Double,
            val fat: Double,
            val fiber: Double? = null,
            val sugar: Double? = null
        )
    }

    /**
     * Thrown only by parse, carrying the underlying decode message.
     */
    class ParseError(message: String) : Exception(message)
}
