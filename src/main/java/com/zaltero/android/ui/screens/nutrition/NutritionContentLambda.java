/*
 * Passes a single s0_2 state to one of two builders. With variant 0 the first invoke argument is
 * cast to s1_2 for FoodSearchViewKt.quantitySection; with any other value it is cast to y_2 for
 * NutritionViewKt.calorieGoalSection.
 */
package com.zaltero.android.ui.screens.nutrition;

import app.ui.s1_2;
import app.ui.y_2;

import ic.o_2;

import x1.m_2;
import x1.s0_2;

public final class NutritionContentLambda implements o_2 {
    // Selects which composable the call is forwarded to
    public final int variant;
    public final s0_2 state;

    public NutritionContentLambda(s0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                s1_2 scope = (s1_2) obj;
                m_2 composer = (m_2) obj2;
                int intValue = (Integer) obj3;
                return FoodSearchViewKt.quantitySection(this.state, scope, composer, intValue);
            default:
                // Here the first argument must be a y_2; an s1_2 scope meant for branch 0 fails
                // this cast with ClassCastException.
                y_2 scope2 = (y_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                return NutritionViewKt.calorieGoalSection(this.state, scope2, composer2, intValue2);
        }
    }
}
