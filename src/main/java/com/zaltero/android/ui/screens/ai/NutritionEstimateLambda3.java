/*
 * Forwards one captured NutritionEstimate, with the r_2, m_2 and unboxed Integer received on
 * invoke, to one of three meal result cards.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.r_2;

import com.zaltero.android.models.NutritionEstimate;

import ic.o_2;

import x1.m_2;

public final class NutritionEstimateLambda3 implements o_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final NutritionEstimate mealType;

    public NutritionEstimateLambda3(NutritionEstimate nutritionEstimate, int variant) {
        this.variant = variant;
        this.mealType = nutritionEstimate;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int selected = this.variant;
        r_2 scope = (r_2) first;
        m_2 composer = (m_2) second;
        // Unboxed before the switch, so a null third argument fails for every variant.
        int intValue = ((Integer) third).intValue();
        // Variant 0 gives the macro breakdown, 1 the detected items, and any other value, such as
        // 2, the totals card.
        switch (selected) {
            case 0:
                return MealResultViewKt.macroBreakdownCard(this.mealType, scope, composer, intValue);
            case 1:
                return MealResultViewKt.detectedItemsCard(this.mealType, scope, composer, intValue);
            default:
                return MealResultViewKt.nutritionTotalsCard(this.mealType, scope, composer, intValue);
        }
    }
}
