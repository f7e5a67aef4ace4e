/*
 * Defers a scanner view call: it stores the action and two integers and, when invoked with the
 * incoming pair, passes them on in the same order to the meal or water scanner view.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;

import ic.k_2;
import ic.n_2;

import x1.m_2;

/** Merged two-argument (composer, changed) content lambdas for the meal/water scanner hosts. */
public final class ScannerContentLambda implements n_2 {
    public final int kind;
    public final k_2 action;
    public final int firstInt;
    public final int secondInt;

    public ScannerContentLambda(k_2 action, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.action = action;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int selected = kind;
        m_2 composerValue = (m_2) composer;
        // Converted before the switch, so a null changed throws on unboxing for either kind.
        int changedValue = (Integer) changed;
        switch (selected) {
            case 0: return MealScannerViewKt.invokeMealScannerView(action, firstInt, secondInt, composerValue, changedValue);
            // Any kind other than 0 goes to the water scanner.
            default: return WaterScannerViewKt.composeWaterScannerView(action, firstInt, secondInt, composerValue, changedValue);
        }
    }
}
