/*
 * Supplies one of twenty-three screen bodies or top bars as a three-argument content callback that
 * carries its own Navigator. On invoke it casts the incoming scope, passes the captured navigator
 * first and returns whatever the chosen function returns. The kind numbering ties each call site
 * to one target, so inserting a case shifts all later kinds; values outside 0 to 21 fall through
 * to the social screen content.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.DailyHealthSummaryViewKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;

import ic.o_2;

import x1.m_2;

/**
 * Merged three-argument (scope, composer, changed) content lambdas. Every
 * instance captures a single {@link Navigator}; the kind selects the screen.
 */
public final class ScreenContentLambda implements o_2 {
    /**
     * Not validated; negative or large values silently reach the default branch rather than
     * failing.
     */
    public final int kind;
    /**
     * Shared by every case as the first argument, and held for as long as the instance is.
     */
    public final Navigator navigator;

    public ScreenContentLambda(Navigator navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Casts happen per case, so a wrong scope type throws ClassCastException only when that
        // kind is invoked, not at construction.
        switch (kind) {
            case 0: return AIInsightsViewKt.detailToolbar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            // Several screens appear twice, once for a top bar and once for the body, under
            // different kinds such as 2 and 3 for food search.
            case 1: return HydrationViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 2: return FoodSearchViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 3: return FoodSearchViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 4: return MealTemplatesViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 5: return MealTemplatesViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 6: return NutritionViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            // Kinds 6 and 7 both come from the nutrition screen but call screenContent and
            // modalContent, two separate functions.
            case 7: return NutritionViewKt.modalContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 8: return EditProfileViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 9: return ProfileViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 10: return SettingsViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 11: return SettingsViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 12: return AddFriendViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 13: return AddFriendViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 14: return ChallengeViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 15: return ChallengeViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 16: return DailyHealthSummaryViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 17: return FriendsViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 18: return ProfileSetupViewKt.screenTopBar(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 19: return ProfileSetupViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            case 20: return ReportUserSheetKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
            // The only case that casts scope to y_2 instead of s1_2, so the caller of kind 21 must
            // supply that type.
            case 21: return SocialViewKt.tabContent(navigator, (y_2) scope, (m_2) composer, (Integer) changed);
            // Reached by kind 22 and by any value outside 0 to 21.
            default: return SocialViewKt.screenContent(navigator, (s1_2) scope, (m_2) composer, (Integer) changed);
        }
    }
}
