/*
 * Wraps one UserProfile so that an n_2 instance can draw any of eight profile-based views across
 * the challenge, friend-profile, friends and leaderboard screens. The index given at construction
 * selects the view, and invoke passes the profile with the caller's two arguments.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.UserProfile;

import ic.n_2;

import x1.m_2;

public final class ProfileContentDispatcher implements n_2 {
    public final int index;
    public final UserProfile profile;

    public ProfileContentDispatcher(UserProfile profile, int index) {
        this.index = index;
        this.profile = profile;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Indexes 0 to 6 each name one view. 7 and every value outside 0 to 7, negatives included,
        // draw renderProfileDialog. A new view needs a fresh case ahead of default; renumbering
        // existing cases would change what current call sites draw.
        switch (this.index) {
            case 0:
                return ChallengeViewKt.createChallengeFromFriend(this.profile, (m_2) composerArg, changed);
            case 1:
                return FriendProfileViewKt.showReefVisitView(this.profile, (m_2) composerArg, changed);
            case 2:
                return FriendProfileViewKt.showCreateChallengeView(this.profile, (m_2) composerArg, changed);
            case 3:
                return FriendProfileViewKt.showReportUserSheet(this.profile, (m_2) composerArg, changed);
            case 4:
                return FriendsViewKt.renderChallengeView(this.profile, (m_2) composerArg, changed);
            case 5:
                return FriendsViewKt.renderFriendProfile(this.profile, (m_2) composerArg, changed);
            case 6:
                return LeaderboardViewKt.renderProfileSummary(this.profile, (m_2) composerArg, changed);
            default:
                return LeaderboardViewKt.renderProfileDialog(this.profile, (m_2) composerArg, changed);
        }
    }
}
