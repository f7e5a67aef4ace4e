/*
 * Carries three untyped arguments for one of four three-argument content builders and casts them
 * to the types the chosen builder needs only when invoke runs. Two builders belong to the journal
 * entry screen and two to the wellness screen. Each receives the stored arguments first, then the
 * first call argument, the m_2 and the unboxed integer.
 */
package com.zaltero.android.ui.screens.wellness;

import app.ui.r_2;
import app.ui.y_2;

import com.zaltero.android.managers.MeditationManager;
import com.zaltero.android.managers.MoodManager;
import com.zaltero.android.models.Mood;
import com.zaltero.android.ui.navigation.Navigator;

import ic.k_2;
import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class ScreenContentLambda implements o_2 {
    // Selects which composable lambda body this instance runs.
    public final int variant;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Their types depend on variant. A constructor call that mismatches them is not caught until
     * invoke throws ClassCastException.
     */
    public final Object thirdArg;

    public ScreenContentLambda(final int variant, final Object arg1, final Object arg2, final Object arg3) {
        this.variant = variant;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = arg3;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final int variantLocal = this.variant;
        switch (variantLocal) {
            case 0: {
                final m_2 composer = (m_2) p2;
                // Only this branch casts the first call argument to y_2; the others expect r_2.
                return JournalEntryViewKt.moodPickerContent((Mood) this.firstArg, (k_2) this.secondArg, (Navigator) this.thirdArg, (y_2) p1, composer, (Integer) p3);
            }
            case 1: {
                final m_2 composer2 = (m_2) p2;
                // o2.o_2 here is a different type from the ic.o_2 this class implements.
                return JournalEntryViewKt.journalTextFields((x0_2) this.firstArg, (o2.o_2) this.secondArg, (x0_2) this.thirdArg, (r_2) p1, composer2, (Integer) p3);
            }
            case 2: {
                final m_2 composer3 = (m_2) p2;
                return WellnessViewKt.renderTodayCard((MeditationManager) this.firstArg, (MoodManager) this.secondArg, (x0_2) this.thirdArg, (r_2) p1, composer3, (Integer) p3);
            }
            default: {
                final m_2 composer4 = (m_2) p2;
                return WellnessViewKt.renderJournalCard((MoodManager) this.firstArg, (x0_2) this.secondArg, (x0_2) this.thirdArg, (r_2) p1, composer4, (Integer) p3);
            }
        }
    }
}
