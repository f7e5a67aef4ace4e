/*
 * Routes a single-argument invoke to one of three handlers chosen by i. With 0, a FoodEntry is
 * logged through FoodSearchViewKt.logFoodEntry. With 1, nutrition list content is built from four
 * s0_2 values. With any other value, a friend list is built around a CompetitionManager. The three
 * Object fields and action mean different things in each branch, so the constructor and the values
 * passed must match the branch that will run.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;

import app.layout.v_2;

import ic.a_2;
import ic.k_2;

import x1.s0_2;
import x1.x0_2;

public final class FoodEntryCallback implements k_2 {
    // Selects which handler the call is forwarded to
    public final int i;
    /**
     * scope, third and target are untyped so that one class can hold a NutritionService, an a_2
     * and a Navigator for branch 0, s0_2 values for branch 1, or a CompetitionManager and x0_2
     * states otherwise. invoke casts them back.
     */
    public final Object scope;
    public final Object third;
    public final Object target;
    public final x0_2 action;

    public FoodEntryCallback(Object scope, Object third, Object target, x0_2 action, int i) {
        this.i = i;
        this.scope = scope;
        this.third = third;
        this.target = target;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                return FoodSearchViewKt.logFoodEntry((NutritionService) this.scope, (a_2) this.third, (Navigator) this.target, this.action, (FoodEntry) obj);
            case 1:
                // action is declared as x0_2 but is cast to s0_2 here, so in branch 1 the stored
                // object must be of both types.
                return NutritionViewKt.nutritionListContent((s0_2) this.scope, (s0_2) this.third, (s0_2) this.target, (s0_2) this.action, (v_2) obj);
            default:
                CompetitionManager competitionManager = (CompetitionManager) this.scope;
                x0_2 state = (x0_2) this.third;
                x0_2 state2 = (x0_2) this.target;
                v_2 listScope = (v_2) obj;
                // action is passed first here, ahead of the manager, which is the order
                // friendListContent takes.
                return AddFriendViewKt.friendListContent(this.action, competitionManager, state, state2, listScope);
        }
    }

    /**
     * Fixes i at 2, so invoke takes the default friend list branch without the caller passing a
     * selector.
     */
    public FoodEntryCallback(x0_2 action, CompetitionManager competitionManager, x0_2 third, x0_2 target) {
        this.i = 2;
        this.action = action;
        this.scope = competitionManager;
        this.third = third;
        this.target = target;
    }
}
