/*
 * Routes a one-argument callback to one of four handlers chosen by the variant fixed at
 * construction. Each handler gets the stored subject together with the call's argument, and its
 * return value is handed back unchanged.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.models.Mood;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;
import ic.k_2;

import p2.c_2;

import t1.q3_2;

public final class ClickHandlerAdapter implements k_2 {
    // Selects which callback body this instance runs.
    public final int variant;
    /**
     * The cast depends on variant: a_2 for variants 0 to 2 and Navigator for any other value. A
     * mismatched object only fails, with ClassCastException, when invoke runs.
     */
    public final Object subject;

    public ClickHandlerAdapter(final int variant, final Object subject) {
        this.variant = variant;
        this.subject = subject;
    }

    @Override
    public final Object invoke(final Object p1) {
        final int variantLocal = this.variant;
        Object object = switch (variantLocal) {
            case 0 -> MoodWheelViewKt$MoodButton$1$1.runTapAction((a_2) (subject), (c_2) p1);
            case 1 -> WellnessCardsKt$QuickSessionCard$1$1.runTapAction((a_2) (subject), (c_2) p1);
            case 2 -> WellnessViewKt.onSwipeToDismiss((a_2) (subject), (q3_2) p1);
            default -> JournalEntryViewKt.selectMoodAndDismiss((Navigator) (subject), (Mood) p1);
        };
        return object;
    }
}
