/*
 * Fixed set of eight moods, each with a serialized string plus display and scoring attributes
 * computed on read by when expressions over the constant. None of those whens has an else branch,
 * so adding a constant will not compile until every property covers it. Angle, color and the two
 * scores let a mood be placed on a wheel and ranked.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 8 moods placed on a 360° wheel. */
@Serializable
enum class Mood(val rawValue: String) {
    /**
     * Each SerialName equals the rawValue passed to the constant, so the serialized form and id
     * stay identical; edit both together.
     */
    @SerialName("Excited") EXCITED("Excited"),
    @SerialName("Happy") HAPPY("Happy"),
    @SerialName("Calm") CALM("Calm"),
    @SerialName("Tired") TIRED("Tired"),
    @SerialName("Sad") SAD("Sad"),
    @SerialName("Angry") ANGRY("Angry"),
    @SerialName("Stressed") STRESSED("Stressed"),
    @SerialName("Anxious") ANXIOUS("Anxious");

    val id: String get() = rawValue

    /** Angle in degrees on the wheel. 0 = Excited. */
    val wheelAngle: Double get() = when (this) {
        // Angles fall every 45 degrees and decrease in declaration order, e.g. HAPPY is 0 − 45
        // wrapped to 315, ending with ANXIOUS at 45.
        EXCITED   -> 0.0
        HAPPY     -> 315.0
        CALM      -> 270.0
        TIRED     -> 225.0
        SAD       -> 180.0
        ANGRY     -> 135.0
        STRESSED  -> 90.0
        ANXIOUS   -> 45.0
    }

    val emoji: String get() = when (this) {
        EXCITED   -> "🤩"
        HAPPY     -> "😊"
        CALM      -> "😌"
        TIRED     -> "😴"
        SAD       -> "😢"
        ANGRY     -> "😠"
        STRESSED  -> "😰"
        ANXIOUS   -> "😟"
    }

    val color: Color get() = when (this) {
        // Components are 0–1 floats, and alpha is left at the Compose default of fully opaque.
        EXCITED   -> Color(red = 1.0f, green = 0.8f, blue = 0.0f)
        HAPPY     -> Color(red = 1.0f, green = 0.6f, blue = 0.2f)
        CALM      -> Color(red = 0.4f, green = 0.8f, blue = 0.6f)
        TIRED     -> Color(red = 0.6f, green = 0.6f, blue = 0.8f)
        SAD       -> Color(red = 0.4f, green = 0.5f, blue = 0.8f)
        ANGRY     -> Color(red = 0.9f, green = 0.3f, blue = 0.3f)
        STRESSED  -> Color(red = 0.8f, green = 0.4f, blue = 0.6f)
        ANXIOUS   -> Color(red = 0.7f, green = 0.5f, blue = 0.8f)
    }

    val description: String get() = when (this) {
        EXCITED   -> "Feeling energized, enthusiastic, and eager"
        HAPPY     -> "Feeling content, joyful, and positive"
        CALM      -> "Feeling peaceful, relaxed, and centered"
        TIRED     -> "Feeling fatigued, low energy, and sleepy"
        SAD       -> "Feeling down, melancholy, or disappointed"
        ANGRY     -> "Feeling frustrated, irritated, or upset"
        STRESSED  -> "Feeling overwhelmed, pressured, or tense"
        ANXIOUS   -> "Feeling worried, nervous, or uneasy"
    }

    /** SF Symbol names. */
    val icon: String get() = when (this) {
        EXCITED   -> "star.fill"
        HAPPY     -> "face.smiling.fill"
        CALM      -> "leaf.fill"
        TIRED     -> "moon.zzz.fill"
        SAD       -> "cloud.rain.fill"
        ANGRY     -> "flame.fill"
        STRESSED  -> "bolt.fill"
        ANXIOUS   -> "waveform.path.ecg"
    }

    val positivityScore: Int get() = when (this) {
        // Scores run from 1 to 5 and no mood is given 3, so the three upper moods are separated
        // from the five at 2 or below.
        EXCITED, HAPPY  -> 5
        CALM            -> 4
        TIRED           -> 2
        SAD             -> 1
        ANGRY           -> 1
        STRESSED        -> 2
        ANXIOUS         -> 2
    }

    val energyLevel: Int get() = when (this) {
        // Energy is a separate 1–5 axis: ANGRY matches HAPPY at 4 though their positivity scores
        // differ by 4.
        EXCITED              -> 5
        HAPPY                -> 4
        ANGRY                -> 4
        CALM, STRESSED, ANXIOUS -> 3
        SAD                  -> 2
        TIRED                -> 1
    }
}
