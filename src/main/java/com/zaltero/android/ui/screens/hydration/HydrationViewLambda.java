/*
 * Single-argument callable that takes an int at call time and forwards it to one of two hydration
 * actions. The int travels with a hydration manager, a gamification manager and two x0_2 states
 * captured at construction.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;

import x1.x0_2;

public final class HydrationViewLambda implements ic.k_2 {
    public final int variant;
    public final HydrationManager hydration;
    public final GamificationManager gamification;
    public final x0_2 primary;
    public final x0_2 gradientStart;

    /**
     * Variant 0 makes invoke call the amount action and any other value the preset action; both
     * receive the same captured objects in the same order.
     */
    public HydrationViewLambda(HydrationManager hydration, GamificationManager gamification, x0_2 primary, x0_2 gradientStart, int variant) {
        this.variant = variant;
        this.hydration = hydration;
        this.gamification = gamification;
        this.primary = primary;
        this.gradientStart = gradientStart;
    }

    @Override
    public final Object invoke(Object argument) {
        int selected = variant;
        // The argument must be a boxed Integer; a null throws NullPointerException on unboxing,
        // before either action runs.
        int intValue = (Integer) argument;
        switch (selected) {
            case 0:
                return HydrationViewKt.hydrationAmountAction(hydration, gamification, primary, gradientStart, intValue);
            default:
                return HydrationViewKt.hydrationPresetAction(hydration, gamification, primary, gradientStart, intValue);
        }
    }
}
