/*
 * Gathers six unrelated single-argument mappings behind one k_2 type. The mapping is picked by
 * classId, and the instance holds no other state.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.LeaderboardEntry;
import com.zaltero.android.models.UserProfile;

import ic.k_2;

public final class ProfileValueMapper implements k_2 {
    // Selects which call invoke dispatches to.
    public final int classId;

    public ProfileValueMapper(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts its argument differently. Ids 0 and 1 expect a Long, 2 a UserProfile, 3
        // an Integer and 4 a LeaderboardEntry. Id 5 and any other unmatched id expect an Integer
        // and reach mapIndex. A wrong pairing throws ClassCastException only at call time.
        switch (this.classId) {
            case 0:
                return DailyHealthSummaryViewKt$DailyHealthSummaryView$1$1.acceptFrameTimeFirst((Long) obj);
            case 1:
                return DailyHealthSummaryViewKt$DailyHealthSummaryView$1$1.acceptFrameTimeSecond((Long) obj);
            case 2:
                return AddFriendViewKt.userProfileKey((UserProfile) obj);
            case 3:
                return LeaderboardViewKt.computeRowRank((Integer) obj);
            case 4:
                return LeaderboardViewKt.entryKey((LeaderboardEntry) obj);
            default:
                return LeaderboardViewKt.mapIndex((Integer) obj);
        }
    }
}
