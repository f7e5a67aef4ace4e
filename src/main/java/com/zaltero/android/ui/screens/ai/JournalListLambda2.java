/*
 * Captures a List, a k_2 and an int, and on a two-argument invoke passes them with the m_2 and
 * unboxed Integer either to the chat suggestion list or to the journal trigger view.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

import ic.k_2;
import ic.n_2;

import java.util.List;

import x1.m_2;

public final class JournalListLambda2 implements n_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final List list;
    public final k_2 mealType;
    public final int onFirstAction;

    public JournalListLambda2(List list, k_2 clickHandler, int onFirstAction, int variant) {
        this.variant = variant;
        this.list = list;
        this.mealType = clickHandler;
        this.onFirstAction = onFirstAction;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int selected = this.variant;
        m_2 composer = (m_2) first;
        // Unboxed before the switch, so a null second argument throws NullPointerException for
        // either variant.
        int intValue = ((Integer) second).intValue();
        switch (selected) {
            // Only 0 selects the suggestions; any other value, such as 1, reaches the journal
            // view.
            case 0:
                return HealthChatViewKt.showContextualSuggestions(this.list, this.mealType, this.onFirstAction, composer, intValue);
            default:
                return JournalEntryViewKt.selectedTriggersView(this.list, this.mealType, this.onFirstAction, composer, intValue);
        }
    }
}
