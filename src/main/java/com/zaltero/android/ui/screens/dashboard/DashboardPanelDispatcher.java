/*
 * A two-argument callback that forwards a captured action and index to one of nine composable
 * entry points, chosen by kind. The targets cover the dashboard, reef editor, hydration,
 * nutrition, onboarding, social and wellness screens. Every branch passes the action, then the
 * index, then the second argument cast to x1.m_2, then the third argument cast to Integer.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;
import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

public final class DashboardPanelDispatcher implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    /**
     * The same action goes to whichever target kind selects; the dispatcher never invokes it
     * itself.
     */
    public final ic.a_2 action;
    public final int index;

    public DashboardPanelDispatcher(ic.a_2 actionSupplier, int index, int kind) {
        this.kind = kind;
        action = actionSupplier;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Kinds 0 through 7 each map to one target; any other value, such as 8 or -1, reaches
        // WellnessCardsKt.invokeWellnessAIChatCard.
        switch (kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return DashboardViewKt.renderEnableHealthCard(action, index, composer, intValue);
            case 1:
                return ReefEditorViewKt.trophiesTabContent(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 2:
                return WaterScannerViewKt.invokeCameraPermissionView(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 3:
                return MealTemplatesViewKt.emptyTemplatesState(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 4:
                return WelcomeOnboardingViewKt.renderWelcomeOnboardingView(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 5:
                return FriendDiscoveryOnboardingViewKt.recomposeFriendDiscoveryOnboardingView(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 6:
                return SocialViewKt.recomposeMyProfileCard(action, index, (x1.m_2) composerArg, ((Integer) changed));
            case 7:
                return OceanWaveViewKt.renderOceanBreathingCard(action, index, (x1.m_2) composerArg, ((Integer) changed));
            default:
                return WellnessCardsKt.invokeWellnessAIChatCard(action, index, (x1.m_2) composerArg, ((Integer) changed));
        }
    }
}
