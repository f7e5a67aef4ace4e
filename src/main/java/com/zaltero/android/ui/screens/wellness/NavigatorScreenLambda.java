/*
 * Binds a Navigator to a three-argument callback that builds one of four buttons picked by the
 * variant. It forwards the s1_2, m_2 and integer arguments after the navigator.
 */
package com.zaltero.android.ui.screens.wellness;

import app.ui.s1_2;

import com.zaltero.android.ui.navigation.Navigator;

import ic.o_2;

import x1.m_2;

public final class NavigatorScreenLambda implements o_2 {
    // Selects which composable lambda body this instance runs.
    public final int variant;
    public final Navigator navigator;

    public NavigatorScreenLambda(final Navigator navigator, final int variant) {
        this.variant = variant;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final int variantLocal = this.variant;
        final s1_2 parameter1 = (s1_2) p1;
        final m_2 parameter2 = (m_2) p2;
        // The third argument is unboxed here, so a null value fails before any branch runs,
        // whatever the variant.
        final int parameter3 = (Integer) p3;
        switch (variantLocal) {
            case 0: {
                return JournalEntryViewKt.moodPickerCancelButton(navigator, parameter1, parameter2, parameter3);
            }
            case 1: {
                return JournalEntryViewKt.entryCancelButton(navigator, parameter1, parameter2, parameter3);
            }
            case 2: {
                return MoodCheckInViewKt.buildCancelButton(navigator, parameter1, parameter2, parameter3);
            }
            // Reached by variant 3 and by any value outside 0 to 2.
            default: {
                return WellnessViewKt.renderDoneButton(navigator, parameter1, parameter2, parameter3);
            }
        }
    }
}
