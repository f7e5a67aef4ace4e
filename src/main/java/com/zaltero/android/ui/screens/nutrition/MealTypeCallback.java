/*
 * Pairs two x0_2 states with a single-argument invoke and forwards to one of four handlers chosen
 * by i. Values 0, 1 and 2 go to selectMealType, changeMealType and pickMealType, each taking a
 * FoodEntry.MealType. Any other value goes to applyJournalPrompt, which takes a JournalPrompt.
 * Every branch receives the two states in the same order.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.JournalPrompt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

import ic.k_2;

import x1.x0_2;

public final class MealTypeCallback implements k_2 {
    // Selects which handler the call is forwarded to
    public final int i;
    public final x0_2 firstState;
    public final x0_2 secondState;

    public MealTypeCallback(x0_2 firstState, x0_2 secondState, int i) {
        this.i = i;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                FoodEntry.MealType choice = (FoodEntry.MealType) obj;
                return NutritionViewKt.selectMealType(this.firstState, this.secondState, choice);
            case 1:
                FoodEntry.MealType it = (FoodEntry.MealType) obj;
                return NutritionViewKt.changeMealType(this.firstState, this.secondState, it);
            case 2:
                FoodEntry.MealType it2 = (FoodEntry.MealType) obj;
                return NutritionViewKt.pickMealType(this.firstState, this.secondState, it2);
            default:
                // Reached for i of 3 and for any value outside 0 to 2, so such an instance needs a
                // JournalPrompt argument or the cast fails.
                JournalPrompt prompt = (JournalPrompt) obj;
                return JournalEntryViewKt.applyJournalPrompt(this.firstState, this.secondState, prompt);
        }
    }
}
