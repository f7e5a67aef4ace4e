/*
 * Suspending HealthKitManager extension passing the startOfDay-to-now window straight to
 * fetchExerciseMinutes, returning its result.
 */
package com.zaltero.android.health

import java.time.Instant

suspend fun HealthKitManager.todayExerciseMinutes(
    startOfDay: Instant,
    now: Instant
) = fetchExerciseMinutes(startOfDay, now)
