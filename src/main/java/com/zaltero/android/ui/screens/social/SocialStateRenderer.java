/*
 * Holds two x0_2 values and passes them, with the three invoke arguments cast to y_2, m_2 and
 * Integer, to one of two SocialViewKt sections. classId 0 renders the accent card section and any
 * other id renders the privacy toggle section.
 */
package com.zaltero.android.ui.screens.social;

import app.ui.y_2;
import ic.o_2;
import x1.m_2;
import x1.x0_2;

public final class SocialStateRenderer implements o_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final x0_2 firstState;
    public final x0_2 secondState;

    public SocialStateRenderer(x0_2 state, x0_2 state2, int i) {
        this.classId = i;
        this.firstState = state;
        this.secondState = state2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.classId;
        y_2 scope = (y_2) obj;
        m_2 c = (m_2) obj2;
        // All three casts run before the switch, so a wrong argument type or a null third argument
        // throws regardless of classId.
        int intValue = (Integer) obj3;
        switch (i) {
            case 0:
                return SocialViewKt.accentCardSection(this.firstState, this.secondState, scope, c, intValue);
            default:
                return SocialViewKt.privacyToggleSection(this.firstState, this.secondState, scope, c, intValue);
        }
    }
}
