/*
 * Single-argument callable that draws hydration progress, combining the draw scope received at
 * call time with the amount and state captured at construction.
 */
package com.zaltero.android.ui.screens.hydration;

import w0.e0_2;

import x1.i2_2;

public final class HydrationGoalLambda implements ic.k_2 {
    public final double amount;
    public final i2_2 state;

    /**
     * The state parameter is declared as e0_2 but stored as i2_2, which compiles only because e0_2
     * is assignable to i2_2.
     */
    public HydrationGoalLambda(double amount, e0_2 state) {
        this.amount = amount;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        i2_2 currentState = state;
        s2.f_2 drawScope = (s2.f_2) argument;
        return HydrationComponentsKt.drawHydrationProgress(amount, currentState, drawScope);
    }
}
