/*
 * Binds one x0_2 to an index so that a single a_2 class serves thirty different no-argument UI
 * actions across the challenge, friend-profile, friends, leaderboard, profile-setup and social
 * screens. Each action receives only the stored object, so every case works through that one x0_2,
 * and invoke returns whatever the chosen target returns.
 */
package com.zaltero.android.ui.screens.social;

import ic.a_2;

import x1.x0_2;

public final class ScreenActionDispatcher implements a_2 {
    public final int index;
    public final x0_2 state;

    /**
     * The index is fixed at construction, so one instance always runs the same action. Two
     * controls that share one x0_2 but do different things need two instances.
     */
    public ScreenActionDispatcher(x0_2 state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Cases 0 to 28 each call one target, grouped by the owning screen class in alphabetical
        // order. Callers depend on these numbers, so new actions need a fresh number placed before
        // default rather than a renumbering.
        switch (this.index) {
            case 0:
                return ChallengeViewKt.showNewChallengeSheet(this.state);
            case 1:
                return FriendProfileViewKt.hideRemoveDialog(this.state);
            case 2:
                return FriendProfileViewKt.updateProfileState(this.state);
            case 3:
                return FriendProfileViewKt.enableFlag(this.state);
            case 4:
                return FriendProfileViewKt.showProfileSheet(this.state);
            case 5:
                return FriendProfileViewKt.openDropdownState(this.state);
            case 6:
                return FriendProfileViewKt.showRemoveFriendDialog(this.state);
            case 7:
                return FriendProfileViewKt.openDropdownMenu(this.state);
            case 8:
                return FriendProfileViewKt.closeDropdownState(this.state);
            case 9:
                return FriendProfileViewKt.hideProfileSheet(this.state);
            case 10:
                return FriendProfileViewKt.disableFlag(this.state);
            case 11:
                return FriendsViewKt.showFriendSheet(this.state);
            case 12:
                return FriendsViewKt.closeFriendDetail(this.state);
            case 13:
                return FriendsViewKt.hideRemoveAlert(this.state);
            case 14:
                return FriendsViewKt.hideDetailSheet(this.state);
            case 15:
                return FriendsViewKt.showDetailSheet(this.state);
            case 16:
                return FriendsViewKt.hideFriendSheet(this.state);
            case 17:
                return FriendsViewKt.clearSelectedFriend(this.state);
            case 18:
                return LeaderboardViewKt.resetSelection(this.state);
            case 19:
                return ProfileSetupViewKt.hideCoralSheet(this.state);
            case 20:
                return ProfileSetupViewKt.openCoralSheet(this.state);
            case 21:
                return SocialViewKt.hideOnboardingSheet(this.state);
            case 22:
                return SocialViewKt.showSignOutConfirmation(this.state);
            case 23:
                return SocialViewKt.showDeleteAccountSheet(this.state);
            case 24:
                return SocialViewKt.dismissSocialSheet(this.state);
            case 25:
                return SocialViewKt.hideDeleteAccountSheet(this.state);
            case 26:
                return SocialViewKt.closeSocialSettingsSheet(this.state);
            case 27:
                return SocialViewKt.openProfileEditor(this.state);
            case 28:
                return SocialViewKt.showOnboardingSheet(this.state);
            // Reached by 29 and by any unlisted value, negatives included, so a bad index runs
            // hideAddFriendSheet instead of failing.
            default:
                return SocialViewKt.hideAddFriendSheet(this.state);
        }
    }
}
