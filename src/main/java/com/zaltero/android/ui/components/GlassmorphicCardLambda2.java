/*
 * Captures a boolean and two values and passes them, with the single runtime argument cast to
 * q2.h0_2, to GlassmorphicCardKt.a. There is no selector, so every call goes to that one function.
 */
package com.zaltero.android.ui.components;

import ic.k_2;

import q2.h0_2;

import x1.i2_2;
import x1.x0_2;

public final class GlassmorphicCardLambda2 implements k_2 {
    public final boolean borderEnabled;
    public final i2_2 radiusPx;
    public final i2_2 tintAlpha;

    public GlassmorphicCardLambda2(boolean z, i2_2 animatedFloat, x0_2 animatedFloat2) {
        this.borderEnabled = z;
        this.radiusPx = animatedFloat;
        this.tintAlpha = animatedFloat2;
    }

    @Override
    public final Object invoke(Object obj) {
        return GlassmorphicCardKt.a(this.borderEnabled, this.radiusPx, this.tintAlpha, (h0_2) obj);
    }
}
