/*
 * A three-argument callback that pairs a subject with an action and forwards both, plus the
 * call-time arguments, to one of three DashboardViewKt content functions picked by kind.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.viewmodels.DashboardViewModel;

public final class DashboardSectionLambda implements ic.o_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final Object subject;
    public final Object action;

    public DashboardSectionLambda(Object subject, int kind, Object action) {
        this.kind = kind;
        this.subject = subject;
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Kind 0 expects a q2.k0_2 subject and an ic.a_2 action, kind 1 a DashboardViewModel and
        // an x1.x0_2, and any other kind a String with an ic.a_2. The scope is cast differently
        // per branch as well.
        switch (kind) {
            case 0:
                return DashboardViewKt.renderEnableHealthCardContent((q2.k0_2) subject, (ic.a_2) action, (c1.r_2) scope, (x1.m_2) composer, ((Integer) changed));
            case 1:
                return DashboardViewKt.renderGreetingItem((DashboardViewModel) subject, (x1.x0_2) action, (d1.c_2) scope, (x1.m_2) composer, ((Integer) changed));
            default:
                return DashboardViewKt.renderErrorContent((String) subject, (ic.a_2) action, (c1.r_2) scope, (x1.m_2) composer, ((Integer) changed));
        }
    }
}
