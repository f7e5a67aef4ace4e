/*
 * Hands a captured a_2 callback and a Navigator to FriendDiscoveryOnboardingViewKt on a
 * no-argument invoke. classId 0 calls finishOnboarding and any other id calls dismissOnboarding.
 * Whether and when the callback runs is decided inside those functions, not here.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;

public final class OnboardingSupplier implements a_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final a_2 markSeen;
    public final Navigator navigator;

    public OnboardingSupplier(a_2 markSeen, Navigator navigator, int i) {
        this.classId = i;
        this.markSeen = markSeen;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return FriendDiscoveryOnboardingViewKt.finishOnboarding(this.markSeen, this.navigator);
            default:
                return FriendDiscoveryOnboardingViewKt.dismissOnboarding(this.markSeen, this.navigator);
        }
    }
}
