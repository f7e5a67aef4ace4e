/*
 * A two-argument callback for two screens. Kind 0 forwards five ic.a_2 actions and a count to
 * DashboardViewKt.renderQuickActions. Kind 1 forwards a meal type, a list, two actions, a
 * single-argument handler and a count to NutritionViewKt.mealCardContent. The constructor chosen
 * sets kind, and the fields type, items and action hold differently typed values depending on it.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import java.util.List;

public final class MealSectionLambda implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final ic.a_2 one;
    public final ic.a_2 two;
    public final Object type;
    public final Object items;
    /**
     * Declared as tb.e_2, so both ic.a_2 and ic.k_2 values must be assignable to it for the two
     * constructors to compile; invoke casts it back to the kind-specific type.
     */
    public final tb.e_2 action;
    public final int count;

    public MealSectionLambda(ic.a_2 actionSupplier, ic.a_2 actionSupplier2, ic.a_2 actionSupplier3, ic.a_2 actionSupplier4, ic.a_2 actionSupplier5, int count) {
        kind = 0;
        one = actionSupplier;
        two = actionSupplier2;
        type = actionSupplier3;
        items = actionSupplier4;
        action = actionSupplier5;
        this.count = count;
    }

    public MealSectionLambda(FoodEntry.MealType mealType, List list, ic.a_2 actionSupplier, ic.a_2 actionSupplier2, ic.k_2 clickHandler, int count) {
        kind = 1;
        type = mealType;
        items = list;
        one = actionSupplier;
        two = actionSupplier2;
        action = clickHandler;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = kind;
        switch (i) {
            case 0:
                ic.a_2 actionSupplier = (ic.a_2) type;
                ic.a_2 actionSupplier2 = (ic.a_2) items;
                // This cast holds because the kind 0 constructor stored the fifth ic.a_2 here.
                ic.a_2 actionSupplier3 = (ic.a_2) action;
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return DashboardViewKt.renderQuickActions(one, two, actionSupplier, actionSupplier2, actionSupplier3, count, composer, intValue);
            default:
                FoodEntry.MealType mealType = (FoodEntry.MealType) type;
                List list = (List) items;
                ic.k_2 clickHandler = (ic.k_2) action;
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return NutritionViewKt.mealCardContent(mealType, list, one, two, clickHandler, count, composer2, intValue2);
        }
    }
}
