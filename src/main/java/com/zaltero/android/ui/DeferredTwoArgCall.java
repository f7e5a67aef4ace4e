/*
 * Holds two states and an index so a no-argument callback can reset them through one of three
 * screen functions. Both states are passed in constructor order, first then second.
 */
package com.zaltero.android.ui;

import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessViewKt;

import ic.a_2;

import x1.x0_2;

/** A no-argument callback over two captured states; {@code index} selects the target function. */
public final class DeferredTwoArgCall implements a_2 {
    public final int index;

    public final x0_2 first;
    public final x0_2 second;

    public DeferredTwoArgCall(x0_2 first, x0_2 second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: return MainTabViewKt.resetStates(this.first, this.second);
            case 1: return NutritionViewKt.resetStates(this.first, this.second);
            // Index 2, and any other value besides 0 and 1, ends up here.
            default: return WellnessViewKt.resetStates(this.first, this.second);
        }
    }
}
