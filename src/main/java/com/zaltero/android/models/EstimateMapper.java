/*
 * Turns its argument into a result through one of three model helpers picked by kind: a food item
 * mapping, or the buildJson of NutritionEstimate or WaterEstimate.
 */
package com.zaltero.android.models;

import fg.h_2;

import ic.k_2;

public final class EstimateMapper implements k_2 {
    public final int kind;

    public EstimateMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ((MealEntry.Companion) null).mapFoodItem((NutritionEstimate.FoodItem) obj);
            case 1:
                return NutritionEstimate.buildJson((h_2) obj);
            // Any kind other than 0 or 1 uses WaterEstimate.buildJson.
            default:
                return WaterEstimate.buildJson((h_2) obj);
        }
    }
}
