/*
 * A two-argument callback that forwards a captured single-argument handler and an index to one of
 * three screens chosen by kind. Kind 0 goes to ReefEditorViewKt.ReefPassTab2, kind 1 to
 * HydrationComponentsKt.quickAddWaterView, and any other value to
 * JournalEntryViewKt.showPromptsSheet.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

public final class ReefHydrationJournalLambda implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    /**
     * The handler is passed through untouched to the target; this class never invokes it itself.
     */
    public final ic.k_2 action;
    public final int index;

    public ReefHydrationJournalLambda(ic.k_2 clickHandler, int index, int kind) {
        this.kind = kind;
        action = clickHandler;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return ReefEditorViewKt.ReefPassTab2(action, index, composer, intValue);
            case 1:
                return HydrationComponentsKt.quickAddWaterView(action, index, (x1.m_2) composerArg, ((Integer) changed));
            default:
                return JournalEntryViewKt.showPromptsSheet(action, index, (x1.m_2) composerArg, ((Integer) changed));
        }
    }
}
