/*
 * Defers one of two calls that take captured values plus an x1.m_2 and an int. Kind 0 calls
 * DashboardWidgetsKt.MacroPill$lambda$39 with a String, and kind 1 calls
 * WellnessCardsKt.invokeMiniWaveDecoration$lambda$24 with a j2.q_2 value.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import j2.q_2;

public final class StatCardLambda implements ic.n_2 {
    public final int $changed;
    public final int $changed1;
    public final long $currentAmount;
    /**
     * Holds the String for kind 0 and the j2.q_2 value for kind 1.
     */
    public final Object $value;
    public final int kind;

    /**
     * Values are reordered when forwarded: new StatCardLambda(1, 2, 30L, "x") later calls
     * MacroPill$lambda$39("x", 1, 30L, 2), followed by the invoke arguments.
     */
    public StatCardLambda(int i, int i2, long j, String str) {
        this.kind = 0;
        this.$value = str;
        this.$changed = i;
        this.$currentAmount = j;
        this.$changed1 = i2;
    }

    public StatCardLambda(long j, q_2 modifier, int i, int i2) {
        this.kind = 1;
        this.$currentAmount = j;
        this.$value = modifier;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return DashboardWidgetsKt.MacroPill$lambda$39((String) this.$value, this.$changed, this.$currentAmount, this.$changed1, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                return WellnessCardsKt.invokeMiniWaveDecoration$lambda$24(this.$currentAmount, (q_2) this.$value, this.$changed, this.$changed1, composer2, intValue2);
        }
    }
}
