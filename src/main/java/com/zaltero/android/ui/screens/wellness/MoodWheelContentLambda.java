/*
 * Holds the mood, two callbacks and two integers for a mood picker. On each two-argument invoke it
 * renders either the wheel or the compact selector with them, adding the passed m_2 and integer.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.models.Mood;

import ic.k_2;
import ic.n_2;

import x1.m_2;

public final class MoodWheelContentLambda implements n_2 {
    // 0 renders the mood wheel, otherwise the compact mood selector.
    public final int variant;
    public final Mood mood;
    public final k_2 onSelected;
    public final k_2 onIgnored;
    public final int firstInt;
    public final int secondInt;

    public MoodWheelContentLambda(final Mood mood, final k_2 onSelected, final k_2 onIgnored, final int firstInt, final int secondInt, final int variant) {
        this.variant = variant;
        this.mood = mood;
        this.onSelected = onSelected;
        this.onIgnored = onIgnored;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int variantLocal = this.variant;
        final m_2 parameter1 = (m_2) p1;
        // Unboxing here means a null second argument throws NullPointerException before either
        // branch runs.
        final int parameter2 = (Integer) p2;
        switch (variantLocal) {
            case 0: {
                return MoodWheelViewKt.invokeMoodWheelView(mood, onSelected, onIgnored, firstInt, secondInt, parameter1, parameter2);
            }
            // Any variant other than 0, negatives included, takes this branch. Both branches
            // receive identical arguments in the same order.
            default: {
                return MoodWheelViewKt.invokeCompactMoodSelector(mood, onSelected, onIgnored, firstInt, secondInt, parameter1, parameter2);
            }
        }
    }
}
