/*
 * Passes one captured List, with the three invoke arguments, to a coach tips card, a template food
 * list or a food summary, chosen by variant.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;

import ic.o_2;

import java.util.List;

import x1.m_2;

public final class MealListLambda3 implements o_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final List mealType;

    public MealListLambda3(int variant, List list) {
        this.variant = variant;
        this.mealType = list;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Each branch casts the first argument differently: r_2 for 0, s1_2 for 1 and y_2 for any
        // other value, so callers must match the variant to what they supply.
        switch (this.variant) {
            case 0:
                return MealResultViewKt.coachTipsCard(this.mealType, (r_2) first, (m_2) second, ((Integer) third).intValue());
            case 1:
                return MealTemplatesViewKt.templateFoodsContent(this.mealType, (s1_2) first, (m_2) second, ((Integer) third).intValue());
            default:
                return MealTemplatesViewKt.foodSummarySection(this.mealType, (y_2) first, (m_2) second, ((Integer) third).intValue());
        }
    }
}
