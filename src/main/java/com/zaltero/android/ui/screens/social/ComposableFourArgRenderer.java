/*
 * Dispatches a four-argument invoke to one of two stateless content functions. classId 0 reaches
 * the indexed friend activity feed item and any other id reaches the social page. Both cases unbox
 * the second and fourth arguments as Integers and cast the third to m_2, while the first is cast
 * to c_2 or w_2 depending on the case.
 */
package com.zaltero.android.ui.screens.social;

import app.layout.c_2;
import g1.w_2;
import ic.p_2;
import x1.m_2;

public final class ComposableFourArgRenderer implements p_2 {
    // Selects which call invoke dispatches to.
    public final int classId;

    public ComposableFourArgRenderer(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.classId) {
            case 0:
                return ComposableSingletons$FriendActivityFeedKt.feedIndexedItemContent((c_2) obj, (Integer) obj2, (m_2) obj3, (Integer) obj4);
            default:
                return ComposableSingletons$SocialViewKt.socialPageContent((w_2) obj, (Integer) obj2, (m_2) obj3, (Integer) obj4);
        }
    }
}
