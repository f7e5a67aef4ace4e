/*
 * A two-argument callback with two constructors. The SwimPose constructor sets kind 0, and invoke
 * then calls ReefRendererKt.fishContent. The ic.o_2 constructor sets kind 1, and invoke then calls
 * SocialViewKt.recomposePrivacySettings.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.social.SocialViewKt;

public final class SocialPoseLambda implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final int index;
    public final Object subject;
    public final int size;

    /**
     * Index comes first here and in the call to fishContent, while the other constructor and
     * recomposePrivacySettings both take the ic.o_2 value first.
     */
    public SocialPoseLambda(int index, SwimPose swimPose, int size) {
        kind = 0;
        this.index = index;
        subject = swimPose;
        this.size = size;
    }

    public SocialPoseLambda(ic.o_2 formState, int index, int size) {
        kind = 1;
        subject = formState;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                SwimPose swimPose = (SwimPose) subject;
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return ReefRendererKt.fishContent(index, swimPose, size, composer, intValue);
            default:
                ic.o_2 formState = (ic.o_2) subject;
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return SocialViewKt.recomposePrivacySettings(formState, index, size, composer2, intValue2);
        }
    }
}
