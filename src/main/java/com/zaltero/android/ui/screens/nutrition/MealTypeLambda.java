/*
 * A no-argument action that calls a meal-type handler with the captured click handler and
 * MealType: logMealType for case 0, onAddMealType for case 1, and onScanMealType otherwise.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.FoodEntry;

import functions.ActionSupplier;
import functions.ClickHandler;

public final class MealTypeLambda implements ActionSupplier {
    public final int caseIndex;

    public final FoodEntry.MealType mealType;

    public final ClickHandler clickHandler;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return NutritionComponentsKt.logMealType(this.clickHandler, this.mealType);
            case 1:
                return NutritionViewKt.onAddMealType(this.clickHandler, this.mealType);
        }
        // caseIndex 2, or any value other than 0 and 1, reaches the scan handler.
        return NutritionViewKt.onScanMealType(this.clickHandler, this.mealType);
    }

    public MealTypeLambda(ClickHandler clickHandler, FoodEntry.MealType mealType, int caseIndex) {
        this.caseIndex = caseIndex;
        this.clickHandler = clickHandler;
        this.mealType = mealType;
    }
}
