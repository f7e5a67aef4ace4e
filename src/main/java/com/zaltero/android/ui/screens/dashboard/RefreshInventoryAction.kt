package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.managers.ReefInventoryManager
import kotlinx.coroutines.CoroutineScope

private class RefreshInventoryAction(private val reefItems: ReefInventoryManager) {
    /**
     * Always passes true to refreshFromServer, whatever scope it is given.
     */
    suspend operator fun invoke(it: CoroutineScope) {
        reefItems.refreshFromServer(true)
    }
}
