/*
 * Builds one of two composable bodies from many captured values. The constructor starting with a
 * k_2 sets state 0, which invoke routes to FoodSearchViewKt.addCustomFoodButton. The constructor
 * starting with x0_2 states sets state 1, which goes to MoodCheckInViewKt.buildCheckInContent.
 * Four untyped fields hold different types in each branch, so the constructor alone decides how
 * invoke must cast them. The first invoke argument becomes an s1_2 for branch 0 and a y_2
 * otherwise; the other two become an m_2 and an int.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.MoodManager;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import app.ui.s1_2;
import app.ui.y_2;

import ic.k_2;
import ic.o_2;

import x1.m_2;
import x1.s0_2;
import x1.u0_2;
import x1.x0_2;

public final class MoodCheckInLambda implements o_2 {
    // 0 builds the custom food form, 1 the mood check-in content
    public final int state;
    /**
     * ms, target, action and variant are Object because branch 0 stores a k_2, a meal type, a
     * query string and an s0_2 in them, while branch 1 stores a u0_2 selection, a Navigator, a
     * MoodManager and a GamificationManager.
     */
    public final Object ms;
    public final Object target;
    public final Object action;
    /**
     * Boolean copied from the constructor's flag parameter and forwarded as is to both builders.
     */
    public final boolean debounceMs;
    public final x0_2 col;
    public final x0_2 isLoading;
    /**
     * Holds the s0_2 amount in branch 0 and the GamificationManager in branch 1. It is not the
     * selector; state is.
     */
    public final Object variant;
    public final x0_2 result;
    public final x0_2 tag;
    public final x0_2 text;

    public MoodCheckInLambda(k_2 onResult, FoodEntry.MealType mealType, String query, boolean flag, x0_2 col, x0_2 isLoading, s0_2 amount, x0_2 result, x0_2 tag, x0_2 text) {
        // State 0 is fixed here, so instances built by this constructor always render the custom
        // food button.
        this.state = 0;
        this.ms = onResult;
        this.target = mealType;
        this.action = query;
        this.debounceMs = flag;
        this.col = col;
        this.isLoading = isLoading;
        this.variant = amount;
        this.result = result;
        this.tag = tag;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.state) {
            case 0:
                k_2 onResult = (k_2) this.ms;
                FoodEntry.MealType mealType = (FoodEntry.MealType) this.target;
                String str = (String) this.action;
                s0_2 amount = (s0_2) this.variant;
                s1_2 scope = (s1_2) obj;
                m_2 composer = (m_2) obj2;
                int intValue = (Integer) obj3;
                // col, isLoading, result, tag and text are already typed x0_2 and pass straight
                // through; only the Object fields need casts.
                return FoodSearchViewKt.addCustomFoodButton(onResult, mealType, str, this.debounceMs, this.col, this.isLoading, amount, this.result, this.tag, this.text, scope, composer, intValue);
            default:
                u0_2 selection = (u0_2) this.ms;
                Navigator navigator = (Navigator) this.target;
                MoodManager moodManager = (MoodManager) this.action;
                GamificationManager gamificationManager = (GamificationManager) this.variant;
                y_2 scope2 = (y_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                // The argument order differs from branch 0: selection sits between isLoading and
                // result, and the flag follows text.
                return MoodCheckInViewKt.buildCheckInContent(this.col, this.isLoading, selection, this.result, this.tag, navigator, this.text, this.debounceMs, moodManager, gamificationManager, scope2, composer2, intValue2);
        }
    }

    public MoodCheckInLambda(x0_2 col, x0_2 isLoading, u0_2 selection, x0_2 result, x0_2 tag, Navigator navigator, x0_2 text, boolean flag, MoodManager moodManager, GamificationManager gamificationManager) {
        // Fixes state at 1, so invoke takes the default check-in branch.
        this.state = 1;
        this.col = col;
        this.isLoading = isLoading;
        this.ms = selection;
        this.result = result;
        this.tag = tag;
        this.target = navigator;
        this.text = text;
        this.debounceMs = flag;
        this.action = moodManager;
        this.variant = gamificationManager;
    }
}
