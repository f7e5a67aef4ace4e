/*
 * Captures two x0_2 states and passes them on invoke to one of two dashboard layout functions.
 * Kind 0 treats the first argument as an app.layout c_2 item scope for dashboardListItem. Any
 * other kind treats it as an s1_2 row scope for dashboardRowContent. Both branches unbox the third
 * argument.
 */
package com.zaltero.android.ui.screens.dashboard;

import app.ui.s1_2;
import app.layout.c_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

/** Shared three-argument lambda; {@code kind} selects which body runs. */
public final class DashboardLayoutFunction implements o_2 {
    public final int kind;

    public final x0_2 first;
    public final x0_2 second;

    /**
     * Both states reach whichever function kind picks, always in first-then-second order.
     */
    public DashboardLayoutFunction(x0_2 first, x0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                c_2 itemScope = (c_2) p1;
                m_2 composer = (m_2) p2;
                int changed = (int) p3;
                return DashboardViewKt.dashboardListItem(first, second, itemScope, composer, changed);
            // Kind 1 and any other nonzero value end here.
            default:
                s1_2 rowScope = (s1_2) p1;
                m_2 rowComposer = (m_2) p2;
                int rowChanged = (int) p3;
                return DashboardViewKt.dashboardRowContent(first, second, rowScope, rowComposer, rowChanged);
        }
    }
}
