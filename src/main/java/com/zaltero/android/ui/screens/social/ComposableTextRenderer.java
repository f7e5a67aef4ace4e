/*
 * Captures three strings and an int, then forwards them on a two-argument invoke, with the
 * arguments cast to m_2 and Integer. classId 0 renders the empty reef visit and any other id
 * renders the social feature row.
 */
package com.zaltero.android.ui.screens.social;

import ic.n_2;
import x1.m_2;

public final class ComposableTextRenderer implements n_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final int changed;

    /**
     * The fourth parameter becomes changed and the fifth becomes classId. Both are ints, so
     * swapping them at a call site compiles but changes which renderer runs and what value it
     * receives.
     */
    public ComposableTextRenderer(String str, String str2, String str3, int i, int i2) {
        this.classId = i2;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                {
                    m_2 c = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return ReefVisitViewKt.renderEmptyVisit(this.firstText, this.secondText, this.thirdText, this.changed, c, intValue);
                }
            default:
                {
                    m_2 c = (m_2) obj;
                    int intValue = (Integer) obj2;
                    return SocialViewKt.recomposeFeatureRow(this.firstText, this.secondText, this.thirdText, this.changed, c, intValue);
                }
        }
    }
}
