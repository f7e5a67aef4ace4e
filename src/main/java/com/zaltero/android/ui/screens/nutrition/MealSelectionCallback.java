/*
 * Forwards a single argument to NutritionViewKt together with a nutrition service, a gamification
 * manager and an x0_2 state. With i of 0 the argument is treated as a scanned MealEntry; with any
 * other value it is treated as a MealTemplate to apply. Both branches pass the same three captured
 * values in the same order.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.MealEntry;
import com.zaltero.android.models.MealTemplate;

import ic.k_2;

import x1.x0_2;

public final class MealSelectionCallback implements k_2 {
    // 0 handles a scanned meal, 1 applies a template
    public final int i;
    public final NutritionService service;
    public final GamificationManager gm;
    public final x0_2 action;

    public MealSelectionCallback(NutritionService nutritionService, GamificationManager gamificationManager, x0_2 action, int i) {
        this.i = i;
        this.service = nutritionService;
        this.gm = gamificationManager;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                // If i is 0 and the argument is not a MealEntry, this cast throws
                // ClassCastException.
                MealEntry meal = (MealEntry) obj;
                return NutritionViewKt.onMealScanned(this.service, this.gm, this.action, meal);
            default:
                MealTemplate template = (MealTemplate) obj;
                return NutritionViewKt.useTemplateAndCheck(this.service, this.gm, this.action, template);
        }
    }
}
