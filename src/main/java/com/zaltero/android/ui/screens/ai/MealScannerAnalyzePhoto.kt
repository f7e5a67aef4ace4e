/*
 * Suspending pass-through that runs MealScannerViewModel.analyzePhoto for the meal scanner screen.
 */
package com.zaltero.android.ui.screens.ai

import com.zaltero.android.viewmodels.MealScannerViewModel

internal suspend fun analyzePhoto(viewModel: MealScannerViewModel) {
    viewModel.analyzePhoto()
}
