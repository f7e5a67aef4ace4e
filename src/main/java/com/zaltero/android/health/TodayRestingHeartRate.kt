/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchRestingHeartRate, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayRestingHeartRate(
    startOfDay: Instant,
    now: Instant
) = fetchRestingHeartRate(startOfDay, now)
