/*
 * Stops the view model's camera when the owning DisposableEffect is disposed, tying camera
 * shutdown to composition.
 */
package com.zaltero.android.ui.screens.ai

import androidx.compose.runtime.DisposableEffectResult

import com.zaltero.android.viewmodels.MealScannerViewModel

class StopCameraOnDispose(
    private val viewModel: MealScannerViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopCamera()
    }
}
