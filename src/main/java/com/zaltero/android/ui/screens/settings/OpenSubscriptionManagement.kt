/*
 * Forwards subscription management for the given activity to the store manager, suspending until
 * that call returns.
 */
package com.zaltero.android.ui.screens.settings

import android.app.Activity

import com.zaltero.android.services.StoreManager

suspend fun openSubscriptionManagement(storeManager: StoreManager, activity: Activity) {
    storeManager.manageSubscription(activity)
}
