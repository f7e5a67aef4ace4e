/*
 * A single-argument callback capturing a flag, a double and a state value, forwarding them to
 * ReefRendererKt.wavingLayer with the argument cast to q2.h0_2.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class ReefRendererToggleHandler implements ic.k_2 {

    public final boolean enabled;
    public final double scale;
    public final x1.i2_2 state;

    public ReefRendererToggleHandler(boolean hasDrawLayer, double density, w0.e0_2 animatedFloat) {
        enabled = hasDrawLayer;
        scale = density;
        state = animatedFloat;
    }

    @Override
    public final Object invoke(Object drawScope) {
        return ReefRendererKt.wavingLayer(enabled, scale, state, (q2.h0_2) drawScope);
    }
}
