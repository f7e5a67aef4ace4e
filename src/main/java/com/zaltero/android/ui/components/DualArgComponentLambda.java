package com.zaltero.android.ui.components;

import ic.n_2;
import ic.o_2;

import x1.m_2;

/**
 * Merged two-argument (composer, changed) lambdas. Dispatch on kind:
 *  0 = form field content (captured String)
 *  other = glassmorphic card content (captured three-argument lambda)
 */
public final class DualArgComponentLambda implements n_2 {
    public final int kind;
    public final Object captured;

    public DualArgComponentLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        m_2 composer = (m_2) composerObj;
        // A null changed value throws when it is unboxed, before any branch runs.
        int changed = (Integer) changedObj;
        switch (kind) {
            case 0: return FormsKt.formFieldContent((String) captured, composer, changed);
            // Every kind other than 0 lands here, so captured must then be the three-argument
            // lambda or the cast fails.
            default: return GlassmorphicCardKt.invokeButtonContent((o_2) captured, composer, changed);
        }
    }
}
