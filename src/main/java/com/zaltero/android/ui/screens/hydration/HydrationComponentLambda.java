/*
 * Carries one int value and, when invoked with a scope, composer and integer flags, passes them to
 * either the hydration or the nutrition component content function.
 */
package com.zaltero.android.ui.screens.hydration;

import app.ui.u_2;

import com.zaltero.android.ui.screens.nutrition.NutritionComponentsKt;

public final class HydrationComponentLambda implements ic.o_2 {
    public final int variant;
    public final int value;

    public HydrationComponentLambda(int value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int selected = variant;
        u_2 scope = (u_2) scopeArg;
        x1.m_2 composer = (x1.m_2) composerArg;
        int intValue = (Integer) flagsArg;
        // Variant 0 selects hydration and every other value selects nutrition; the casts above run
        // before the switch, so a wrong scope type fails in either branch.
        switch (selected) {
            case 0:
                return HydrationComponentsKt.hydrationComponentContent(value, scope, composer, intValue);
            default:
                return NutritionComponentsKt.nutritionComponentContent(value, scope, composer, intValue);
        }
    }
}
