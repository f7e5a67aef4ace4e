/*
 * Holds the arguments for one of two MacroRingViewKt lock-indicator functions. invoke takes an m_2
 * and an Integer and forwards them with the stored meal type, text, lock flag and the two flag
 * ints. switching_field 0 calls invokeMealTypeLockIndicatorAt, and any other value calls
 * invokeMealTypeLockIndicator.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.FoodEntry;

import ic.n_2;

import x1.m_2;

public final class MacroRingContent implements n_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final FoodEntry.MealType mealType;
    public final int changedFlags;
    public final int defaultFlags;
    public final String text;
    public final boolean locked;

    /**
     * The last argument selects the branch. The int before it is stored as defaultFlags, and the
     * one before that as changedFlags.
     */
    public MacroRingContent(FoodEntry.MealType mealType, String str, boolean z, int i, int i2, int i3) {
        this.switching_field = i3;
        this.mealType = mealType;
        this.text = str;
        this.locked = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                {
                    m_2 composer = (m_2) obj;
                    // Unboxing into an int throws NullPointerException if obj2 is null, and a
                    // non-Integer obj2 throws ClassCastException.
                    int intValue = (Integer) obj2;
                    return MacroRingViewKt.invokeMealTypeLockIndicatorAt(this.mealType, this.text, this.locked, this.changedFlags, this.defaultFlags, composer, intValue);
                }
            default:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return MacroRingViewKt.invokeMealTypeLockIndicator(this.mealType, this.text, this.locked, this.changedFlags, this.defaultFlags, composer, intValue);
                }
        }
    }
}
