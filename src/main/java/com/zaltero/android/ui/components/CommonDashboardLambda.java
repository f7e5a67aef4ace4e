/*
 * Captures a double and a long and, on a three-argument invoke, forwards them with the caller's
 * u_2, m_2 and Integer arguments to one of three content functions picked by kind.
 */
package com.zaltero.android.ui.components;

import app.ui.u_2;

import com.zaltero.android.ui.screens.dashboard.DashboardWidgetsKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import ic.o_2;

import x1.m_2;

public final class CommonDashboardLambda implements o_2 {
    public final int kind;
    public final long time;
    public final double amount;

    /**
     * General constructor. Kinds 0 and 1 are matched explicitly, and any other value reaches
     * LeaderboardViewKt.renderMacroCard.
     */
    public CommonDashboardLambda(int kind, double amount, long time) {
        this.kind = kind;
        this.amount = amount;
        this.time = time;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (kind) {
            case 0:
                return CommonKt.invokeLinearProgressContent(amount, time, (u_2) p0, (m_2) p1, (Integer) p2);
            case 1:
                return DashboardWidgetsKt.capsuleBarBoxContent(amount, time, (u_2) p0, (m_2) p1, (Integer) p2);
            default:
                return LeaderboardViewKt.renderMacroCard(amount, time, (u_2) p0, (m_2) p1, (Integer) p2);
        }
    }

    /**
     * Shorthand constructor taking (time, amount) that fixes kind to 0, so invoke always reaches
     * CommonKt.invokeLinearProgressContent.
     */
    public CommonDashboardLambda(long time, double amount) {
        this.kind = 0;
        this.amount = amount;
        this.time = time;
    }
}
