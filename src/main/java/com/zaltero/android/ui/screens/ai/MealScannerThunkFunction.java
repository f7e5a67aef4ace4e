/*
 * Wraps a MealScannerViewModel so the close, reset and confirm handlers can be passed as
 * no-argument callbacks; each invoke forwards the view model to the handler that kind chooses.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.a_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class MealScannerThunkFunction implements a_2 {
    public final int kind;

    public final MealScannerViewModel viewModel;

    public MealScannerThunkFunction(MealScannerViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MealScannerViewKt.onCloseClick(viewModel);
            case 1:
                return MealScannerViewKt.onResetClick(viewModel);
            // Any kind besides 0 and 1, including negative values, calls onConfirmClick; no value
            // is rejected.
            default:
                return MealScannerViewKt.onConfirmClick(viewModel);
        }
    }
}
