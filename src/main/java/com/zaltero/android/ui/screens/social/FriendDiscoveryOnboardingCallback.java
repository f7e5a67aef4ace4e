/*
 * Stores a c_2 and an e_2 so that a no-argument a_2 callback can move the onboarding view to page
 * two, either directly or through the retry path, chosen by index.
 */
package com.zaltero.android.ui.screens.social;

import g1.e_2;
import ic.a_2;
import lf.c_2;

public final class FriendDiscoveryOnboardingCallback implements a_2 {
    public final int index;
    public final c_2 owner;
    public final e_2 state;

    public FriendDiscoveryOnboardingCallback(c_2 owner, e_2 state, int index) {
        this.index = index;
        this.owner = owner;
        this.state = state;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Index 0 calls goToPageTwo, and any other value calls goToPageTwoOnRetry, each with the
        // same two stored objects.
        switch (this.index) {
            case 0:
                return FriendDiscoveryOnboardingViewKt.goToPageTwo(this.owner, this.state);
            default:
                return FriendDiscoveryOnboardingViewKt.goToPageTwoOnRetry(this.owner, this.state);
        }
    }
}
