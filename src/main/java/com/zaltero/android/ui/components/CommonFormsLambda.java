/*
 * Holds a label, a content value, a state value, a q_2 value and two ints, and on invoke sends
 * them to either a gradient-text function or a form-section function. The two constructors are the
 * only places kind is set. Each one stores content and state with the runtime types its branch
 * later casts them to.
 */
package com.zaltero.android.ui.components;

import ic.n_2;
import ic.o_2;

import j2.q_2;

import q2.r_2;

import r3.h0_2;

import x1.m_2;

public final class CommonFormsLambda implements n_2 {
    public final int kind;
    public final String label;
    public final Object content;
    public final q_2 modifier;
    public final Object state;
    public final int flags;
    public final int extra;

    /**
     * Sets kind 1, keeping content as a String and state as o_2, which are the types the
     * formSection branch casts them to.
     */
    public CommonFormsLambda(String label, String content, q_2 modifier, o_2 state, int flags, int extra) {
        this.kind = 1;
        this.label = label;
        this.content = content;
        this.modifier = modifier;
        this.state = state;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                // Argument order differs from the field order here: content and state are passed
                // before modifier.
                return CommonKt.invokeGradientText(label, (h0_2) content, (r_2) state, modifier, flags, extra, (m_2) p0, (Integer) p1);
            default:
                return FormsKt.formSection(label, (String) content, modifier, (o_2) state, flags, extra, (m_2) p0, (Integer) p1);
        }
    }

    /**
     * Sets kind 0 with an h0_2 content and an r_2 state for the gradient-text branch.
     */
    public CommonFormsLambda(String label, h0_2 content, r_2 state, q_2 modifier, int flags, int extra) {
        this.kind = 0;
        this.label = label;
        this.content = content;
        this.state = state;
        this.modifier = modifier;
        this.flags = flags;
        this.extra = extra;
    }
}
