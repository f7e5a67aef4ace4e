/*
 * Captures a q_2 value, two floats, an o_2 content value and two ints, and on invoke passes them
 * to either the glassmorphic-card function or the lightweight-card function, chosen by kind.
 */
package com.zaltero.android.ui.components;

import ic.n_2;
import ic.o_2;

import j2.q_2;

import x1.m_2;

public final class GlassmorphicCardLambda implements n_2 {
    public final int kind;
    public final q_2 modifier;
    public final float width;
    public final float height;
    public final o_2 content;
    public final int flags;
    public final int extra;

    public GlassmorphicCardLambda(q_2 modifier, float width, float height, o_2 content, int flags, int extra, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.content = content;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kind 0 gives invokeGlassmorphicCard, and every other value, not just 1, gives
        // invokeLightweightCard. Both receive identical arguments, so changing kind changes only
        // which function runs.
        switch (kind) {
            case 0:
                return GlassmorphicCardKt.invokeGlassmorphicCard(modifier, width, height, content, flags, extra, (m_2) p0, (Integer) p1);
            default:
                return GlassmorphicCardKt.invokeLightweightCard(modifier, width, height, content, flags, extra, (m_2) p0, (Integer) p1);
        }
    }
}
