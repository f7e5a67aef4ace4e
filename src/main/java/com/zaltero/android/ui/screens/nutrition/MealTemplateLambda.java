/*
 * Builds one of two screen bodies from a nutrition service and three x0_2 states. With variant 0
 * it calls FoodSearchViewKt.searchScreenContent; with any other value it calls
 * MealTemplatesViewKt.templatesScreenContent. Both branches cast the invoke arguments the same
 * way, to y_2, m_2 and int, and pass the states in their stored order. The caller must therefore
 * supply them in the order the chosen builder expects.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.NutritionService;

import app.ui.y_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class MealTemplateLambda implements o_2 {
    // 0 builds the search screen, 1 the templates screen
    public final int variant;
    public final NutritionService service;
    public final x0_2 firstState;
    public final x0_2 secondState;
    public final x0_2 thirdState;

    public MealTemplateLambda(NutritionService nutritionService, x0_2 firstState, x0_2 secondState, x0_2 thirdState, int variant) {
        this.variant = variant;
        this.service = nutritionService;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                y_2 scope = (y_2) obj;
                m_2 composer = (m_2) obj2;
                // Unboxing throws NullPointerException when the third argument is null.
                int intValue = (Integer) obj3;
                return FoodSearchViewKt.searchScreenContent(this.service, this.firstState, this.secondState, this.thirdState, scope, composer, intValue);
            default:
                y_2 scope2 = (y_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                return MealTemplatesViewKt.templatesScreenContent(this.service, this.firstState, this.secondState, this.thirdState, scope2, composer2, intValue2);
        }
    }
}
