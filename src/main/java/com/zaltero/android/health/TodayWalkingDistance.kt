/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchWalkingDistance, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayWalkingDistance(
    startOfDay: Instant,
    now: Instant
) = fetchWalkingDistance(startOfDay, now)
