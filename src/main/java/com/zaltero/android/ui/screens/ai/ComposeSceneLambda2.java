/*
 * Holds two captured objects and an int, then on each two-argument invoke forwards them, plus the
 * m_2 and the unboxed Integer it receives, to one of eighteen screen functions picked by variant.
 * The captured slots carry different types per variant, so each construction must pair a variant
 * with objects matching that branch's casts. One constructor leaves the variant to the caller; the
 * other fixes it to 3.
 */
package com.zaltero.android.ui.screens.ai;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltero.android.models.AvatarOption;
import com.zaltero.android.models.Challenge;
import com.zaltero.android.models.ChatMessage;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.MealEntry;
import com.zaltero.android.models.MealTemplate;
import com.zaltero.android.models.Mood;
import com.zaltero.android.models.ReefHealthState;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.screens.dashboard.CoralReefViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.paywall.PaywallViewKt;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.ui.screens.wellness.MoodWheelViewKt;
import com.zaltero.android.widget.ZalteRoWidgetKt;
import com.zaltero.android.widget.ReefWidgetEntry;

import ic.a_2;
import ic.k_2;
import ic.n_2;

import java.util.List;

import x1.m_2;

public final class ComposeSceneLambda2 implements n_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    /**
     * Holds the first constructor object; its type depends on the variant, for example a
     * ChatMessage.QuickPrompt for 0 or a Mood for 14.
     */
    public final Object mealType;
    /**
     * Passed unchanged as the third argument of every target.
     */
    public final int onFirstAction;
    /**
     * Holds the second constructor object; for variant 16 it is a second Mood, for 10 a List.
     */
    public final Object onSelect;

    /**
     * Types are not checked here; a mismatch with the variant only shows as ClassCastException
     * when invoke runs.
     */
    public ComposeSceneLambda2(Object first, Object second, int onFirstAction, int variant) {
        this.variant = variant;
        this.mealType = first;
        this.onSelect = second;
        this.onFirstAction = onFirstAction;
    }

    /**
     * Fixes variant 3 and stores the a_2 in onSelect and the k_2 in mealType, the slots that
     * branch 3 casts them from; swapping the assignments would make that branch fail its casts.
     */
    public ComposeSceneLambda2(a_2 actionSupplier, k_2 clickHandler, int onFirstAction) {
        this.variant = 3;
        this.onSelect = actionSupplier;
        this.mealType = clickHandler;
        this.onFirstAction = onFirstAction;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The second invoke argument is unboxed with intValue in every branch, so a null there
        // throws NullPointerException whatever the variant.
        switch (this.variant) {
            case 0:
                return HealthChatViewKt.quickPromptChip((ChatMessage.QuickPrompt) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 1:
                return MealScannerViewKt.mealTypeChip((MealEntry.MealType) this.mealType, (String) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 2:
                return CoralReefViewKt.renderStatusHeader((ReefHealthState) this.mealType, (String) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 3:
                // The only branch whose target takes onSelect before mealType, matching the
                // reversed storage in the fixed-variant constructor.
                return FoodSearchViewKt.showEmptySearchView((a_2) this.onSelect, (k_2) this.mealType, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 4:
                return FoodSearchViewKt.customFoodEntrySheetContent((FoodEntry.MealType) this.mealType, (k_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 5:
                return FoodSearchViewKt.foodSearchViewContent((FoodEntry.MealType) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 6:
                return NutritionViewKt.templateChipContent((MealTemplate) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 7:
                return NutritionViewKt.foodEntryRowContent((FoodEntry) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 8:
                return NutritionViewKt.mealImageViewerContent((Bitmap) this.mealType, (String) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 9:
                return PaywallViewKt.purchaseButtonContent((StoreManager.Product) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 10:
                return PaywallViewKt.featureSectionContent((String) this.mealType, (List) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 11:
                return FriendProfileViewKt.showChallengeHistoryCard((Challenge) this.mealType, (String) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 12:
                return FriendsViewKt.renderFriendRow((UserProfile) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 13:
                return ProfileSetupViewKt.renderAvatarPicker((AvatarOption) this.mealType, (k_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 14:
                return JournalEntryViewKt.moodBadge((Mood) this.mealType, (a_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 15:
                return JournalEntryViewKt.moodPickerSheet((Mood) this.mealType, (k_2) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            case 16:
                return MoodWheelViewKt.invokeCenterIndicator((Mood) this.mealType, (Mood) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
            // Reached by variant 17 and by every value outside 0 to 16.
            default:
                return ZalteRoWidgetKt.entryViewRetry((Context) this.mealType, (ReefWidgetEntry) this.onSelect, this.onFirstAction, (m_2) first, ((Integer) second).intValue());
        }
    }
}
