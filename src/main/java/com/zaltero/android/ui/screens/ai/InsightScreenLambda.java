/*
 * Binds an insight and a state to one of three selection actions so a list item can trigger it
 * without arguments.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.models.HealthInsight;

import ic.a_2;

import x1.x0_2;

/** Merged no-argument insight actions that capture an insight and a state. */
public final class InsightScreenLambda implements a_2 {
    public final int kind;
    public final HealthInsight insight;
    public final x0_2 state;

    public InsightScreenLambda(HealthInsight insight, x0_2 state, int kind) {
        this.kind = kind;
        this.insight = insight;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are explicit; any other value, not only 2, selects the pattern.
        switch (kind) {
            case 0: return AIInsightsViewKt.selectInsight(insight, state);
            case 1: return AIInsightsViewKt.selectPatternInsight(insight, state);
            default: return AIInsightsViewKt.selectPattern(insight, state);
        }
    }
}
