/*
 * Suspending HealthKitManager extension forwarding to fetchLatestBloodOxygen with no time window,
 * returning its result.
 */
package com.zaltero.android.health

suspend fun HealthKitManager.todayBloodOxygen() = fetchLatestBloodOxygen()
