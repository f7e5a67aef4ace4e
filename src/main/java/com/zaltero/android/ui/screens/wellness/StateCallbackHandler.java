/*
 * Pairs a state holder with a one-argument callback that forwards each value to one of seven
 * update handlers picked by the variant. The value can be a text, a Mood, a MoodTrigger or an
 * e0_2.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.models.Mood;
import com.zaltero.android.models.MoodTrigger;

import ic.k_2;

import x1.e0_2;
import x1.x0_2;

public final class StateCallbackHandler implements k_2 {
    // Selects which callback body this instance runs.
    public final int variant;
    public final x0_2 state;

    public StateCallbackHandler(final x0_2 warmBeigeDeep, final int variant) {
        this.variant = variant;
        this.state = warmBeigeDeep;
    }

    @Override
    public final Object invoke(final Object p1) {
        final int variantLocal = this.variant;
        switch (variantLocal) {
            case 0: {
                // A non-String argument throws ClassCastException instead of being ignored.
                return JournalEntryViewKt.updateTitle(state, (String) p1);
            }
            case 1: {
                return JournalEntryViewKt.updateContent(state, (String) p1);
            }
            case 2: {
                return JournalEntryViewKt.updateMoodState(state, (Mood) p1);
            }
            case 3: {
                // This is the only branch that passes the argument before the state.
                return JournalEntryViewKt.toggleTrigger((MoodTrigger) p1, state);
            }
            case 4: {
                return MoodCheckInViewKt.selectMood(state, (Mood) p1);
            }
            case 5: {
                return MoodCheckInViewKt.updateNoteText(state, (String) p1);
            }
            default: {
                // Variant 6 and any value outside 0 to 5 reach this branch, which casts the
                // argument to e0_2.
                return OceanWaveViewKt.onDisposeEffect(state, (e0_2) p1);
            }
        }
    }
}
