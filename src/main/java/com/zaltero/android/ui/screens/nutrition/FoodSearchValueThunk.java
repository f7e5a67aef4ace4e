/*
 * Binds a servings count and a change callback so that a no-argument invoke can step the servings
 * through FoodSearchViewKt. The constructor used fixes the step: (double, k_2) sets variant 0 to
 * decrement, and (k_2, double) sets variant 1 to increment.
 */
package com.zaltero.android.ui.screens.nutrition;

import ic.a_2;
import ic.k_2;

public final class FoodSearchValueThunk implements a_2 {
    // 0 decrements the servings, 1 increments them
    public final int variant;
    /**
     * Final and captured once, so every invoke passes the same starting value to the step
     * function.
     */
    public final double servings;
    public final k_2 onServingsChange;

    public FoodSearchValueThunk(double servings, k_2 onServingsChange) {
        this.variant = 0;
        this.servings = servings;
        this.onServingsChange = onServingsChange;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FoodSearchViewKt.decrementServings(this.servings, this.onServingsChange);
            default:
                return FoodSearchViewKt.incrementServings(this.servings, this.onServingsChange);
        }
    }

    public FoodSearchValueThunk(k_2 onServingsChange, double servings) {
        this.variant = 1;
        this.onServingsChange = onServingsChange;
        this.servings = servings;
    }
}
