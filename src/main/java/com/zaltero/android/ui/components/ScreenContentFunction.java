/*
 * Bundles three captured objects with a selector and, when invoked with three arguments, forwards
 * them to one of twenty-one static screen functions. The captured objects are stored as plain
 * Object and cast only inside invoke, so the cast types of a branch are the contract its creator
 * must meet. A wrong type shows up as a ClassCastException at call time, not at construction. The
 * runtime arguments keep one shape: the first is cast per branch, the second to x1.m_2, and the
 * third is unboxed from Integer.
 */
package com.zaltero.android.ui.components;

import android.content.Context;

import app.ui.s1_2;

import com.zaltero.android.backend.AutoShareService;
import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.managers.ReefManager;
import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.models.MealTemplate;
import com.zaltero.android.notifications.NotificationService;
import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.dashboard.CoralReefViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedViewModel;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.viewmodels.InsightsViewModel;

import app.layout.c_2;

import d4.e_2;

import e1.j_2;

import ef.a0_2;

import ic.a_2;
import ic.k_2;
import ic.n_2;

import java.util.ArrayList;
import java.util.List;

import v0.q_2;

import x1.x0_2;

public final class ScreenContentFunction implements ic.o_2 {
    /**
     * Selector read by invoke: 0 to 19 have explicit cases, and every other value, such as 20 or a
     * negative, goes to NavigationKt.e.
     */
    public final int $error$CParamsConst$ui;
    public final Object $this$ReefZone;
    public final Object $this$invoke;
    public final Object reef;

    /**
     * Stores the selector and the three objects without checking them. obj, obj2 and obj3 become
     * the first, second and third captured argument of every target.
     */
    public ScreenContentFunction(int i, Object obj, Object obj2, Object obj3) {
        this.$error$CParamsConst$ui = i;
        this.$this$ReefZone = obj;
        this.$this$invoke = obj2;
        this.reef = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each branch passes $this$ReefZone, $this$invoke and reef in that order, then the runtime
        // arguments. For example, selector 9 needs two x0_2 values and an x1.u0_2 captured, and a
        // c1.y_2 as obj.
        switch (this.$error$CParamsConst$ui) {
            case 0:
                return FormsKt.t((String) this.$this$ReefZone, (String) this.$this$invoke, (String) this.reef, (s1_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 1:
                // Here the third captured object is itself an ic.o_2, so one instance can carry
                // another three-argument callable into FormsKt.x.
                return FormsKt.x((String) this.$this$ReefZone, (String) this.$this$invoke, (ic.o_2) this.reef, (c_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 2:
                return GameOverlaysKt.e((d4.b_2) this.$this$ReefZone, (w0.b_2) this.$this$invoke, (List) this.reef, (c1.u_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 3:
                return AIInsightsViewKt.n((Navigator) this.$this$ReefZone, (HealthInsight) this.$this$invoke, (x0_2) this.reef, (c1.r_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 4:
                return AIInsightsViewKt.e((InsightsViewModel) this.$this$ReefZone, (x0_2) this.$this$invoke, (a0_2) this.reef, (c1.r_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 5:
                // Unlike case 4, the InsightsViewModel is captured third here, and an
                // InsightsViewModel.InsightError first.
                return AIInsightsViewKt.b((InsightsViewModel.InsightError) this.$this$ReefZone, (a0_2) this.$this$invoke, (InsightsViewModel) this.reef, (c1.r_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 6:
                // Cases 6, 7 and 8 all take a ReefInventoryManager, but at different positions:
                // second in 6 and 7, first in 8.
                return CoralReefViewKt.j((List) this.$this$ReefZone, (ReefInventoryManager) this.$this$invoke, (x0_2) this.reef, (q_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 7:
                return ReefEditorViewKt.k((ReefManager) this.$this$ReefZone, (ReefInventoryManager) this.$this$invoke, (k_2) this.reef, (j_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 8:
                return ReefEditorViewKt.f((ReefInventoryManager) this.$this$ReefZone, (a_2) this.$this$invoke, (a_2) this.reef, (j_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 9:
                // Cases 9, 11 and 13 share the runtime type c1.y_2 but capture different state:
                // two x0_2 values and an x1.u0_2, three x0_2 values, or three x1.s0_2 values.
                return HydrationViewKt.a((x0_2) this.$this$ReefZone, (x0_2) this.$this$invoke, (x1.u0_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 10:
                return WaterScannerViewKt.l((a0_2) this.$this$ReefZone, (x0_2) this.$this$invoke, (x0_2) this.reef, (s1_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 11:
                return FoodSearchViewKt.U((x0_2) this.$this$ReefZone, (x0_2) this.$this$invoke, (x0_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 12:
                return MealTemplatesViewKt.E((NutritionService) this.$this$ReefZone, (MealTemplate) this.$this$invoke, (Navigator) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 13:
                return NutritionViewKt.C((x1.s0_2) this.$this$ReefZone, (x1.s0_2) this.$this$invoke, (x1.s0_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 14:
                // Cases 14 to 16 all target SettingsViewKt, and a Navigator is captured third in
                // 14 but first in 16.
                return SettingsViewKt.a1((HealthKitManager) this.$this$ReefZone, (a0_2) this.$this$invoke, (Navigator) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 15:
                return SettingsViewKt.B0((AutoShareService) this.$this$ReefZone, (Context) this.$this$invoke, (x0_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 16:
                return SettingsViewKt.X((Navigator) this.$this$ReefZone, (NotificationService) this.$this$invoke, (x1.u0_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 17:
                // The second captured value must be an ArrayList specifically, since the cast is
                // to ArrayList and not to List.
                return FriendActivityFeedKt.k((FriendActivityFeedViewModel) this.$this$ReefZone, (ArrayList) this.$this$invoke, (lf.c_2) this.reef, (c1.r_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 18:
                return LeaderboardViewKt.p((a0_2) this.$this$ReefZone, (CompetitionManager) this.$this$invoke, (x0_2) this.reef, (c_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 19:
                return LeaderboardViewKt.k((List) this.$this$ReefZone, (a0_2) this.$this$invoke, (x0_2) this.reef, (c_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            default:
                // Default is the only path to NavigationKt.e. Its third captured value must be an
                // ic.n_2, the interface that CardContentLambda and similar classes here implement.
                return NavigationKt.e((e_2) this.$this$ReefZone, (a_2) this.$this$invoke, (n_2) this.reef, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
        }
    }
}
