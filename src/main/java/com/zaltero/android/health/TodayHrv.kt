/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to fetchHRV,
 * returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayHrv(
    startOfDay: Instant,
    now: Instant
) = fetchHRV(startOfDay, now)
