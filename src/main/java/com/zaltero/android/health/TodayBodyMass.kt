/*
 * Suspending HealthKitManager extension forwarding to fetchLatestBodyMass with no time window,
 * returning its result.
 */
package com.zaltero.android.health

suspend fun HealthKitManager.todayBodyMass() = fetchLatestBodyMass()
