package com.zaltero.android.ui.screens.ai

import com.zaltero.android.viewmodels.InsightsViewModel

/** Refresh without touching the refreshing flag. */
private suspend fun refreshAllQuietly(viewModel: InsightsViewModel) { viewModel.refreshAll() }
