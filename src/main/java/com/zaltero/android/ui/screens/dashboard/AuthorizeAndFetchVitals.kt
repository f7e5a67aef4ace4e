/*
 * Asks the health manager for authorization, then loads today's vitals once that call returns.
 */
package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.health.HealthKitManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.authorizeAndFetchVitals(healthKitManager: HealthKitManager) {
    healthKitManager.requestAuthorization()
    healthKitManager.fetchTodayVitals()
}
