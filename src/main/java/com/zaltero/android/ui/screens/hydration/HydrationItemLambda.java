/*
 * Wraps a label into a three-argument callable that receives inner content, a composer and flags,
 * and passes them to a hydration or a food-search decoration box function; variant 0 picks
 * hydration, any other value food search.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;

public final class HydrationItemLambda implements ic.o_2 {
    public final int variant;
    public final String label;

    public HydrationItemLambda(String label, int variant) {
        this.variant = variant;
        this.label = label;
    }

    @Override
    public final Object invoke(Object innerContent, Object composerArg, Object flagsArg) {
        int selected = variant;
        // The first argument is the inner content callable handed to the decoration box, not a
        // scope, so it is cast to ic.n_2.
        ic.n_2 content = (ic.n_2) innerContent;
        x1.m_2 composer = (x1.m_2) composerArg;
        int intValue = (Integer) flagsArg;
        switch (selected) {
            case 0:
                return HydrationComponentsKt.hydrationDecorationBox(label, content, composer, intValue);
            default:
                return FoodSearchViewKt.foodSearchDecorationBox(label, content, composer, intValue);
        }
    }
}
