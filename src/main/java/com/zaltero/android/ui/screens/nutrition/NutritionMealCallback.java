/*
 * Binds a nutrition service to a single-argument invoke. With variant 0 it asks
 * NutritionViewKt.canLogMealType about a FoodEntry.MealType; with any other value it deletes a
 * FoodEntry through NutritionViewKt.deleteFoodEntry. Either way it returns the result of that
 * call.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.FoodEntry;

import ic.k_2;

public final class NutritionMealCallback implements k_2 {
    // 0 checks a meal type, 1 deletes a food entry
    public final int variant;
    public final NutritionService service;

    public NutritionMealCallback(NutritionService nutritionService, int variant) {
        this.variant = variant;
        this.service = nutritionService;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument type depends on variant, so a FoodEntry passed with variant 0 fails
                // this cast.
                return NutritionViewKt.canLogMealType(this.service, (FoodEntry.MealType) obj);
            default:
                return NutritionViewKt.deleteFoodEntry(this.service, (FoodEntry) obj);
        }
    }
}
