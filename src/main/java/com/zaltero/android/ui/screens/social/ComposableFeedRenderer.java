/*
 * Routes a three-argument invoke to one of nine stateless content functions held by the
 * FriendActivityFeed, ReefVisitView, ReportUserSheet and SocialView singleton holders. The
 * instance holds nothing beyond the final classId. In every case the second argument is cast to
 * m_2 and the third to Integer, while the first is cast to c_2, r_2, s1_2 or y_2 depending on the
 * case.
 */
package com.zaltero.android.ui.screens.social;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;
import app.layout.c_2;
import ic.o_2;
import x1.m_2;

public final class ComposableFeedRenderer implements o_2 {
    // Selects which call invoke dispatches to.
    public final int classId;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each cast happens inside its own case, so the caller must pair the id with the matching
        // first-argument type. Ids 8 and above, and negative ids, all fall through to
        // socialSecondScopedContent.
        switch (this.classId) {
            case 0:
                return ComposableSingletons$FriendActivityFeedKt.feedSecondItemContent((c_2) obj, (m_2) obj2, (Integer) obj3);
            case 1:
                return ComposableSingletons$FriendActivityFeedKt.feedFirstItemContent((c_2) obj, (m_2) obj2, (Integer) obj3);
            case 2:
                return ComposableSingletons$ReefVisitViewKt.reefVisitContent((r_2) obj, (m_2) obj2, (Integer) obj3);
            case 3:
                return ComposableSingletons$ReportUserSheetKt.reportFirstContent((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 4:
                return ComposableSingletons$ReportUserSheetKt.reportSecondContent((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 5:
                return ComposableSingletons$ReportUserSheetKt.reportThirdContent((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 6:
                return ComposableSingletons$ReportUserSheetKt.reportScopedContent((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 7:
                return ComposableSingletons$SocialViewKt.socialFirstScopedContent((r_2) obj, (m_2) obj2, (Integer) obj3);
            default:
                return ComposableSingletons$SocialViewKt.socialSecondScopedContent((y_2) obj, (m_2) obj2, (Integer) obj3);
        }
    }

    /**
     * The id is the only input, and it must match the argument types the caller will pass to
     * invoke.
     */
    public ComposableFeedRenderer(int i) {
        this.classId = i;
    }
}
