/*
 * Forwards the captured model, callback and index, plus the incoming values, to either the camera
 * or the preview view depending on kind.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.a_2;
import ic.n_2;

import x1.m_2;

/** Merged two-argument (composer, changed) lambdas for the MealScanner sub-views. */
public final class MealScannerLambda implements n_2 {
    public final int kind;
    public final MealScannerViewModel model;
    public final a_2 callback;
    public final int index;

    public MealScannerLambda(MealScannerViewModel model, a_2 callback, int index, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int selected = kind;
        // The conversions run before the switch, so a mistyped argument or a null changed value
        // fails the same way whatever the kind.
        m_2 composerValue = (m_2) composer;
        int changedValue = (Integer) changed;
        switch (selected) {
            // Only 0 selects the camera view; every other kind shows the preview.
            case 0: return MealScannerViewKt.invokeCameraView(model, callback, index, composerValue, changedValue);
            default: return MealScannerViewKt.invokePreviewView(model, callback, index, composerValue, changedValue);
        }
    }
}
