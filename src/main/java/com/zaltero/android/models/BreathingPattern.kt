/*
 * Catalogues breathing exercises. Each pattern maps to a title, a description, a theme color and
 * four phase durations, and the sum of those durations gives the length of one cycle. The
 * durations match the seconds quoted in each description.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ──────────────────────────────────────────
// BREATHING
// ──────────────────────────────────────────

@Serializable
enum class BreathingPattern(val rawValue: String) {
    /**
     * SerialName and rawValue agree, and id returns rawValue, so one string identifies a pattern
     * everywhere. FOUR_SEVEN_EIGHT serializes as "4-7-8", not as its enum name.
     */
    @SerialName("4-7-8") FOUR_SEVEN_EIGHT("4-7-8"),
    @SerialName("Box") BOX_BREATHING("Box"),
    @SerialName("Relaxing") RELAXING("Relaxing"),
    @SerialName("Energizing") ENERGIZING("Energizing"),
    @SerialName("Simple") SIMPLE("Simple");

    val id: String get() = rawValue

    /**
     * The display title differs from the stored value. For example, RELAXING shows as "Deep
     * Relaxation" while rawValue stays "Relaxing".
     */
    val patternName: String
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> "4-7-8 Relaxing"
            BOX_BREATHING -> "Box Breathing"
            RELAXING -> "Deep Relaxation"
            ENERGIZING -> "Energizing"
            SIMPLE -> "Simple Breath"
        }

    val description: String
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> "Inhale 4s, hold 7s, exhale 8s"
            BOX_BREATHING -> "4s inhale, hold, exhale, hold"
            RELAXING -> "Long exhales for calm"
            ENERGIZING -> "Quick breaths for energy"
            SIMPLE -> "Easy in and out"
        }

    val inhaleDuration: Double
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> 4.0
            BOX_BREATHING -> 4.0
            RELAXING -> 4.0
            ENERGIZING -> 2.0
            SIMPLE -> 4.0
        }

    /**
     * A 0.0 here or in holdExhaleDuration means the pattern skips that hold, as ENERGIZING and
     * SIMPLE skip both holds.
     */
    val holdInhaleDuration: Double
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> 7.0
            BOX_BREATHING -> 4.0
            RELAXING -> 2.0
            ENERGIZING -> 0.0
            SIMPLE -> 0.0
        }

    val exhaleDuration: Double
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> 8.0
            BOX_BREATHING -> 4.0
            RELAXING -> 8.0
            ENERGIZING -> 2.0
            SIMPLE -> 4.0
        }

    val holdExhaleDuration: Double
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> 0.0
            BOX_BREATHING -> 4.0
            RELAXING -> 2.0
            ENERGIZING -> 0.0
            SIMPLE -> 0.0
        }

    /**
     * Sums the four phases. For example, FOUR_SEVEN_EIGHT gives 4 + 7 + 8 + 0 = 19, BOX_BREATHING
     * gives 4 × 4 = 16 and ENERGIZING gives 2 + 0 + 2 + 0 = 4.
     */
    val cycleDuration: Double
        get() = inhaleDuration + holdInhaleDuration + exhaleDuration + holdExhaleDuration

    val color: Color
        get() = when (this) {
            FOUR_SEVEN_EIGHT -> SystemColors.purple
            BOX_BREATHING -> SystemColors.blue
            RELAXING -> SystemColors.green
            ENERGIZING -> SystemColors.orange
            SIMPLE -> SystemColors.cyan
        }
}
