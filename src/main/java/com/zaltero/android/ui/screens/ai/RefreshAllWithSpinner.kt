package com.zaltero.android.ui.screens.ai

import androidx.compose.runtime.MutableState
import com.zaltero.android.viewmodels.InsightsViewModel

/** Keeps the refreshing flag set while the view model refreshes everything. */
private suspend fun refreshAllWithSpinner(viewModel: InsightsViewModel, isRefreshing: MutableState<Boolean>) {
    // The flag is raised before the suspending call, so it covers the whole refresh.
    isRefreshing.value = true
    viewModel.refreshAll()
    isRefreshing.value = false
}
