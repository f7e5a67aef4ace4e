/*
 * Captures the two managers and six state holders the wellness screen needs. On a three-argument
 * invoke it builds either the navigation screen or the main content with them. Both builders take
 * the same eight captured values in the same order, followed by the first call argument, the m_2
 * and the unboxed integer.
 */
package com.zaltero.android.ui.screens.wellness;

import app.ui.r_2;
import app.ui.y_2;

import com.zaltero.android.managers.MeditationManager;
import com.zaltero.android.managers.MoodManager;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class WellnessScreenLambda implements o_2 {
    // Selects which composable lambda body this instance runs.
    public final int variant;
    public final x0_2 state;
    public final MeditationManager meditationManager;
    public final MoodManager moodManager;
    public final x0_2 stateB;
    public final x0_2 stateC;
    public final x0_2 stateD;
    public final x0_2 stateE;
    public final x0_2 stateF;

    public WellnessScreenLambda(final x0_2 state, final x0_2 state2, final MeditationManager meditationManager, final MoodManager moodManager, final x0_2 warmBeigeDeep, final x0_2 paywallText66, final x0_2 cardBgAlpha14, final x0_2 cardBgAlpha26, final int variant) {
        this.variant = variant;
        this.state = state;
        // Constructor parameters are stored in a different order from the field declarations. The
        // second one becomes stateB, and the four after the managers become stateC to stateF in
        // turn.
        this.stateB = state2;
        this.meditationManager = meditationManager;
        this.moodManager = moodManager;
        this.stateC = warmBeigeDeep;
        this.stateD = paywallText66;
        this.stateE = cardBgAlpha14;
        this.stateF = cardBgAlpha26;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final int variantLocal = this.variant;
        final m_2 parameter2;
        switch (variantLocal) {
            case 0: {
                final r_2 parameter1 = (r_2) p1;
                parameter2 = (m_2) p2;
                return WellnessViewKt.buildWellnessNavScreen(state, stateB, meditationManager, moodManager, stateC, stateD, stateE, stateF, parameter1, parameter2, (Integer) p3);
            }
            // Any variant other than 0 builds the content and casts the first argument to y_2
            // instead of r_2.
            default: {
                final y_2 parameter3 = (y_2) p1;
                parameter2 = (m_2) p2;
                return WellnessViewKt.buildWellnessContent(state, stateB, meditationManager, moodManager, stateC, stateD, stateE, stateF, parameter3, parameter2, (Integer) p3);
            }
        }
    }
}
