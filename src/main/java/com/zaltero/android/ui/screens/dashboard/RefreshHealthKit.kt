/*
 * Reloads health data by delegating to the manager's refresh, with no authorization step.
 */
package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.health.HealthKitManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.refreshHealthKit(healthKitManager: HealthKitManager) {
    healthKitManager.refresh()
}
