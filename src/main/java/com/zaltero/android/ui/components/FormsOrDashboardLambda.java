/*
 * Captures two strings, a long, an untyped extra value, an a_2 click handler and two ints, and on
 * invoke calls FormsKt.actionRow or DashboardViewKt.renderQuickActionButton depending on kind.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.DashboardViewKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class FormsOrDashboardLambda implements n_2 {
    public final int kind;
    public final String label;
    public final String hint;
    public final long amount;
    /**
     * The required type depends on kind: a String for kind 0 and a q_2 for any other kind. The
     * constructor does not check this, so a mismatch only fails at invoke.
     */
    public final Object extra;
    public final a_2 onClick;
    public final int flags;
    public final int style;

    public FormsOrDashboardLambda(String label, String hint, long amount, Object extra, a_2 onClick, int flags, int style, int kind) {
        this.kind = kind;
        this.label = label;
        this.hint = hint;
        this.amount = amount;
        this.extra = extra;
        this.onClick = onClick;
        this.flags = flags;
        this.style = style;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Only kind 0 reaches actionRow; every other value reaches the quick action button.
        switch (kind) {
            case 0:
                return FormsKt.actionRow(label, hint, amount, (String) extra, onClick, flags, style, (m_2) p0, (Integer) p1);
            default:
                return DashboardViewKt.renderQuickActionButton(label, hint, amount, (q_2) extra, onClick, flags, style, (m_2) p0, (Integer) p1);
        }
    }
}
