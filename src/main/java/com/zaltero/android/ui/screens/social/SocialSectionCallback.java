/*
 * Pairs a section number with a c_2 and an e_2 so that an a_2 callback can either advance
 * onboarding to the next page or launch a section selection. The two constructors differ only in
 * parameter order, and that order alone fixes the index.
 */
package com.zaltero.android.ui.screens.social;

import g1.e_2;
import ic.a_2;
import lf.c_2;

public final class SocialSectionCallback implements a_2 {
    public final int index;
    public final int section;
    public final c_2 owner;
    public final e_2 state;

    public SocialSectionCallback(int section, c_2 owner, e_2 state) {
        // This int-first constructor sets index 0, so invoke calls goToNextPage.
        this.index = 0;
        this.section = section;
        this.owner = owner;
        this.state = state;
    }

    @Override // ic.a_2
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return FriendDiscoveryOnboardingViewKt.goToNextPage(this.section, this.owner, this.state);
            default:
                return SocialViewKt.launchSectionSelection(this.section, this.owner, this.state);
        }
    }

    public SocialSectionCallback(c_2 owner, e_2 state, int section) {
        // The owner-first constructor sets index 1, which routes invoke to launchSectionSelection
        // with the same three values.
        this.index = 1;
        this.owner = owner;
        this.state = state;
        this.section = section;
    }
}
