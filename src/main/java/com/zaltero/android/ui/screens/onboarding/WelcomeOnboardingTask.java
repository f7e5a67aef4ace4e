/*
 * Holds everything needed to end welcome onboarding: SharedPreferences, a GamificationManager, an
 * a_2 run when finished, a Navigator and three states. invoke passes them, in the same order every
 * time, to one of three WelcomeOnboardingViewKt functions. switching_field 0 finishes from skip, 1
 * finishes from get started, and any other value completes from the pager. The three entry points
 * therefore share one signature and differ only in which function is reached.
 */
package com.zaltero.android.ui.screens.onboarding;

import android.content.SharedPreferences;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;

import x1.x0_2;

public final class WelcomeOnboardingTask implements a_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final SharedPreferences preferences;
    public final GamificationManager gamificationManager;
    public final a_2 onFinished;
    public final Navigator navigator;
    public final x0_2 firstState;
    public final x0_2 secondState;
    public final x0_2 thirdState;

    /**
     * The last argument selects which of the three finishing paths invoke takes.
     */
    public WelcomeOnboardingTask(SharedPreferences sharedPreferences, GamificationManager gamificationManager, a_2 onFinished, Navigator navigator, x0_2 firstState, x0_2 secondState, x0_2 thirdState, int i) {
        this.switching_field = i;
        this.preferences = sharedPreferences;
        this.gamificationManager = gamificationManager;
        this.onFinished = onFinished;
        this.navigator = navigator;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Every field is read into a local before the switch. The value each branch passes is then
        // the same set, in the same order.
        int i = this.switching_field;
        x0_2 secondState = this.secondState;
        x0_2 thirdState = this.thirdState;
        SharedPreferences sharedPreferences = this.preferences;
        GamificationManager gamificationManager = this.gamificationManager;
        a_2 onFinished = this.onFinished;
        Navigator navigator = this.navigator;
        x0_2 firstState = this.firstState;
        // Any value other than 0 or 1 falls to completeOnboardingFromPager.
        switch (i) {
            case 0:
                return WelcomeOnboardingViewKt.finishOnboardingFromSkip(sharedPreferences, gamificationManager, onFinished, navigator, firstState, secondState, thirdState);
            case 1:
                return WelcomeOnboardingViewKt.finishOnboardingFromGetStarted(sharedPreferences, gamificationManager, onFinished, navigator, firstState, secondState, thirdState);
            default:
                return WelcomeOnboardingViewKt.completeOnboardingFromPager(sharedPreferences, gamificationManager, onFinished, navigator, firstState, secondState, thirdState);
        }
    }
}
