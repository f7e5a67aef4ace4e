/*
 * Asks the health manager for authorization, suspending until that call returns.
 */
package com.zaltero.android.ui.screens.settings

import com.zaltero.android.health.HealthKitManager

suspend fun requestHealthAuthorization(healthKit: HealthKitManager) {
    healthKit.requestAuthorization()
}
