/*
 * Captures a c_2 and a MealScannerViewModel so the meal scanner's capture, gallery and retry
 * handlers can be passed as no-argument callbacks. Invoke forwards both captured values to the
 * handler that kind picks.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.a_2;

import lf.c_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class MealScannerActionFunction implements a_2 {
    public final int kind;

    public final c_2 scope;
    public final MealScannerViewModel viewModel;

    public MealScannerActionFunction(c_2 scope, MealScannerViewModel viewModel, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MealScannerViewKt.onCaptureClick(scope, viewModel);
            case 1:
                return MealScannerViewKt.onGalleryClick(scope, viewModel);
            // Only kinds 0 and 1 have their own branches; every other value, not just 2, reaches
            // the retry handler.
            default:
                return MealScannerViewKt.onRetryClick(scope, viewModel);
        }
    }
}
