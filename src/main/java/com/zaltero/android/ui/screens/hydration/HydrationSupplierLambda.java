/*
 * No-argument callable that runs a select action for a stored index, either through a hydration
 * select that receives an ic.k_2 callback or through a mood select that works on a u0_2 state.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import x1.u0_2;

public final class HydrationSupplierLambda implements ic.a_2 {
    public final int variant;
    public final int index;
    public final Object target;

    /**
     * Sets variant 1, the mood branch; target holds the u0_2 state.
     */
    public HydrationSupplierLambda(int index, u0_2 state) {
        variant = 1;
        this.index = index;
        target = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return HydrationComponentsKt.hydrationSelectAction((ic.k_2) target, index);
            default:
                {
                    u0_2 state = (u0_2) target;
                    return MoodCheckInViewKt.moodSelectAction(index, state);
                }
        }
    }

    /**
     * Sets variant 0; target holds the callback that hydrationSelectAction receives together with
     * the index.
     */
    public HydrationSupplierLambda(ic.k_2 onSelect, int index) {
        variant = 0;
        target = onSelect;
        this.index = index;
    }
}
