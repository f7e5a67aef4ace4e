/*
 * Turns a one-argument value callback into a call on one of thirty screen handlers. Each handler
 * gets the captured state first and the incoming value second. The index fixed at construction
 * selects both the handler and the cast applied to the value, which may be a Tab, a String, a
 * Double, a Boolean, an r_2 or a model type such as AvatarOption. The handler's return value is
 * passed back unchanged.
 */
package com.zaltero.android.ui;

import com.zaltero.android.models.AvatarOption;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.services.OnboardingFocus;
import com.zaltero.android.ui.screens.ai.HealthChatViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;

import ic.k_2;

import o2.r_2;

import x1.x0_2;

/** A one-argument value callback over one captured state; {@code index} selects the target
 * function and the type the value is cast to. */
public final class ViewCallbackDispatcher implements k_2 {
    public final int index;

    /**
     * Passed as the first argument to every handler.
     */
    public final x0_2 owner;

    public ViewCallbackDispatcher(x0_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0) {
        // A cast to any reference type succeeds for null, so a null value goes through to the
        // handler. A non-null value of the wrong type throws ClassCastException before the handler
        // is called.
        switch (this.index) {
            case 0: return MainTabViewKt.onTabSelected(this.owner, (Tab) p0);
            case 1: return HealthChatViewKt.onFieldStateChanged(this.owner, (r_2) p0);
            case 2: return HydrationComponentsKt.onAmountTextChange(this.owner, (String) p0);
            // The only numeric input. The value must arrive boxed as a Double, so an Integer such
            // as 250 would fail the cast even though the number is valid.
            case 3: return HydrationViewKt.onAmountSelected(this.owner, (Double) p0);
            case 4: return HydrationViewKt.onReminderToggle(this.owner, (Boolean) p0);
            case 5: return FoodSearchViewKt.onQueryChange(this.owner, (String) p0);
            case 6: return FoodSearchViewKt.onNameChange(this.owner, (String) p0);
            case 7: return FoodSearchViewKt.onBrandChange(this.owner, (String) p0);
            case 8: return FoodSearchViewKt.onServingSizeChange(this.owner, (String) p0);
            case 9: return FoodSearchViewKt.onCaloriesChange(this.owner, (String) p0);
            case 10: return FoodSearchViewKt.onProteinChange(this.owner, (String) p0);
            case 11: return FoodSearchViewKt.onCarbsChange(this.owner, (String) p0);
            case 12: return FoodSearchViewKt.onFatChange(this.owner, (String) p0);
            case 13: return MealTemplatesViewKt.onTemplateNameChange(this.owner, (String) p0);
            case 14: return MealTemplatesViewKt.onMealTypeSelected(this.owner, (FoodEntry.MealType) p0);
            // Indices 15 to 17 go to the onboarding view, 18 to 20 to profile editing and 23 to 25
            // to profile setup. The same handler names appear on several screens, so the class
            // prefix, not the method name, decides which handler runs.
            case 15: return WelcomeOnboardingViewKt.onNameChange(this.owner, (String) p0);
            case 16: return WelcomeOnboardingViewKt.onFocusSelected(this.owner, (OnboardingFocus) p0);
            case 17: return WelcomeOnboardingViewKt.onGoalChange(this.owner, (String) p0);
            case 18: return EditProfileViewKt.onDisplayNameChange(this.owner, (String) p0);
            case 19: return EditProfileViewKt.onBioChange(this.owner, (String) p0);
            case 20: return EditProfileViewKt.onAvatarSelected(this.owner, (AvatarOption) p0);
            case 21: return SettingsViewKt.onToggleChange(this.owner, (Boolean) p0);
            case 22: return AddFriendViewKt.onSearchTextChange(this.owner, (String) p0);
            case 23: return ProfileSetupViewKt.onDisplayNameChange(this.owner, (String) p0);
            case 24: return ProfileSetupViewKt.onAvatarSelected(this.owner, (AvatarOption) p0);
            case 25: return ProfileSetupViewKt.onUsernameChange(this.owner, (String) p0);
            case 26: return ReportUserSheetKt.onDetailsChange(this.owner, (String) p0);
            case 27: return SocialViewKt.onShowAddFriendChange(this.owner, (Boolean) p0);
            case 28: return SocialViewKt.onShowRequestsChange(this.owner, (Boolean) p0);
            // Index 29 and every value not matched above reach this handler, which again expects a
            // Boolean.
            default: return SocialViewKt.onShowSetupChange(this.owner, (Boolean) p0);
        }
    }
}
