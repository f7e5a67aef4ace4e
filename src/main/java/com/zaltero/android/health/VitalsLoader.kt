/*
 * Builds one day's DailyVitals by starting nine loaders at once, all over the same start and end
 * instants, then gathering their results, with date passed through unchanged. Because
 * coroutineScope is used, a failure in any loader cancels the rest and is rethrown.
 */
package com.zaltero.android.health

import com.zaltero.android.models.DailyVitals
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.time.Instant

internal suspend fun HealthKitManager.loadVitals(date: Long, start: Instant, end: Instant): DailyVitals = coroutineScope {
    // Every async starts before any await, so the loaders run concurrently and the total wait is
    // set by the slowest one.
    val steps = async { loadSteps(start, end) }
    val sleep = async { loadSleep(start, end) }
    val heartRate = async { loadHeartRate(start, end) }
    val hrv = async { loadHrv(start, end) }
    val restingHR = async { loadRestingHeartRate(start, end) }
    val activeEnergy = async { loadActiveEnergy(start, end) }
    val distance = async { loadDistance(start, end) }
    val flights = async { loadFlights(start, end) }
    val exercise = async { loadExercise(start, end) }

    DailyVitals(
        date = date,
        steps = steps.await(),
        sleepHours = sleep.await(),
        heartRateAvg = heartRate.await(),
        hrvAvg = hrv.await(),
        restingHeartRate = restingHR.await(),
        activeCalories = activeEnergy.await(),
        distanceKm = distance.await(),
        flightsClimbed = flights.await(),
        exerciseMinutes = exercise.await(),
    )
}
