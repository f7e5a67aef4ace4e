/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchFlightsClimbed, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayFlightsClimbed(
    startOfDay: Instant,
    now: Instant
) = fetchFlightsClimbed(startOfDay, now)
