/*
 * Holds a u0_2 selection and an x0_2 state and, when invoked with a scope, composer and flags,
 * passes them to either a hydration state section or a mood check-in box. The two constructors
 * differ only in parameter order, and that order alone selects the variant.
 */
package com.zaltero.android.ui.screens.hydration;

import app.ui.r_2;
import app.ui.y_2;

import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import x1.u0_2;
import x1.x0_2;

public final class HydrationMoodLambda implements ic.o_2 {
    public final int variant;
    public final u0_2 selection;
    public final x0_2 state;

    /**
     * Selection-first order sets variant 1, the mood check-in box, whose scope is cast to r_2 and
     * which receives selection before state.
     */
    public HydrationMoodLambda(u0_2 selection, x0_2 state) {
        variant = 1;
        this.selection = selection;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    y_2 scope = (y_2) scopeArg;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HydrationViewKt.hydrationStateSectionContent(state, selection, scope, composer, intValue);
                }
            default:
                {
                    r_2 scope = (r_2) scopeArg;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return MoodCheckInViewKt.moodCheckInBoxContent(selection, state, scope, composer, intValue);
                }
        }
    }

    /**
     * State-first order sets variant 0, the hydration section, whose scope is cast to y_2 and
     * which receives state before selection.
     */
    public HydrationMoodLambda(x0_2 state, u0_2 selection) {
        variant = 0;
        this.state = state;
        this.selection = selection;
    }
}
