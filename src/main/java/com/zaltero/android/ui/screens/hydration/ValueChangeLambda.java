/*
 * A one-argument ClickHandler that writes an incoming Double into a captured MutableDoubleState
 * through one of seven handlers: adjusted millilitres on the water scanner, food portion or
 * servings, a nutrition slider, or protein, carbs and fat. caseIndex, passed straight to the
 * constructor, chooses the handler.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import functions.ClickHandler;

import runtime.MutableDoubleState;

public final class ValueChangeLambda implements ClickHandler {
    public final int caseIndex;

    public final MutableDoubleState mutableDoubleState;

    @Override
    public final Object invoke(Object p1) {
        switch (this.caseIndex) {
            case 0:
                return WaterScannerViewKt.setAdjustedMl(this.mutableDoubleState, ((Double)p1).doubleValue());
            case 1:
                return FoodSearchViewKt.onPortionChanged(this.mutableDoubleState, ((Double)p1).doubleValue());
            case 2:
                return FoodSearchViewKt.onDetailServingsChanged(this.mutableDoubleState, ((Double)p1).doubleValue());
            case 3:
                return NutritionViewKt.setNutritionSliderValue(this.mutableDoubleState, ((Double)p1).doubleValue());
            case 4:
                return NutritionViewKt.onProteinChanged(this.mutableDoubleState, ((Double)p1).doubleValue());
            case 5:
                return NutritionViewKt.onCarbsChanged(this.mutableDoubleState, ((Double)p1).doubleValue());
        }
        // Every caseIndex outside 0 to 5 ends here, so 6 and any unexpected value both update fat.
        return NutritionViewKt.onFatChanged(this.mutableDoubleState, ((Double)p1).doubleValue());
    }

    public ValueChangeLambda(MutableDoubleState mutableDoubleState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.mutableDoubleState = mutableDoubleState;
    }
}
