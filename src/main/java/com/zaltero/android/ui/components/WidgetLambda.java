/*
 * Captures a string, a long, two ints and one object, and forwards them with the two runtime
 * arguments to CommonKt.b or ZalteRoWidgetKt.a, chosen by which constructor ran.
 */
package com.zaltero.android.ui.components;

import android.content.Context;

import com.zaltero.android.widget.ZalteRoWidgetKt;

import ic.n_2;

import j2.q_2;

public final class WidgetLambda implements n_2 {
    public final int $change;
    /**
     * Holds a j2.q_2 when $change is 0 and a Context when it is 1. invoke casts by the same
     * selector, so the stored type and the cast always match.
     */
    public final Object $context;
    public final String $name;
    public final long $primaryHue;
    public final int $seed;
    public final int $setCompensationFloor;

    public WidgetLambda(String str, q_2 modifier, long j, int i, int i2) {
        this.$change = 0;
        this.$name = str;
        this.$context = modifier;
        this.$primaryHue = j;
        this.$seed = i;
        this.$setCompensationFloor = i2;
    }

    public WidgetLambda(Context context, String str, long j, int i, int i2) {
        this.$change = 1;
        this.$context = context;
        this.$name = str;
        this.$primaryHue = j;
        this.$seed = i;
        this.$setCompensationFloor = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 and 1 are ever stored, so default runs exactly for instances built with a
        // Context.
        switch (this.$change) {
            case 0:
                return CommonKt.b(this.$name, (q_2) this.$context, this.$primaryHue, this.$seed, this.$setCompensationFloor, (x1.m_2) obj, ((Integer) obj2).intValue());
            default:
                return ZalteRoWidgetKt.a((Context) this.$context, this.$name, this.$primaryHue, this.$seed, this.$setCompensationFloor, (x1.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
