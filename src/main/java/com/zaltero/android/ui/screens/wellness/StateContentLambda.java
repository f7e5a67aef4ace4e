/*
 * Binds a state holder to a two-argument content callback that renders a mood sheet, a journal
 * entry or a full-screen breathing view, picked by variant. The passed m_2 and integer are
 * forwarded after the state.
 */
package com.zaltero.android.ui.screens.wellness;

import ic.n_2;

import x1.m_2;
import x1.x0_2;

public final class StateContentLambda implements n_2 {
    // Selects which composable lambda body this instance runs.
    public final int variant;
    public final x0_2 state;

    public StateContentLambda(final x0_2 warmBeigeDeep, final int variant) {
        this.variant = variant;
        this.state = warmBeigeDeep;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int variantLocal = this.variant;
        final m_2 parameter1 = (m_2) p1;
        // Unboxed before the switch, so a null second argument throws for every variant.
        final int parameter2 = (Integer) p2;
        switch (variantLocal) {
            case 0: {
                return JournalEntryViewKt.moodSheetContent(state, parameter1, parameter2);
            }
            case 1: {
                return MoodCheckInViewKt.journalEntryContent(state, parameter1, parameter2);
            }
            // Taken by variant 2 and by any value outside 0 and 1.
            default: {
                return WellnessViewKt.renderFullScreenBreathing(state, parameter1, parameter2);
            }
        }
    }
}
