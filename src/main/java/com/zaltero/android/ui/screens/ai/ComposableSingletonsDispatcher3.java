/*
 * Maps an integer chosen at construction to one of thirty screen-content functions, casting the
 * three invoke arguments to the types that function takes and returning its result. The instance
 * holds no other state, so the same object reaches the same target on every call. Most branches
 * take an m_2 and an Integer as the second and third arguments; branches 18 and 19 take other
 * types entirely.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.ui.screens.dashboard.ComposableSingletons$DashboardViewKt;
import com.zaltero.android.ui.screens.dashboard.ComposableSingletons$ReefEditorViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefRendererKt;
import com.zaltero.android.ui.screens.hydration.ComposableSingletons$HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.ComposableSingletons$MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.ComposableSingletons$NutritionViewKt;
import com.zaltero.android.ui.screens.profile.ComposableSingletons$ProfileViewKt;
import com.zaltero.android.ui.screens.settings.ComposableSingletons$SettingsViewKt;

import app.layout.c_2;

import d4.a_2;

import e1.j_2;

import g3.e0_2;
import g3.h0_2;

import ic.o_2;

import x1.m_2;

public final class ComposableSingletonsDispatcher3 implements o_2 {
    // Picks the branch taken in invoke.
    public final int variant;

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Casts happen only inside the chosen branch, so a mismatched argument throws
        // ClassCastException at call time, not at construction. The Integer is passed boxed, so a
        // null third argument reaches the target unchanged instead of failing here.
        switch (this.variant) {
            case 0:
                return ComposableSingletons$AIInsightsViewKt.content((r_2) first, (m_2) second, (Integer) third);
            case 1:
                return ComposableSingletons$MealResultViewKt.content((r_2) first, (m_2) second, (Integer) third);
            case 2:
                return ComposableSingletons$MealScannerViewKt.buttonContent((r_2) first, (m_2) second, (Integer) third);
            // Branches 3 to 10 all target the dashboard file; branch 7 differs from its neighbours
            // by casting its first argument to r_2 rather than c_2.
            case 3:
                return ComposableSingletons$DashboardViewKt.hydrationNutritionWidgets((c_2) first, (m_2) second, (Integer) third);
            case 4:
                return ComposableSingletons$DashboardViewKt.disclaimerText((c_2) first, (m_2) second, (Integer) third);
            case 5:
                return ComposableSingletons$DashboardViewKt.addSpacer((c_2) first, (m_2) second, (Integer) third);
            case 6:
                return ComposableSingletons$DashboardViewKt.loadingItem((c_2) first, (m_2) second, (Integer) third);
            case 7:
                return ComposableSingletons$DashboardViewKt.tryAgainButton((r_2) first, (m_2) second, (Integer) third);
            case 8:
                return ComposableSingletons$DashboardViewKt.coralReefSection((c_2) first, (m_2) second, (Integer) third);
            case 9:
                return ComposableSingletons$DashboardViewKt.coralReefHeader((c_2) first, (m_2) second, (Integer) third);
            case 10:
                return ComposableSingletons$DashboardViewKt.streakBadge((c_2) first, (m_2) second, (Integer) third);
            case 11:
                return ComposableSingletons$ReefEditorViewKt.navBackground((r_2) first, (m_2) second, (Integer) third);
            // Branches 12 to 15 take a j_2 first argument, unlike the rest of this group.
            case 12:
                return ComposableSingletons$ReefEditorViewKt.earnMoreText((j_2) first, (m_2) second, (Integer) third);
            case 13:
                return ComposableSingletons$ReefEditorViewKt.boostsHeader((j_2) first, (m_2) second, (Integer) third);
            case 14:
                return ComposableSingletons$ReefEditorViewKt.coralsHeader((j_2) first, (m_2) second, (Integer) third);
            case 15:
                return ComposableSingletons$ReefEditorViewKt.fishHeader((j_2) first, (m_2) second, (Integer) third);
            case 16:
                return ComposableSingletons$ReefEditorViewKt.freeProRow((c_2) first, (m_2) second, (Integer) third);
            case 17:
                return ComposableSingletons$ReefEditorViewKt.milestonesHeader((c_2) first, (m_2) second, (Integer) third);
            // Branch 18 takes three Strings and branch 19 takes h0_2, e0_2 and a_2; callers using
            // these variants must supply those types in all three slots.
            case 18:
                return ReefEditorViewKt.reefEditorSummary((String) first, (String) second, (String) third);
            case 19:
                return ReefRendererKt.measureUnbounded((h0_2) first, (e0_2) second, (a_2) third);
            case 20:
                return ComposableSingletons$HydrationViewKt.formSectionContent((y_2) first, (m_2) second, (Integer) third);
            case 21:
                return ComposableSingletons$MealTemplatesViewKt.swipeToDismissContent((s1_2) first, (m_2) second, (Integer) third);
            case 22:
                return ComposableSingletons$MealTemplatesViewKt.formRowContent((s1_2) first, (m_2) second, (Integer) third);
            case 23:
                return ComposableSingletons$NutritionViewKt.tdeeFormSectionContent((y_2) first, (m_2) second, (Integer) third);
            case 24:
                return ComposableSingletons$ProfileViewKt.progressCardContent((r_2) first, (m_2) second, (Integer) third);
            case 25:
                return ComposableSingletons$ProfileViewKt.streakCardContent((r_2) first, (m_2) second, (Integer) third);
            case 26:
                return ComposableSingletons$ProfileViewKt.todayCardContent((r_2) first, (m_2) second, (Integer) third);
            case 27:
                return ComposableSingletons$ProfileViewKt.achievementsContent((r_2) first, (m_2) second, (Integer) third);
            case 28:
                return ComposableSingletons$ProfileViewKt.featuresCardContent((r_2) first, (m_2) second, (Integer) third);
            // Reached by variant 29 and by any value outside 0 to 28, for example 40 or -1.
            default:
                return ComposableSingletons$SettingsViewKt.accountSectionContent((s1_2) first, (m_2) second, (Integer) third);
        }
    }

    /**
     * Stores only the branch selector; nothing is checked here, so an out-of-range value is
     * accepted and routed to the default branch.
     */
    public ComposableSingletonsDispatcher3(int variant) {
        this.variant = variant;
    }
}
