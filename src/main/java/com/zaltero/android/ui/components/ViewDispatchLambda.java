/*
 * Captures three ints and one untyped content value, and on invoke calls one of three view
 * functions picked by kind, casting content to a String, a q_2 or an a_2 as that function
 * requires.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class ViewDispatchLambda implements n_2 {
    public final int kind;
    public final int count;
    public final Object content;
    public final int index;
    public final int extra;

    /**
     * General constructor, with kind as the fourth parameter. Content must already have the type
     * that kind's branch casts it to.
     */
    public ViewDispatchLambda(int count, int index, int extra, int kind, Object content) {
        this.kind = kind;
        this.count = count;
        this.content = content;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return StreakComparisonBadgeKt.invokeStreakComparisonInline(count, (String) content, index, extra, (m_2) p0, (Integer) p1);
            case 1:
                return ReefEditorViewKt.PearlBadge2(count, (q_2) content, index, extra, (m_2) p0, (Integer) p1);
            default:
                // The session sheet takes content third, after count and index, unlike the other
                // two branches, which take it second.
                return OceanWaveViewKt.renderSessionCompleteSheet(count, index, (a_2) content, extra, (m_2) p0, (Integer) p1);
        }
    }

    /**
     * Shorthand that fixes kind 2 and stores an a_2 content, matching the cast in the
     * renderSessionCompleteSheet branch.
     */
    public ViewDispatchLambda(int count, int index, int extra, a_2 content) {
        this.kind = 2;
        this.count = count;
        this.index = index;
        this.content = content;
        this.extra = extra;
    }
}
