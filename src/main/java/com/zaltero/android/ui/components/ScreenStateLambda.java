/*
 * Holds a selector, one x0_2 value and three other captured objects, and on a three-argument
 * invoke forwards them to one of ten static screen functions. Two constructors differ only in
 * where the x0_2 value sits among the parameters; a third fixes the selector at 8 for
 * SocialViewKt.G. Branches do not agree on argument order: most pass $this$Win third, cases 0 and
 * 5 pass it fourth, and case 8 passes it second. So the field a value lands in, not its
 * constructor position, decides where a target receives it.
 */
package com.zaltero.android.ui.components;

import android.content.SharedPreferences;

import app.ui.s1_2;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.managers.ReefManager;
import com.zaltero.android.models.ReefHealthState;
import com.zaltero.android.models.ReefVisualState;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.dashboard.CoralReefViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;
import com.zaltero.android.viewmodels.InsightsViewModel;

import ef.a0_2;

import ic.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lf.c_2;

import x1.x0_2;

public final class ScreenStateLambda implements ic.o_2 {
    public final int $index;
    public final Object $this$ReefShelf;
    public final x0_2 $this$Win;
    public final Object $reef$ReefTypesNotifierKt;
    public final Object reefInventoryManager;

    /**
     * Used when the x0_2 value comes fourth. obj, obj2 and obj3 land in $this$ReefShelf,
     * $reef$ReefTypesNotifierKt and reefInventoryManager.
     */
    public ScreenStateLambda(Object obj, Object obj2, Object obj3, x0_2 colorProvider, int i) {
        this.$index = i;
        this.$this$ReefShelf = obj;
        this.$reef$ReefTypesNotifierKt = obj2;
        this.reefInventoryManager = obj3;
        this.$this$Win = colorProvider;
    }

    /**
     * Fixes the selector at 8. firstState and secondState become the third and fourth arguments of
     * SocialViewKt.G, after preferences and colorProvider.
     */
    public ScreenStateLambda(SharedPreferences preferences, x0_2 colorProvider, x0_2 firstState, x0_2 secondState) {
        this.$index = 8;
        this.$this$ReefShelf = preferences;
        this.$this$Win = colorProvider;
        this.$reef$ReefTypesNotifierKt = firstState;
        this.reefInventoryManager = secondState;
    }

    /**
     * Fills the same fields as the first constructor, but takes the x0_2 value as the third
     * parameter and obj3 as the fourth.
     */
    public ScreenStateLambda(Object obj, Object obj2, x0_2 colorProvider, Object obj3, int i) {
        this.$index = i;
        this.$this$ReefShelf = obj;
        this.$reef$ReefTypesNotifierKt = obj2;
        this.$this$Win = colorProvider;
        this.reefInventoryManager = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$index) {
            case 0:
                // reefInventoryManager is passed uncast, so any object is accepted in that slot,
                // and $this$Win follows it fourth.
                return FormsKt.z((List) this.$this$ReefShelf, (k_2) this.$reef$ReefTypesNotifierKt, this.reefInventoryManager, this.$this$Win, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 1:
                return AIInsightsViewKt.t((c_2) this.$this$ReefShelf, (InsightsViewModel) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (c1.r_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 2:
                return AIInsightsViewKt.u((a0_2) this.$this$ReefShelf, (InsightsViewModel) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 3:
                // Case 3 alone treats the three runtime arguments as Strings and passes no x1.m_2
                // or Integer, so an instance with selector 3 must be called with three strings.
                return CoralReefViewKt.l((Set) this.$this$ReefShelf, (ReefManager) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (String) obj, (String) obj2, (String) obj3);
            case 4:
                return ReefEditorViewKt.h((ReefInventoryManager) this.$this$ReefShelf, (ReefVisualState) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (c1.u_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 5:
                // Case 5 casts all four captured values, $this$Win included, to x1.s0_2, and
                // passes reefInventoryManager before $this$Win. Any captured value that is not an
                // x1.s0_2 throws here.
                return NutritionViewKt.J((x1.s0_2) this.$this$ReefShelf, (x1.s0_2) this.$reef$ReefTypesNotifierKt, (x1.s0_2) this.reefInventoryManager, (x1.s0_2) this.$this$Win, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 6:
                return FriendsViewKt.c((UserProfile) this.$this$ReefShelf, (CompetitionManager) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 7:
                return ReefVisitViewKt.f((ArrayList) this.$this$ReefShelf, (ReefVisualState) this.$reef$ReefTypesNotifierKt, this.$this$Win, (ReefHealthState) this.reefInventoryManager, (c1.u_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 8:
                return SocialViewKt.G((SharedPreferences) this.$this$ReefShelf, this.$this$Win, (x0_2) this.$reef$ReefTypesNotifierKt, (x0_2) this.reefInventoryManager, (c1.y_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            default:
                // Default catches 9 and every value outside 0 to 8. Unlike most branches, its
                // first runtime argument is cast to app.ui.s1_2.
                return SocialViewKt.a0((c_2) this.$this$ReefShelf, (SupabaseManager) this.$reef$ReefTypesNotifierKt, this.$this$Win, (x0_2) this.reefInventoryManager, (s1_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
        }
    }
}
