/*
 * Captures a double, a j2.q_2 value and two ints and forwards them in that order, followed by the
 * x1.m_2 and int invoke arguments. Kind 0 sends them to
 * DashboardWidgetsKt.MiniWaterMeter$lambda$6, and any other kind to
 * ReefRendererKt.ownedFishContent$lambda$5.
 */
package com.zaltero.android.ui.screens.dashboard;

import j2.q_2;

public final class WidgetLayoutLambda implements ic.n_2 {
    public final double $amountML;
    public final int $color;
    public final q_2 $modifier;
    public final int $totalCals;
    public final int kind;

    public WidgetLayoutLambda(double d, q_2 modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.$amountML = d;
        this.$modifier = modifier;
        this.$color = i;
        this.$totalCals = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return DashboardWidgetsKt.MiniWaterMeter$lambda$6(this.$amountML, this.$modifier, this.$color, this.$totalCals, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                // Both branches receive the same captured values, so only kind distinguishes the
                // two targets.
                return ReefRendererKt.ownedFishContent$lambda$5(this.$amountML, this.$modifier, this.$color, this.$totalCals, composer2, intValue2);
        }
    }
}
