/*
 * Holds a label, detail text, a k_2 action and an index. On each three-argument invoke it casts
 * the arguments to s1_2, m_2 and int and passes everything to FoodSearchViewKt.foodSearchItem.
 */
package com.zaltero.android.ui.screens.nutrition;

import app.ui.s1_2;

import ic.k_2;
import ic.o_2;

import x1.m_2;

public final class FoodSearchItemLambda implements o_2 {
    public final String label;
    public final String detail;
    public final k_2 action;
    public final int index;

    public FoodSearchItemLambda(int index, k_2 action, String label, String detail) {
        this.label = label;
        this.detail = detail;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        s1_2 scope = (s1_2) obj;
        m_2 composer = (m_2) obj2;
        // Unboxing throws NullPointerException if the third argument is null.
        int intValue = (Integer) obj3;
        return FoodSearchViewKt.foodSearchItem(this.label, this.detail, this.action, this.index, scope, composer, intValue);
    }
}
