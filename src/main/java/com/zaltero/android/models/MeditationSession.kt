/*
 * Holds one meditation session as a serializable record, with getters that derive a completion
 * fraction and display text for its duration and start time. The nested SessionType enum supplies
 * each type's colour, icon name, description, default breathing pattern and offered durations, all
 * chosen per constant by `when`. Durations are counted in seconds throughout, and `timestamp` is
 * epoch milliseconds taken when the object is created.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.SystemColors
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MeditationSession(
    var id: String = UUID.randomUUID().toString(),
    var type: SessionType,
    var durationSeconds: Int,
    var completedDurationSeconds: Int = 0,
    var breathingPattern: BreathingPattern? = null,
    var moodBefore: Mood? = null,
    var moodAfter: Mood? = null,
    var timestamp: Long = System.currentTimeMillis(),
    var completed: Boolean = false,
) {
    /**
     * Returns a fraction, not a percent: 90 of 180 seconds gives 0.5. A zero or negative planned
     * duration yields 0.0 rather than dividing by zero.
     */
    val completionPercentage: Double
        get() = if (durationSeconds <= 0) 0.0 else completedDurationSeconds.toDouble() / durationSeconds

    val formattedDuration: String
        get() {
            val minutes = durationSeconds / 60
            val seconds = durationSeconds % 60
            // Whole minutes print as "5 min" for 300 seconds; otherwise seconds are zero-padded,
            // so 90 gives "1:30".
            return if (seconds == 0) "$minutes min" else "$minutes:${String.format("%02d", seconds)}"
        }

    val formattedDate: String
        get() = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(timestamp))

    @Serializable
    enum class SessionType(val rawValue: String) {
        // Each serial name equals the raw value, so stored JSON carries the display string rather
        // than the constant name.
        @SerialName("Breathing")
        BREATHING("Breathing"),

        @SerialName("Quick Calm")
        QUICK_CALM("Quick Calm"),

        @SerialName("Focus")
        FOCUS("Focus"),

        @SerialName("Sleep")
        SLEEP("Sleep"),

        @SerialName("Morning")
        MORNING("Morning");

        val id: String get() = rawValue

        val color: Color
            get() = when (this) {
                BREATHING -> SystemColors.cyan
                QUICK_CALM -> SystemColors.green
                FOCUS -> SystemColors.orange
                SLEEP -> SystemColors.purple
                MORNING -> SystemColors.yellow
            }

        val icon: String
            get() = when (this) {
                BREATHING -> "wind"
                QUICK_CALM -> "leaf.fill"
                FOCUS -> "brain.head.profile"
                SLEEP -> "moon.zzz.fill"
                MORNING -> "sun.horizon.fill"
            }

        val description: String
            get() = when (this) {
                BREATHING -> "Guided breathing exercises"
                QUICK_CALM -> "Quick stress relief"
                FOCUS -> "Improve concentration"
                SLEEP -> "Prepare for restful sleep"
                MORNING -> "Start your day mindfully"
            }

        val defaultPattern: BreathingPattern
            get() = when (this) {
                BREATHING -> BreathingPattern.FOUR_SEVEN_EIGHT
                QUICK_CALM -> BreathingPattern.BOX_BREATHING
                FOCUS -> BreathingPattern.ENERGIZING
                SLEEP -> BreathingPattern.FOUR_SEVEN_EIGHT
                MORNING -> BreathingPattern.ENERGIZING
            }

        // Values are seconds, matching `durationSeconds`; for example, FOCUS offers 5, 10, 15 and
        // 25 minutes.
        val availableDurations: List<Int>
            get() = when (this) {
                BREATHING -> listOf(60, 120, 180, 300)
                QUICK_CALM -> listOf(60, 120, 180)
                FOCUS -> listOf(300, 600, 900, 1500)
                SLEEP -> listOf(300, 600, 900)
                MORNING -> listOf(180, 300, 600)
            }
    }
}
