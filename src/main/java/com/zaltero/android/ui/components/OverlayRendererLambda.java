/*
 * Captures a flag and an i2_2 state, and on a single-argument invoke applies them, together with
 * the caller's h0_2 value, to one of three layer functions chosen by kind.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.ReefRendererKt;

import ic.k_2;

import q2.h0_2;

import x1.i2_2;

public final class OverlayRendererLambda implements k_2 {
    public final int kind;
    public final boolean flag;
    public final i2_2 state;

    public OverlayRendererLambda(boolean flag, i2_2 state, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kinds 0 and 1 are matched explicitly; any other kind runs ReefRendererKt.pulseLayer.
        switch (kind) {
            case 0:
                return GameOverlaysKt.applyXpGainLayer(flag, state, (h0_2) p0);
            case 1:
                return ReefRendererKt.residentLayer(flag, state, (h0_2) p0);
            default:
                return ReefRendererKt.pulseLayer(flag, state, (h0_2) p0);
        }
    }
}
