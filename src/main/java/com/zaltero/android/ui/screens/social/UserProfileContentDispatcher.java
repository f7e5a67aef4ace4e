/*
 * Holds a UserProfile and flags so that one n_2 instance can draw one of five profile views, from
 * the create-challenge view to a leaderboard detail, with the view chosen by the index set at
 * construction.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.UserProfile;

import ic.n_2;

import x1.m_2;

public final class UserProfileContentDispatcher implements n_2 {
    public final int flags;
    public final int index;
    public final UserProfile profile;

    public UserProfileContentDispatcher(UserProfile profile, int flags, int index) {
        this.index = index;
        this.profile = profile;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Indexes 0 to 3 each pick one view, and 4 or any value outside 0 to 3 falls to
        // renderUserProfileDetail. flags is passed unchanged to whichever view runs, and
        // changedArg must be non-null to unbox.
        switch (this.index) {
            case 0:
                return ChallengeViewKt.showCreateChallengeView(this.profile, this.flags, (m_2) composerArg, changed);
            case 1:
                return FriendProfileViewKt.showFriendProfileView(this.profile, this.flags, (m_2) composerArg, changed);
            case 2:
                return FriendProfileViewKt.showHeroBanner(this.profile, this.flags, (m_2) composerArg, changed);
            case 3:
                return FriendsViewKt.renderFriendDetail(this.profile, this.flags, (m_2) composerArg, changed);
            default:
                return LeaderboardViewKt.renderUserProfileDetail(this.profile, this.flags, (m_2) composerArg, changed);
        }
    }
}
