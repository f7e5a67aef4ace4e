package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Water Intake Tracking Models
 */

@Serializable
class WaterEntry(
    var id: String = newUUID(),
    var amount: Int, // Amount in milliliters (base storage unit)
    var timestamp: Long = System.currentTimeMillis(),
    var source: WaterSource = WaterSource.MANUAL
) {
    // Quick add amounts (US standard)
    data class QuickAmount(
        val label: String,       // Display label, e.g. "8 oz"
        val amountML: Int,       // Amount in milliliters (UI display/quick-add)
        val icon: String         // Icon name for display
    ) {
        /**
         * The id is the label, so two amounts with the same label would share an id.
         */
        val id: String = label

        companion object {
            /**
             * Each value is ounces × 29.5735 rounded to whole ml, the same factor amountInOunces
             * uses, e.g. 8 × 29.5735 ≈ 236.6 → 237.
             */
            val small  = QuickAmount(label = "8 oz",  amountML = 237, icon = "drop")
            val medium = QuickAmount(label = "12 oz", amountML = 355, icon = "drop.fill")
            val large  = QuickAmount(label = "16 oz", amountML = 473, icon = "drop.circle")
            val bottle = QuickAmount(label = "20 oz", amountML = 591, icon = "drop.circle.fill")

            /**
             * Ordered smallest to largest.
             */
            val allAmounts = listOf(small, medium, large, bottle)
        }
    }

    @Serializable
enum class WaterSource(val rawValue: String) {
        /**
         * Serialized names equal rawValue, so renaming a display string changes how stored entries
         * decode.
         */
        @SerialName("Manual") MANUAL("Manual"),
        @SerialName("Quick Add") QUICK_ADD("Quick Add"),
        @SerialName("Siri") SIRI("Siri"),
        @SerialName("Widget") WIDGET("Widget")
    }

    // Convert to ounces for display
    val amountInOunces: Double
        get() = amount / 29.5735

    // Formatted display string (milliliters - base unit for storage)
    val formattedAmount: String
        get() = "$amount ml"

    // Formatted time
    val formattedTime: String
        get() = DateFormatters.shortTime(timestamp)
}
