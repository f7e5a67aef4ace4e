/*
 * Captures a Navigator and a UserProfile so that an a_2 callback can push that profile onto
 * navigation, either as a friend-profile sheet or as a leaderboard detail page.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;

public final class ProfileNavigationCallback implements a_2 {
    public final Navigator navigator;
    public final int index;
    public final UserProfile profile;

    public ProfileNavigationCallback(Navigator navigator, UserProfile profile, int index) {
        this.index = index;
        this.navigator = navigator;
        this.profile = profile;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Index 0 pushes the sheet through FriendProfileViewKt, and any other value pushes the
        // detail through LeaderboardViewKt.
        switch (this.index) {
            case 0:
                return FriendProfileViewKt.pushProfileSheet(this.navigator, this.profile);
            default:
                return LeaderboardViewKt.pushProfileDetail(this.navigator, this.profile);
        }
    }
}
