/*
 * Holds a target selector and three untyped slots, and on invoke casts the slots to the types the
 * selected target expects and calls it with no further input. The general constructor relies on
 * the caller to put each value in the slot its kind reads, while the three narrower constructors
 * fill slots in a fixed layout, two of them also fixing kind. Several cases read the slots out of
 * field order, so a slot's position in a constructor does not give its argument position.
 */
package com.zaltero.android.ui.components;

import android.content.Context;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.ChatMessage;
import com.zaltero.android.models.LeaderboardEntry;
import com.zaltero.android.models.MealTemplate;
import com.zaltero.android.models.PlacedReefItem;
import com.zaltero.android.models.ReefBoost;
import com.zaltero.android.models.ReefCreature;
import com.zaltero.android.models.ReefItem;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.ai.HealthChatViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.dashboard.ReefRendererKt;
import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedViewModel;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.viewmodels.ChatViewModel;
import com.zaltero.android.viewmodels.InsightsViewModel;

import ef.a0_2;

import ic.a_2;
import ic.k_2;
import ic.o_2;

import java.util.List;

import lf.c_2;

import o2.f_2;

import x1.x0_2;

/**
 * Merged no-argument action lambdas for the screen and component modules.
 * The kind selects the target; the three captured values are passed on in
 * the order each target expects.
 */
public final class ScreenActionLambda implements a_2 {
    /**
     * Read only in invoke; 0 to 17 pick a named case and every other value, negatives included,
     * falls to the leaderboard entry action.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Stores values as given with no type check; a mismatch with what kind's case casts to shows
     * up later as a ClassCastException inside invoke.
     */
    public ScreenActionLambda(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Puts scope in primary and state in tertiary, the layout cases 2 and 11 read; kind still
     * comes from the caller.
     */
    public ScreenActionLambda(a0_2 scope, x0_2 state, Object secondary, int kind) {
        this.kind = kind;
        this.primary = scope;
        this.tertiary = state;
        this.secondary = secondary;
    }

    /**
     * Fixes kind 6 and places the list in secondary and the callback in primary, the slots the
     * shop list case reads.
     */
    public ScreenActionLambda(List items, k_2 callback, ReefInventoryManager manager) {
        this.kind = 6;
        this.secondary = items;
        this.primary = callback;
        this.tertiary = manager;
    }

    /**
     * Fixes kind 14 with source in secondary and callback in primary, matching the argument order
     * that case rebuilds.
     */
    public ScreenActionLambda(c_2 source, x0_2 state, k_2 callback) {
        this.kind = 14;
        this.secondary = source;
        this.tertiary = state;
        this.primary = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return FormsKt.formSubmitAction((k_2) primary, secondary, (x0_2) tertiary);
            // Passes tertiary before secondary, so the state stored third becomes the second
            // argument.
            case 1: return SocialComponentsKt.invokeSignInClick((c_2) primary, (x0_2) tertiary, (x0_2) secondary);
            case 2: return AIInsightsViewKt.refreshInsights((a0_2) primary, (InsightsViewModel) secondary, (x0_2) tertiary);
            case 3: return HealthChatViewKt.shareConversation((Context) primary, (ChatViewModel) secondary, (x0_2) tertiary);
            case 4: return HealthChatViewKt.sendQuickPrompt((a0_2) primary, (ChatViewModel) secondary, (ChatMessage.QuickPrompt) tertiary);
            case 5: return HealthChatViewKt.submitMessage((f_2) primary, (a0_2) secondary, (ChatViewModel) tertiary);
            case 6: return ReefEditorViewKt.shopTabItemsList((List) secondary, (k_2) primary, (ReefInventoryManager) tertiary);
            case 7: return ReefEditorViewKt.placedReefItemContent((ReefInventoryManager) primary, (PlacedReefItem) secondary, (x0_2) tertiary);
            case 8: return ReefEditorViewKt.reefItemContent((ReefInventoryManager) primary, (ReefItem) secondary, (x0_2) tertiary);
            case 9: return ReefEditorViewKt.boostEditorAction((ReefInventoryManager) primary, (ReefBoost) secondary, (x0_2) tertiary);
            case 10: return ReefRendererKt.logCreatureCollect((o_2) primary, (ReefCreature) secondary, (GamificationManager) tertiary);
            // Like case 1, the two states go out as tertiary then secondary, so with the
            // four-argument constructor the state parameter is passed second.
            case 11: return WaterScannerViewKt.runPickFromLibrary((a0_2) primary, (x0_2) tertiary, (x0_2) secondary);
            case 12: return MealTemplatesViewKt.useTemplateAndDismiss((NutritionService) primary, (MealTemplate) secondary, (Navigator) tertiary);
            case 13: return NutritionViewKt.checkAllMealsAfterSearch((NutritionService) primary, (GamificationManager) secondary, (x0_2) tertiary);
            // Reorders to secondary, tertiary, primary, undoing the layout the kind-14 constructor
            // set up.
            case 14: return AddFriendViewKt.onSearchResultAdd((c_2) secondary, (x0_2) tertiary, (k_2) primary);
            case 15: return FriendActivityFeedKt.onRefreshTriggered((c_2) primary, (FriendActivityFeedViewModel) secondary, (x0_2) tertiary);
            case 16: return FriendProfileViewKt.launchFriendAction((a0_2) primary, (UserProfile) secondary, (Navigator) tertiary);
            // The CompetitionManager sits in secondary but is passed last, after the state from
            // tertiary.
            case 17: return LeaderboardViewKt.refreshCompetitionData((c_2) primary, (x0_2) tertiary, (CompetitionManager) secondary);
            default: return LeaderboardViewKt.handleEntryAction((LeaderboardEntry) primary, (c_2) secondary, (x0_2) tertiary);
        }
    }
}
