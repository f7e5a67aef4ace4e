/*
 * Turns one Navigator plus a kind number into a no-argument action that calls the matching close,
 * dismiss or open function for one screen. Each call site picks its kind by number, so the
 * numbering is a contract: inserting or reordering a case shifts every later kind onto a different
 * action. Nothing checks the range, and a kind past the named cases runs the avatar picker
 * dismissal.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.paywall.PaywallViewKt;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.DailyHealthSummaryViewKt;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import ic.a_2;

/**
 * Merged no-argument {@link Navigator} actions from the various screen
 * files. Every instance captures a single Navigator; the kind selects the
 * action.
 */
public final class NavigatorScreenLambda implements a_2 {
    /**
     * Fixed at construction; 0 to 28 map to the named cases and every other value, negatives
     * included, reaches the default branch.
     */
    public final int kind;
    /**
     * Passed unchanged as the only argument to whichever function kind selects.
     */
    public final Navigator navigator;

    public NavigatorScreenLambda(Navigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Each case returns the target's result directly, so invoke's return value is whatever
            // that screen function returns.
            case 0: return AIInsightsViewKt.dismissDetail(navigator);
            case 1: return HydrationComponentsKt.dismissSheet(navigator);
            case 2: return HydrationViewKt.dismissSettings(navigator);
            // Kinds 3 and 4 both belong to food search but call two separate functions, so they
            // are not interchangeable.
            case 3: return FoodSearchViewKt.dismissFoodSearch(navigator);
            case 4: return FoodSearchViewKt.dismissNavigator(navigator);
            case 5: return MealTemplatesViewKt.dismissCreateSheet(navigator);
            case 6: return MealTemplatesViewKt.dismissSheet(navigator);
            case 7: return NutritionViewKt.closeNavigator(navigator);
            case 8: return NutritionViewKt.openTemplateLibrary(navigator);
            case 9: return NutritionViewKt.dismissImageViewer(navigator);
            case 10: return PaywallViewKt.dismissPaywall(navigator);
            case 11: return EditProfileViewKt.onCancelClick(navigator);
            case 12: return ProfileViewKt.dismissNavigator(navigator);
            // Kinds 13, 15, 16 and 17 call open functions of the settings screen while 14 and 18
            // call its dismiss and pop functions, so adjacent kinds are not variants of one
            // action.
            case 13: return SettingsViewKt.openNotificationPreferences(navigator);
            case 14: return SettingsViewKt.dismissSettings(navigator);
            case 15: return SettingsViewKt.openHealthDetails(navigator);
            case 16: return SettingsViewKt.openEditProfile(navigator);
            case 17: return SettingsViewKt.openConnectedDevices(navigator);
            case 18: return SettingsViewKt.popNavigator(navigator);
            case 19: return AddFriendViewKt.dismissInviteSheet(navigator);
            case 20: return AddFriendViewKt.dismissNavigator(navigator);
            case 21: return ChallengeViewKt.dismissSelectFriend(navigator);
            case 22: return ChallengeViewKt.dismissCreateChallenge(navigator);
            case 23: return DailyHealthSummaryViewKt.dismissNavigator(navigator);
            case 24: return FriendProfileViewKt.dismissNavigator(navigator);
            case 25: return FriendsViewKt.closeFriendDetail(navigator);
            case 26: return FriendsViewKt.dismissNavigator(navigator);
            case 27: return LeaderboardViewKt.dismissProfileDetail(navigator);
            case 28: return ProfileSetupViewKt.dismissProfileSetup(navigator);
            // Reached by kind 29 and by any value outside 0 to 28.
            default: return ProfileSetupViewKt.dismissAvatarPicker(navigator);
        }
    }
}
