/*
 * Holds one day's health readings as a serializable value, defaulting to a fresh id and the
 * current time. Getters turn the raw numbers into display strings, and the companion builds either
 * a zeroed instance or a fully filled sample.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import java.text.NumberFormat
import kotlinx.serialization.Serializable

// Daily Health Metrics Model
// Aggregates all health data for a single day

@Serializable
data class DailyVitals(
    val id: String = newUUID(),
    val date: Long = System.currentTimeMillis(),          // Date of the vitals
    val steps: Int = 0,
    val sleepHours: Double = 0.0,
    val heartRate: Int = 0,
    val heartRateVariability: Double? = null,
    val restingHeartRate: Int? = null,
    val activeEnergy: Int? = null,
    val walkingDistance: Double? = null,
    val flightsClimbed: Int? = null,
    val exerciseMinutes: Int? = null,
    val respiratoryRate: Double? = null,
    val bloodOxygen: Int? = null,
    val bodyMass: Double? = null
) {
    // Formatted strings
    val formattedSteps: String get() = NumberFormat.getIntegerInstance().format(steps)
    /**
     * Formats with the default locale and one decimal place, so sleepHours 7.2 becomes "7.2 hrs".
     */
    val formattedSleep: String get() = "%.1f hrs".format(sleepHours)
    val formattedHeartRate: String get() = "$heartRate BPM"
    /**
     * Yields null when no variability reading exists; 45.0 rounds to "45 ms".
     */
    val formattedHRV: String? get() = heartRateVariability?.let { "%.0f ms".format(it) }

    companion object {
        /**
         * A getter, so each read builds a new instance with its own id and timestamp.
         */
        val empty: DailyVitals get() = DailyVitals()

        /**
         * Also rebuilt on each read, giving a new id and date every time.
         */
        val placeholder: DailyVitals get() = DailyVitals(
            steps = 8432,
            sleepHours = 7.2,
            heartRate = 72,
            heartRateVariability = 45.0,
            restingHeartRate = 58,
            activeEnergy = 420,
            walkingDistance = 4.2,
            flightsClimbed = 8,
            exerciseMinutes = 32,
            respiratoryRate = 16.5,
            bloodOxygen = 98,
            bodyMass = 165.0
        )
    }
}
