/*
 * Holds a label, a current value, a target value, a color and a flag int for one of three progress
 * displays. invoke forwards them with its m_2 and Integer arguments. switching_field 0 calls
 * MacroRingViewKt.invokeMacroBar, 1 calls NutritionComponentsKt.macroProgressBarRecompose, and any
 * other value calls FriendProfileViewKt.showMacroRow.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.social.FriendProfileViewKt;

import ic.n_2;

import x1.m_2;

public final class NutritionBlockContent implements n_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final String label;
    public final double current;
    public final double target;
    public final long color;
    public final int changedFlags;

    /**
     * The last argument becomes switching_field, and the int before it becomes changedFlags. The
     * long is the color.
     */
    public NutritionBlockContent(String str, double d, double d2, long j, int i, int i2) {
        this.switching_field = i2;
        this.label = str;
        this.current = d;
        this.target = d2;
        this.color = j;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                {
                    m_2 composer = (m_2) obj;
                    // All three branches cast and unbox the same way, so a null obj2 throws
                    // NullPointerException whichever call is chosen.
                    int intValue = (Integer) obj2;
                    return MacroRingViewKt.invokeMacroBar(this.label, this.current, this.target, this.color, this.changedFlags, composer, intValue);
                }
            case 1:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return NutritionComponentsKt.macroProgressBarRecompose(this.label, this.current, this.target, this.color, this.changedFlags, composer, intValue);
                }
            default:
                {
                    m_2 composer = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return FriendProfileViewKt.showMacroRow(this.label, this.current, this.target, this.color, this.changedFlags, composer, intValue);
                }
        }
    }
}
