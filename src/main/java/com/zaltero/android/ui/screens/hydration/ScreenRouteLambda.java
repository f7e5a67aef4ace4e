/*
 * Routes one captured x0_2 state into many different screen content functions through a single
 * three-argument callable, picked by an integer variant fixed at construction. For almost every
 * variant the three arguments are a scope, a composer and integer flags, and the scope cast
 * depends on the target: y_2 for sections and columns, s1_2 for rows and buttons, r_2 for a box
 * and d1.c_2 for one settings item. Variant 13 is the exception: it takes three strings and runs a
 * reef visit action with no composer.
 */
package com.zaltero.android.ui.screens.hydration;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;

import x1.x0_2;

public final class ScreenRouteLambda implements ic.o_2 {
    public final int variant;
    /**
     * The single shared state that every target receives as its first argument.
     */
    public final x0_2 state;

    /**
     * The caller supplies the variant; values 0 to 17 each map to their own case, and any other
     * value, including negatives, falls through to the social list.
     */
    public ScreenRouteLambda(x0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Each case casts its arguments on its own, so a caller must pass the scope type that
        // matches the variant; for example, an s1_2 passed where a y_2 is expected throws
        // ClassCastException before the target is reached.
        switch (variant) {
            // Variants 0 and 1 both target the hydration view, first as a section with a y_2 scope
            // and then as a row with an s1_2 scope.
            case 0:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return HydrationViewKt.hydrationSectionContent(state, scope, composer, intValue);
                }
            case 1:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return HydrationViewKt.hydrationRowContent(state, scope, composer, intValue);
                }
            // Variants 2 to 4 are rows from meal templates, nutrition and edit profile, and all
            // cast the first argument to s1_2.
            case 2:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return MealTemplatesViewKt.mealTemplatesRowContent(state, scope, composer, intValue);
                }
            case 3:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return NutritionViewKt.nutritionRowContent(state, scope, composer, intValue);
                }
            case 4:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return EditProfileViewKt.editProfileRowContent(state, scope, composer, intValue);
                }
            // Variant 5 is the only case whose scope is cast to r_2.
            case 5:
                {
                    r_2 scope = (r_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ProfileViewKt.profileBoxContent(state, scope, composer, intValue);
                }
            // Variants 6 to 8 all target the settings view, each with its own scope type: y_2,
            // then d1.c_2 for the single item, then y_2 again.
            case 6:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SettingsViewKt.settingsSectionContent(state, scope, composer, intValue);
                }
            case 7:
                {
                    d1.c_2 scope = (d1.c_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SettingsViewKt.settingsItemContent(state, scope, composer, intValue);
                }
            case 8:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SettingsViewKt.settingsColumnContent(state, scope, composer, intValue);
                }
            // Variants 9 to 12 are social rows and buttons with an s1_2 scope; 11 and 12 both call
            // the profile setup view.
            case 9:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return AddFriendViewKt.addFriendRowContent(state, scope, composer, intValue);
                }
            case 10:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ChallengeViewKt.challengeRowContent(state, scope, composer, intValue);
                }
            case 11:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ProfileSetupViewKt.profileSetupRowContent(state, scope, composer, intValue);
                }
            case 12:
                {
                    s1_2 scope = (s1_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ProfileSetupViewKt.profileSetupButtonContent(state, scope, composer, intValue);
                }
            // Here the three arguments are strings rather than scope, composer and flags, so a
            // caller using this variant must pass three String values or the casts fail.
            case 13:
                {
                    String firstText = (String) first;
                    String secondText = (String) second;
                    String thirdText = (String) third;
                    // The state goes first, followed by the strings in the order they were
                    // received; nothing is composed in this case.
                    return ReefVisitViewKt.reefVisitAction(state, firstText, secondText, thirdText);
                }
            // Variants 14 to 17 take a y_2 scope and call the report user sheet and the social
            // view.
            case 14:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ReportUserSheetKt.reportUserSectionContent(state, scope, composer, intValue);
                }
            case 15:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return ReportUserSheetKt.reportUserColumnContent(state, scope, composer, intValue);
                }
            case 16:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SocialViewKt.socialSectionContent(state, scope, composer, intValue);
                }
            case 17:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SocialViewKt.socialColumnContent(state, scope, composer, intValue);
                }
            // The default keeps the y_2 cast, so an unknown variant still needs a y_2 scope to
            // reach the social list.
            default:
                {
                    y_2 scope = (y_2) first;
                    x1.m_2 composer = (x1.m_2) second;
                    int intValue = (Integer) third;
                    return SocialViewKt.socialListContent(state, scope, composer, intValue);
                }
        }
    }
}
