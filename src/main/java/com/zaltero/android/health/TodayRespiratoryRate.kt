/*
 * Suspending HealthKitManager extension forwarding to fetchLatestRespiratoryRate with no time
 * window, returning its result.
 */
package com.zaltero.android.health

suspend fun HealthKitManager.todayRespiratoryRate() = fetchLatestRespiratoryRate()
