/*
 * Holds a title, subtitle, j2.q_2 value, long value and two ints, and on invoke passes them with
 * the two runtime arguments to one of four static functions picked by $changed1. The selector is
 * set once by whichever constructor runs, so a given instance always calls the same target. The
 * three constructors differ only in parameter order and in how $changed1 is chosen.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.n_2;

import j2.q_2;

public final class CardContentLambda implements n_2 {
    public final int $changed1;
    public final String $title;
    public final q_2 $modifier;
    public final long $color;
    public final String $subtitle;
    public final int $changed;
    public final int $default;

    /**
     * Fixes the selector at 0, so invoke always reaches GlassmorphicCardKt.g.
     */
    public CardContentLambda(String str, q_2 modifier, long j, String str2, int i, int i2) {
        this.$changed1 = 0;
        this.$title = str;
        this.$modifier = modifier;
        this.$color = j;
        this.$subtitle = str2;
        this.$changed = i;
        this.$default = i2;
    }

    /**
     * Takes the selector from the last argument: 0, 1 and 2 pick their own targets, and any other
     * value reaches ProfileCardsKt.g. The parameter order here differs from the fields, but each
     * value still lands in its matching field.
     */
    public CardContentLambda(String str, String str2, long j, q_2 modifier, int i, int i2, int i3) {
        this.$changed1 = i3;
        this.$title = str;
        this.$subtitle = str2;
        this.$color = j;
        this.$modifier = modifier;
        this.$changed = i;
        this.$default = i2;
    }

    /**
     * Fixes the selector at 3, which has no case of its own and reaches ProfileCardsKt.g through
     * default.
     */
    public CardContentLambda(String str, String str2, q_2 modifier, long j, int i, int i2) {
        this.$changed1 = 3;
        this.$title = str;
        this.$subtitle = str2;
        this.$modifier = modifier;
        this.$color = j;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch passes the captured values in one order (title, modifier, color, subtitle,
        // $changed, $default), whatever the constructor order. obj must be an x1.m_2 and obj2 a
        // non-null Integer, or the cast or unboxing throws.
        switch (this.$changed1) {
            case 0:
                return GlassmorphicCardKt.g(this.$title, this.$modifier, this.$color, this.$subtitle, this.$changed, this.$default, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 1:
                return HydrationComponentsKt.t(this.$title, this.$modifier, this.$color, this.$subtitle, this.$changed, this.$default, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 2:
                return FoodSearchViewKt.P(this.$title, this.$modifier, this.$color, this.$subtitle, this.$changed, this.$default, (x1.m_2) obj, ((Integer) obj2).intValue());
            default:
                return ProfileCardsKt.g(this.$title, this.$modifier, this.$color, this.$subtitle, this.$changed, this.$default, (x1.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
