/*
 * A single-argument draw callback that pairs a captured q2.w_2 value with the call-time argument,
 * cast to s2.f_2, and hands both to one of three ReefRendererKt routines.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class ReefRendererFrameHandler implements ic.k_2 {

    // Selects which draw routine this shared lambda forwards to
    public final int kind;
    public final q2.w_2 source;

    public ReefRendererFrameHandler(q2.w_2 colorConstants, int kind) {
        this.kind = kind;
        source = colorConstants;
    }

    @Override
    public final Object invoke(Object drawScope) {
        // 0 selects rareCreatureFill, 1 selects ownedFishFill, and any other kind selects
        // drawElementGlow.
        switch (kind) {
            case 0:
                return ReefRendererKt.rareCreatureFill(source, (s2.f_2) drawScope);
            case 1:
                return ReefRendererKt.ownedFishFill(source, (s2.f_2) drawScope);
            default:
                return ReefRendererKt.drawElementGlow(source, (s2.f_2) drawScope);
        }
    }
}
