/*
 * Holds three int values, a q_2 and two flag ints for one of two ring or card displays. invoke
 * forwards them unchanged with its m_2 and Integer arguments. switching_field 0 calls
 * MacroRingViewKt.invokeCalorieProgressRing, and any other value calls
 * NutritionComponentsKt.nutritionInfoCardRecompose.
 */
package com.zaltero.android.ui.screens.nutrition;

import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class NutritionRingContent implements n_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final q_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The final parameter, not defaultFlags, selects the branch. Swapping the last two ints would
     * send the call to the wrong function.
     */
    public NutritionRingContent(int firstValue, int secondValue, int thirdValue, q_2 modifier, int changedFlags, int defaultFlags, int i) {
        this.switching_field = i;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                {
                    m_2 composer = (m_2) obj;
                    // Unboxing obj2 throws NullPointerException on null, the same as in the
                    // default branch.
                    int intValue = (Integer) obj2;
                    return MacroRingViewKt.invokeCalorieProgressRing(this.firstValue, this.secondValue, this.thirdValue, this.modifier, this.changedFlags, this.defaultFlags, composer, intValue);
                }
            default:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return NutritionComponentsKt.nutritionInfoCardRecompose(this.firstValue, this.secondValue, this.thirdValue, this.modifier, this.changedFlags, this.defaultFlags, composer, intValue);
                }
        }
    }
}
