/*
 * Holds six values captured at construction and, when invoke receives an e1.t_2 argument, passes
 * them with it to CreatureIndexViewKt.CreatureIndexView$lambda$10$lambda$9$lambda$7$lambda$6 and
 * returns that call's result.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefManager;

import java.util.List;

public final class CreatureIndexLambda implements ic.k_2 {
    public final int $changed;
    public final int $changed1;
    public final List $color;
    public final double $currentAmount;
    public final x1.x0_2 $modifier;
    public final ReefManager $value;

    public CreatureIndexLambda(double d, int i, int i2, ReefManager reefManager, List list, x1.x0_2 state) {
        this.$color = list;
        this.$changed = i;
        this.$changed1 = i2;
        this.$currentAmount = d;
        this.$modifier = state;
        this.$value = reefManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument order differs from the constructor's: new CreatureIndexLambda(d, i, i2, m,
        // list, s) forwards as (list, i, i2, d, s, m, arg).
        return CreatureIndexViewKt.CreatureIndexView$lambda$10$lambda$9$lambda$7$lambda$6(this.$color, this.$changed, this.$changed1, this.$currentAmount, this.$modifier, this.$value, (e1.t_2) obj);
    }
}
