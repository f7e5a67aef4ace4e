/*
 * Wraps a single x0_2 state so that a no-argument invoke can run one of thirty screen actions
 * across the nutrition, profile, settings and social screens. Each branch passes the same state to
 * a different static function and returns that function's result. Values 0 through 28 each map to
 * their own function. Variant 29, or any value outside that range including negatives, falls
 * through to ChallengeViewKt.openChallengeDetails.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;
import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;

import ic.a_2;

import x1.x0_2;

public final class NavigationActionThunk implements a_2 {
    // Selects which screen action the call is forwarded to
    public final int variant;
    /**
     * The one state every branch hands to its function; what it controls depends on the function
     * that variant selects.
     */
    public final x0_2 fn;

    public NavigationActionThunk(x0_2 fn, int variant) {
        this.variant = variant;
        this.fn = fn;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variants 0 to 2 target NutritionViewKt, where 2 opens the dialog and 1 closes
                // it.
                return NutritionViewKt.toggleMealExpanded(this.fn);
            case 1:
                return NutritionViewKt.closeDialog(this.fn);
            case 2:
                return NutritionViewKt.openDialog(this.fn);
            case 3:
                // 3 and 4 open and close the picker on the edit profile screen.
                return EditProfileViewKt.openPicker(this.fn);
            case 4:
                return EditProfileViewKt.closePicker(this.fn);
            case 5:
                // 5 to 8 form two pairs on the profile cards: expand and collapse, then open and
                // close details.
                return ProfileCardsKt.expandCard(this.fn);
            case 6:
                return ProfileCardsKt.collapseCard(this.fn);
            case 7:
                return ProfileCardsKt.openDetails(this.fn);
            case 8:
                return ProfileCardsKt.closeDetails(this.fn);
            case 9:
                // 9 to 13 act on the profile screen, and 13 has no matching close action in this
                // switch.
                return ProfileViewKt.openSettings(this.fn);
            case 10:
                return ProfileViewKt.closeSettings(this.fn);
            case 11:
                return ProfileViewKt.openShare(this.fn);
            case 12:
                return ProfileViewKt.closeShare(this.fn);
            case 13:
                return ProfileViewKt.openStats(this.fn);
            case 14:
                // 14 to 23 alternate show and hide in settings: even values show and odd values
                // hide. For example, 20 shows the confirmation and 21 hides it.
                return SettingsViewKt.showDialog(this.fn);
            case 15:
                return SettingsViewKt.hideDialog(this.fn);
            case 16:
                return SettingsViewKt.showSheet(this.fn);
            case 17:
                return SettingsViewKt.hideSheet(this.fn);
            case 18:
                return SettingsViewKt.showPicker(this.fn);
            case 19:
                return SettingsViewKt.hidePicker(this.fn);
            case 20:
                return SettingsViewKt.showConfirmation(this.fn);
            case 21:
                return SettingsViewKt.hideConfirmation(this.fn);
            case 22:
                return SettingsViewKt.showMenu(this.fn);
            case 23:
                return SettingsViewKt.hideMenu(this.fn);
            case 24:
                // 24 to 26 serve the add friend screen, and 27 onward serve the challenge screen.
                return AddFriendViewKt.openSearch(this.fn);
            case 25:
                return AddFriendViewKt.closeSearch(this.fn);
            case 26:
                return AddFriendViewKt.openInvite(this.fn);
            case 27:
                return ChallengeViewKt.openCreateChallenge(this.fn);
            case 28:
                return ChallengeViewKt.closeCreateChallenge(this.fn);
            default:
                // Any variant not matched above lands here, so an out-of-range value opens
                // challenge details instead of throwing.
                return ChallengeViewKt.openChallengeDetails(this.fn);
        }
    }
}
