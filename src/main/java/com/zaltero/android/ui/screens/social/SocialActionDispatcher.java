/*
 * Holds two untyped objects so that one a_2 class can run thirteen different no-argument actions.
 * These include picking a tab or option, starting contact discovery, sharing a bitmap, loading
 * more feed items, reacting, cheering and signing out. The index chooses the action, and first and
 * second are cast only when invoke runs.
 */
package com.zaltero.android.ui.screens.social;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltero.android.backend.AppleContactsService;
import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.models.LeaderboardEntry;
import com.zaltero.android.models.ReactionType;
import com.zaltero.android.models.UserProfile;

import ef.a0_2;

import ic.a_2;
import ic.k_2;

import lf.c_2;

import x1.x0_2;

public final class SocialActionDispatcher implements a_2 {
    public final int index;
    public final Object first;
    /**
     * The meaning of first and second changes by index. For 0 to 3 and 11, first is an option
     * value and second an x0_2. For 4, 6 and 9, first is an a0_2 paired with a service or view
     * model.
     */
    public final Object second;

    public SocialActionDispatcher(Object first, int index, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // A mismatched pair is not caught at construction; it throws ClassCastException the first
        // time the callback is invoked.
        switch (this.index) {
            case 0:
                return AddFriendViewKt.selectDiscoveryTab((FriendDiscoveryTab) this.first, (x0_2) this.second);
            case 1:
                return ChallengeViewKt.selectDuration((ChallengeDuration) this.first, (x0_2) this.second);
            case 2:
                return LeaderboardViewKt.selectTab((LeaderboardTab) this.first, (x0_2) this.second);
            case 3:
                return SocialViewKt.selectVisibility((ProfileVisibility) this.first, (x0_2) this.second);
            case 4:
                return AddFriendViewKt.startContactsDiscovery((a0_2) this.first, (AppleContactsService) this.second);
            case 5:
                return DailyHealthSummaryViewKt.shareRenderedImage((Context) this.first, (Bitmap) this.second);
            case 6:
                return FriendActivityFeedKt.onLoadMoreClicked((a0_2) this.first, (FriendActivityFeedViewModel) this.second);
            case 7:
                return FriendActivityFeedKt.onReactionSelected((k_2) this.first, (ReactionType) this.second);
            case 8:
                return FriendsViewKt.cheerFriend((GamificationManager) this.first, (UserProfile) this.second);
            case 9:
                return LeaderboardViewKt.loadCompetitionData((a0_2) this.first, (CompetitionManager) this.second);
            case 10:
                return LeaderboardViewKt.onPodiumEntryClick((k_2) this.first, (LeaderboardEntry) this.second);
            case 11:
                return ReportUserSheetKt.onReasonSelected((ReportReason) this.first, (x0_2) this.second);
            // 12 and any unlisted index, negatives included, call signOutUser, so a bad index does
            // not fail here.
            default:
                return SocialViewKt.signOutUser((c_2) this.first, (SupabaseManager) this.second);
        }
    }
}
