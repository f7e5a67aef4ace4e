/*
 * Stores two untyped objects so that one o_2 class can draw eight kinds of scoped content, from
 * the invite sheet to leaderboard headers and social profile rows. The index picks the target, and
 * first, second and the scope argument are cast to that target's types only when invoke runs.
 */
package com.zaltero.android.ui.screens.social;

import android.content.Context;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.models.MonthlyCompetition;
import com.zaltero.android.models.UserProfile;

import app.layout.c_2;

import ef.a0_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

import java.util.List;

public final class ScreenContentDispatcher implements o_2 {
    public final int index;
    /**
     * first and second hold different types per index, for example a Context and a String for 0,
     * or a CompetitionManager and a UserProfile for 3. A wrong pairing compiles and then fails
     * with ClassCastException at render time.
     */
    public final Object first;
    public final Object second;

    public ScreenContentDispatcher(Object first, int index, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override // ic.o_2
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The scope argument is also cast per case: y_2 for 0, 1 and default, c_2 for 2, r_2 for 3
        // and 4, and s1_2 for 5 and 6. The caller's scope must therefore match the index.
        switch (this.index) {
            case 0:
                y_2 columnScope = (y_2) scopeArg;
                m_2 composer = (m_2) composerArg;
                int changed = (Integer) changedArg;
                return AddFriendViewKt.renderInviteSheetContent((Context) this.first, (String) this.second, columnScope, composer, changed);
            case 1:
                return ChallengeViewKt.friendListSection((List) this.first, (x0_2) this.second, (y_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            case 2:
                return FriendActivityFeedKt.loadMoreItem((FriendActivityFeedViewModel) this.first, (a0_2) this.second, (c_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            case 3:
                return FriendsViewKt.detailScoreCard((CompetitionManager) this.first, (UserProfile) this.second, (r_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            case 4:
                return LeaderboardViewKt.renderCompetitionHeader((MonthlyCompetition) this.first, (CompetitionManager) this.second, (r_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            case 5:
                return ReportUserSheetKt.reasonRow((ReportReason) this.first, (x0_2) this.second, (s1_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            case 6:
                return SocialViewKt.profileRowContent((UserProfile) this.first, (x0_2) this.second, (s1_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
            // Index 7 and any unmatched value treat first as a SupabaseManager and second as an
            // x0_2.
            default:
                return SocialViewKt.profileHeaderSection((SupabaseManager) this.first, (x0_2) this.second, (y_2) scopeArg, (m_2) composerArg, (Integer) changedArg);
        }
    }
}
