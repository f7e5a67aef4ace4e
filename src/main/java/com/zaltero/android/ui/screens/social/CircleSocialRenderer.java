/*
 * Binds a ReefCircle and an int to one of two SocialViewKt recompose functions, forwarding the two
 * invoke arguments cast to m_2 and Integer. classId 0 picks the circle status card and any other
 * id picks the weekly goal card.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.ReefCircle;

import ic.n_2;
import x1.m_2;

public final class CircleSocialRenderer implements n_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final ReefCircle reefCircle;
    public final int changed;

    public CircleSocialRenderer(ReefCircle reefCircle, int i, int i2) {
        this.classId = i2;
        this.reefCircle = reefCircle;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        m_2 c = (m_2) obj;
        // The cast and unboxing run before dispatch, so a null second argument throws in either
        // case.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return SocialViewKt.recomposeCircleStatusCard(this.reefCircle, this.changed, c, intValue);
            default:
                return SocialViewKt.recomposeWeeklyGoalCard(this.reefCircle, this.changed, c, intValue);
        }
    }
}
