/*
 * Suspending HealthKitManager extension forwarding to fetchLastNightSleep with no time window,
 * returning its result.
 */
package com.zaltero.android.health

suspend fun HealthKitManager.todayLastNightSleep() = fetchLastNightSleep()
