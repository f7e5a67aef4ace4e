/*
 * Captures one i2_2 value and forwards it, with the single runtime argument cast to q2.h0_2, to
 * one of four static functions chosen by adapted.
 */
package com.zaltero.android.ui.components;

import ic.k_2;

import q2.h0_2;

import x1.i2_2;

public final class ComponentAdapter implements k_2 {
    public final int adapted;
    public final i2_2 value;

    public ComponentAdapter(i2_2 animatedFloat, int i) {
        this.adapted = i;
        this.value = animatedFloat;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values 0 to 2 have their own targets; 3 and any other value, negatives included, reach
        // GlassmorphicCardKt.c.
        switch (this.adapted) {
            case 0:
                return CommonKt.e(this.value, (h0_2) obj);
            case 1:
                return GameOverlaysKt.b(this.value, (h0_2) obj);
            case 2:
                return GameOverlaysKt.c(this.value, (h0_2) obj);
            default:
                return GlassmorphicCardKt.c(this.value, (h0_2) obj);
        }
    }
}
