/*
 * Forwards five captured values plus the two invoke arguments to one of two targets chosen by the
 * last constructor argument. Kind 0 calls DashboardWidgetsKt.MiniCalorieRing$lambda$2, and any
 * other kind calls MoodCheckInViewKt.ProgressIndicator$lambda$25.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import j2.q_2;

public final class MoodWidgetLambda implements ic.n_2 {
    public final int $burned;
    public final int $caloriesConsumed;
    public final int $changed;
    public final int $color;
    public final q_2 $modifier;
    public final int kind;

    /**
     * Values go out in parameter order, so new MoodWidgetLambda(a, b, m, c, d, 1) later calls
     * ProgressIndicator$lambda$25(a, b, m, c, d) followed by the x1.m_2 and int invoke arguments.
     */
    public MoodWidgetLambda(int i, int i2, q_2 modifier, int i3, int i4, int i5) {
        this.kind = i5;
        this.$color = i;
        this.$caloriesConsumed = i2;
        this.$modifier = modifier;
        this.$burned = i3;
        this.$changed = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return DashboardWidgetsKt.MiniCalorieRing$lambda$2(this.$color, this.$caloriesConsumed, this.$modifier, this.$burned, this.$changed, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                return MoodCheckInViewKt.ProgressIndicator$lambda$25(this.$color, this.$caloriesConsumed, this.$modifier, this.$burned, this.$changed, composer2, intValue2);
        }
    }
}
