/*
 * Runs, on a no-argument invoke, one of three functions that take the k_2 and String captured at
 * construction. Variant 0 routes to the chat input, 1 to the food search keyboard and any other
 * value to the onboarding function.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;

import ic.a_2;
import ic.k_2;

public final class ZeroArgLambda implements a_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final k_2 onFirstAction;
    public final String onSelect;

    /**
     * Takes the String before the k_2, while every target receives the k_2 first.
     */
    public ZeroArgLambda(int variant, String str, k_2 clickHandler) {
        this.variant = variant;
        this.onFirstAction = clickHandler;
        this.onSelect = str;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return HealthChatViewKt.onChatInputChanged(this.onFirstAction, this.onSelect);
            case 1:
                return FoodSearchViewKt.onKeyboardKeyPressed(this.onFirstAction, this.onSelect);
            default:
                return WelcomeOnboardingViewKt.onTopLeftRightChanged(this.onFirstAction, this.onSelect);
        }
    }
}
