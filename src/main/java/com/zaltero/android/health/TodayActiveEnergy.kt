/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchActiveEnergy, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayActiveEnergy(
    startOfDay: Instant,
    now: Instant
) = fetchActiveEnergy(startOfDay, now)
