/*
 * Stores one day's vitals in a serializable form and converts them to and from DailyVitals. from
 * copies each metric from a DailyVitals, moves its date to the start of that day through
 * Cal.startOfDay, and stamps cachedAt with the current time. toDailyVitals copies the same fields
 * back and drops cachedAt.
 */
package com.zaltero.android.health

import com.zaltero.android.models.DailyVitals
import com.zaltero.android.services.Cal
import kotlinx.serialization.Serializable

/** Serializable on-disk cache of one day's vitals, stamped with the time it was cached. */
@Serializable
class CachedDailyVitals(
    var date: Long,          // startOfDay millis
    var cachedAt: Long = System.currentTimeMillis(),
    var steps: Int,
    var sleepHours: Double,
    var heartRate: Int,
    var heartRateVariability: Double? = null,
    var restingHeartRate: Int? = null,
    var activeEnergy: Int? = null,
    var walkingDistance: Double? = null,
    var flightsClimbed: Int? = null,
    var exerciseMinutes: Int? = null,
    var respiratoryRate: Double? = null,
    var bloodOxygen: Int? = null,
    var bodyMass: Double? = null,
) {
    /**
     * A round trip keeps every metric, but the returned date is the day-start value that from
     * stored, not the original timestamp.
     */
    fun toDailyVitals() = DailyVitals(
        date = date, steps = steps, sleepHours = sleepHours, heartRate = heartRate,
        heartRateVariability = heartRateVariability, restingHeartRate = restingHeartRate,
        activeEnergy = activeEnergy, walkingDistance = walkingDistance,
        flightsClimbed = flightsClimbed, exerciseMinutes = exerciseMinutes,
        respiratoryRate = respiratoryRate, bloodOxygen = bloodOxygen, bodyMass = bodyMass,
    )

    companion object {
        // cachedAt is not passed, so it defaults to the clock time at the moment of conversion.
        fun from(v: DailyVitals) = CachedDailyVitals(
            date = Cal.startOfDay(v.date), steps = v.steps, sleepHours = v.sleepHours,
            heartRate = v.heartRate, heartRateVariability = v.heartRateVariability,
            restingHeartRate = v.restingHeartRate, activeEnergy = v.activeEnergy,
            walkingDistance = v.walkingDistance, flightsClimbed = v.flightsClimbed,
            exerciseMinutes = v.exerciseMinutes, respiratoryRate = v.respiratoryRate,
            bloodOxygen = v.bloodOxygen, bodyMass = v.bodyMass,
        )
    }
}
