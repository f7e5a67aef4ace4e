/*
 * Binds one UserProfile to an x0_2 so that an a_2 callback can hand that profile either to the
 * challenge screen's selection or to the friends screen's selected-friend setter.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.UserProfile;

import ic.a_2;

import x1.x0_2;

public final class ProfileActionCallback implements a_2 {
    public final int index;
    public final UserProfile profile;
    public final x0_2 state;

    public ProfileActionCallback(UserProfile profile, x0_2 state, int index) {
        this.index = index;
        this.profile = profile;
        this.state = state;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Index 0 goes to ChallengeViewKt, and any other index goes to FriendsViewKt.
        switch (this.index) {
            case 0:
                return ChallengeViewKt.selectFriendProfile(this.profile, this.state);
            default:
                return FriendsViewKt.setSelectedFriend(this.profile, this.state);
        }
    }
}
