/*
 * Holds a list and, on invoke, derives one result from it according to switching_field. Values 0
 * and 1 ask two onboarding views for a page count, and 2 hands the list to Url.f. Any higher value
 * casts the first element to x and returns its c() result.
 */
package com.zaltero.android.ui.screens.onboarding;

import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;

import io.ktor.http.Url;

import java.util.List;

import ic.a_2;

import pc.x;

public final class OnboardingListTask implements a_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final List items;

    public OnboardingListTask(int i, List list) {
        this.switching_field = i;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return WelcomeOnboardingViewKt.pageCount(this.items);
            case 1:
                return FriendDiscoveryOnboardingViewKt.pageCount(this.items);
            case 2:
                return Url.f(this.items);
            case 3:
                // Branch 3 and the default run the same code. Both throw IndexOutOfBoundsException
                // on an empty list and ClassCastException if the first element is not an x.
                return ((x) this.items.get(0)).c();
            default:
                return ((x) this.items.get(0)).c();
        }
    }
}
