/*
 * Captures seven values through one of two constructors, each fixing the variant, and on invoke
 * forwards them with three call arguments either to the health chat content or to an expanded meal
 * card. The generic fields hold different types per constructor, so each branch casts them back to
 * the types its constructor stored.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.y_2;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.viewmodels.ChatViewModel;

import app.layout.c0_2;

import ef.a0_2;

import ic.a_2;
import ic.k_2;
import ic.o_2;

import java.util.List;

import o2.f_2;

import v0.q_2;

import x1.m_2;
import x1.x0_2;

public final class NutritionChatLambda3 implements o_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    /**
     * Holds an x0_2 for variant 0 and the meal List for variant 1.
     */
    public final Object list;
    public final Object mealType;
    /**
     * Holds the c0_2 for variant 0 and the FoodEntry.MealType for variant 1.
     */
    public final Object onClick;
    public final Object onFirstAction;
    public final Object onSecondAction;
    /**
     * The only field of fixed type; both branches pass it, at different positions.
     */
    public final boolean onSelect;
    public final Object callback;

    public NutritionChatLambda3(x0_2 firstState, c0_2 listState, ChatViewModel chatViewModel, x0_2 secondState, a0_2 scope, boolean flag, f_2 last) {
        this.variant = 0;
        this.list = firstState;
        this.onClick = listState;
        this.onFirstAction = chatViewModel;
        this.mealType = secondState;
        this.onSecondAction = scope;
        this.onSelect = flag;
        this.callback = last;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Only 0 and 1 are ever set, so the default branch serves variant 1.
        switch (this.variant) {
            case 0:
                return HealthChatViewKt.healthChatContent((x0_2) this.list, (c0_2) this.onClick, (ChatViewModel) this.onFirstAction, (x0_2) this.mealType, (a0_2) this.onSecondAction, this.onSelect, (f_2) this.callback, (y_2) first, (m_2) second, ((Integer) third).intValue());
            default:
                return NutritionViewKt.mealCardExpandedContent((List) this.list, this.onSelect, (String) this.mealType, (FoodEntry.MealType) this.onClick, (a_2) this.onFirstAction, (a_2) this.onSecondAction, (k_2) this.callback, (q_2) first, (m_2) second, ((Integer) third).intValue());
        }
    }

    public NutritionChatLambda3(List list2, boolean flag, String str, FoodEntry.MealType mealType2, a_2 actionSupplier, a_2 actionSupplier2, k_2 clickHandler) {
        this.variant = 1;
        this.list = list2;
        this.onSelect = flag;
        this.mealType = str;
        this.onClick = mealType2;
        this.onFirstAction = actionSupplier;
        this.onSecondAction = actionSupplier2;
        this.callback = clickHandler;
    }
}
