/*
 * Wraps a MealScannerViewModel so the scanner's input handlers can be passed as one-argument
 * callbacks. Invoke casts the single argument to what the chosen handler takes: a String for kind
 * 0, a MealEntry.MealType for kind 1, and an e0_2 for any other kind. It then forwards the
 * argument together with the view model.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.models.MealEntry;
import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.k_2;

import x1.e0_2;

/** Shared one-argument lambda; {@code kind} selects which body runs. */
public final class MealScannerCallbackFunction implements k_2 {
    public final int kind;

    public final MealScannerViewModel viewModel;

    public MealScannerCallbackFunction(MealScannerViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // The caller must pass the argument type that its kind expects; a mismatch throws
                // ClassCastException here, before the handler runs.
                return MealScannerViewKt.onDescriptionChange(viewModel, (String) p1);
            case 1:
                return MealScannerViewKt.onMealTypeSelect(viewModel, (MealEntry.MealType) p1);
            default:
                return MealScannerViewKt.onValueReceived(viewModel, (e0_2) p1);
        }
    }
}
