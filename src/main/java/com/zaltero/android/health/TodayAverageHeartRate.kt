/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchAverageHeartRate, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayAverageHeartRate(
    startOfDay: Instant,
    now: Instant
) = fetchAverageHeartRate(startOfDay, now)
