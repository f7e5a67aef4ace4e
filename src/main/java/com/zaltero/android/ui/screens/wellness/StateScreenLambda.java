/*
 * Binds one state holder to a three-argument callback that builds the triggers card, an add button
 * or an AI chat card, depending on variant. The state is passed first and the call arguments after
 * it.
 */
package com.zaltero.android.ui.screens.wellness;

import app.ui.r_2;
import app.ui.s1_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class StateScreenLambda implements o_2 {
    // Selects which composable lambda body this instance runs.
    public final int variant;
    public final x0_2 state;

    public StateScreenLambda(final x0_2 paywallText66, final int variant) {
        this.variant = variant;
        this.state = paywallText66;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final int variantLocal = this.variant;
        // Assigned only in branch 0 and the default branch, where the first argument is an r_2.
        final r_2 parameter1;
        switch (variantLocal) {
            case 0: {
                parameter1 = (r_2) p1;
                final m_2 composer = (m_2) p2;
                return JournalEntryViewKt.triggersCard(state, parameter1, composer, (Integer) p3);
            }
            case 1: {
                // This branch alone expects an s1_2 as its first argument.
                final s1_2 parameter2 = (s1_2) p1;
                final m_2 composer2 = (m_2) p2;
                return WellnessViewKt.renderAddButton(state, parameter2, composer2, (Integer) p3);
            }
            default: {
                parameter1 = (r_2) p1;
                final m_2 composer3 = (m_2) p2;
                return WellnessViewKt.renderAiChatCard(state, parameter1, composer3, (Integer) p3);
            }
        }
    }
}
