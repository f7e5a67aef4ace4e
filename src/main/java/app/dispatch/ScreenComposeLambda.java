/*
 * Captures one payload object and an int and, when invoked with a composer and a boxed flag value,
 * forwards all of them to a single-payload recompose function chosen by screenIndex. The payload
 * is held as Object and cast only inside invoke, so a screen index paired with a payload of the
 * wrong type is built without error and fails with a ClassCastException when the lambda runs.
 * Every target takes the same argument shape: payload, changed, composer, then the unboxed flags.
 */
package app.dispatch;

import com.zaltero.android.models.Challenge;
import com.zaltero.android.models.ChatMessage;
import com.zaltero.android.models.DailyQuest;
import com.zaltero.android.models.FoodItem;
import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.models.HealthMetric;
import com.zaltero.android.models.NutritionEstimate;
import com.zaltero.android.models.UserProgress;
import com.zaltero.android.models.WellnessBreathingPreset;
import com.zaltero.android.ui.components.SmallComponentsKt;
import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.ai.HealthChatViewKt;
import com.zaltero.android.ui.screens.ai.MealResultViewKt;
import com.zaltero.android.ui.screens.ai.MealScannerViewKt;
import com.zaltero.android.ui.screens.dashboard.DashboardViewKt;
import com.zaltero.android.ui.screens.milestones.MilestonesViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;
import com.zaltero.android.ui.screens.social.OnboardingPage;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;
import com.zaltero.android.viewmodels.DashboardViewModel;
import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.n_2;
import ic.o_2;

import java.util.List;

import x1.m_2;

/**
 * Shared two-argument lambda that re-invokes a single-payload composable,
 * selected by {@code screenIndex}.
 */
public final class ScreenComposeLambda implements n_2 {
    /**
     * Values 0 to 14 pick a named target; any other value, such as 15 or -1, falls through to the
     * ocean wave view.
     */
    public final int screenIndex;
    public final Object payload;
    /**
     * Passed to each target unchanged, always as the argument right after the payload; it is
     * separate from the flag value given to invoke.
     */
    public final int changed;

    /**
     * Argument order differs from field order: changed comes first, then screenIndex, then
     * payload.
     */
    public ScreenComposeLambda(int changed, int screenIndex, Object payload) {
        this.screenIndex = screenIndex;
        this.payload = payload;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.screenIndex) {
            case 0:
                return MilestonesViewKt.recomposeProgressSummary((UserProgress) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 1:
                return SmallComponentsKt.recomposeTrendIndicator((HealthMetric.Trend) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 2:
                return AIInsightsViewKt.recomposeInsightDetail((HealthInsight) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 3:
                return AIInsightsViewKt.recomposeRelatedMetric((HealthInsight.RelatedMetric) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 4:
                return HealthChatViewKt.recomposeChatBubble((ChatMessage) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 5:
                return MealResultViewKt.recomposeFoodItemRow((NutritionEstimate.FoodItem) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 6:
                return MealScannerViewKt.recomposeScannerContent((MealScannerViewModel) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 7:
                return DashboardViewKt.recomposeReefQuestCard((DashboardViewModel.ReefQuest) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 8:
                return DashboardViewKt.recomposeDashboardContent((DashboardViewModel) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 9:
                return FoodSearchViewKt.recomposeFoodResultRow((FoodItem) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 10:
                // Case 10 casts to a raw List, so the element types of the payload are not checked
                // by this cast.
                return ProfileCardsKt.recomposeItemList((List) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 11:
                return ProfileCardsKt.recomposeDailyQuestRow((DailyQuest) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 12:
                return ChallengeViewKt.recomposeChallengeCard((Challenge) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 13:
                return FriendDiscoveryOnboardingViewKt.recomposeOnboardingPage((OnboardingPage) this.payload, changed, (m_2) composer, (int) changedFlags);
            case 14:
                // Case 14 carries an o_2 value rather than a model object, still passed as the
                // single payload.
                return ProfileSetupViewKt.recomposeSetupStep((o_2) this.payload, changed, (m_2) composer, (int) changedFlags);
            default:
                // Reached for screen index 15 and for every unlisted value, so an out-of-range
                // index calls this target instead of failing on the index itself.
                return OceanWaveViewKt.recomposeOceanWave((WellnessBreathingPreset) this.payload, changed, (m_2) composer, (int) changedFlags);
        }
    }
}
