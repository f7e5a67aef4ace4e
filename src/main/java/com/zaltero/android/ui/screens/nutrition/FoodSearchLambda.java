/*
 * A no-argument action that calls decrementStep (case 0) or incrementStep (any other case) in
 * FoodSearchViewKt with a captured handler and two doubles, so one class backs both stepper
 * buttons.
 */
package com.zaltero.android.ui.screens.nutrition;

import functions.ActionSupplier;
import functions.ClickHandler;

public final class FoodSearchLambda implements ActionSupplier {
    public final int caseIndex;

    public final ClickHandler clickHandler;

    /**
     * value and tableSelectors reach both step functions in this order, so swapping them at
     * construction changes what the stepper receives.
     */
    public final double value;
    public final double tableSelectors;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            default:
                return FoodSearchViewKt.incrementStep(this.clickHandler, this.value, this.tableSelectors);
            case 0:
                return FoodSearchViewKt.decrementStep(this.clickHandler, this.value, this.tableSelectors);
        }
    }

    public FoodSearchLambda(ClickHandler clickHandler, double value, double tableSelectors, int caseIndex) {
        this.caseIndex = caseIndex;
        this.clickHandler = clickHandler;
        this.value = value;
        this.tableSelectors = tableSelectors;
    }
}
