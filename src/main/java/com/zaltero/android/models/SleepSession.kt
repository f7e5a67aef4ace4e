/*
 * Holds one night of sleep data as serializable mutable fields and derives every display value
 * through getters: clock times go through DateFormatters, durations through the companion
 * formatDuration, and the quality score picks a colour and a label from the same four score bands.
 * Nothing is cached, so each read recomputes from the current field values.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.CoralColors
import kotlinx.serialization.Serializable
import kotlin.math.max

/**
 * Scored sleep night with derived quality labels, colours and formatted durations.
 */
@Serializable
class SleepSession(
    var id: String = newUUID(),
    var startDate: Long,                    // sleep start (epoch millis)
    var endDate: Long,                      // wake time (epoch millis)
    var timeInBedSeconds: Int,
    var estimatedSleepSeconds: Int,
    var qualityScore: Int,
    var restlessnessScore: Double,
    var confidenceScore: Double,
    var motionSampleCount: Int,
    var sourceRawValue: String = SleepSource.IPHONE_MOTION.rawValue,
    var createdAt: Long = System.currentTimeMillis(),
    var wasWrittenToHealthKit: Boolean = false,
    var notes: String? = null,
) {
    /**
     * The rawValue is the string stored in sourceRawValue and matched by the source getter, so
     * renaming one makes stored sessions with that value fall back to IPHONE_MOTION; show
     * displayName in the UI instead.
     */
    enum class SleepSource(val rawValue: String) {
        IPHONE_MOTION("iPhone Motion"),
        HEALTH_KIT("Apple Health"),
        MANUAL("Manual");

        val id: String get() = rawValue
        val displayName: String
            get() = when (this) {
                IPHONE_MOTION -> "Phone Motion"
                HEALTH_KIT -> "Health Connect"
                MANUAL -> "Manual"
            }
    }

    /** An unknown source falls back to iPhone Motion. */
    val source: SleepSource
        get() = SleepSource.entries.firstOrNull { it.rawValue == sourceRawValue } ?: SleepSource.IPHONE_MOTION

    val bedtimeDisplay: String get() = DateFormatters.shortTime(startDate)
    val wakeDisplay: String get() = DateFormatters.shortTime(endDate)

    val formattedEstimatedSleep: String get() = formatDuration(estimatedSleepSeconds)
    val formattedTimeInBed: String get() = formatDuration(timeInBedSeconds)

    /**
     * Scores outside 50..100, including any above 100, take the else branch, so 120 gets the same
     * colour as 30.
     */
    val qualityColor: Color
        get() = when (qualityScore) {
            in 85..100 -> CoralColors.wellnessSeafoam
            in 70..84 -> CoralColors.habitSleep
            in 50..69 -> CoralColors.wellnessSand
            else -> CoralColors.wellnessSunsetPeach
        }

    /**
     * Uses the same band edges as qualityColor, so changing one range means changing both to keep
     * colour and label in step.
     */
    val qualityLabel: String
        get() = when (qualityScore) {
            in 85..100 -> "Deep Reef Restore"
            in 70..84 -> "Restful Tide"
            in 50..69 -> "Light Recovery"
            else -> "Choppy Night"
        }

    /** Ratio of estimated sleep to time in bed, capped at 1. */
    val sleepEfficiency: Double
        get() = if (timeInBedSeconds <= 0) 0.0
        else (estimatedSleepSeconds.toDouble() / timeInBedSeconds.toDouble()).coerceAtMost(1.0)

    /**
     * Fractional hours, for example 27000 seconds gives 7.5.
     */
    val estimatedSleepHours: Double get() = estimatedSleepSeconds / 3600.0
    val timeInBedHours: Double get() = timeInBedSeconds / 3600.0

    companion object {
        /**
         * Negative input is clamped to zero and leftover seconds are dropped by integer division:
         * 5400 gives "1h 30m", 2759 gives "45m", -10 gives "0m".
         */
        fun formatDuration(seconds: Int): String {
            val clamped = max(0, seconds)
            val hours = clamped / 3600
            val minutes = (clamped % 3600) / 60
            return if (hours == 0) "${minutes}m" else "${hours}h ${minutes}m"
        }
    }
}
