/*
 * Bundles a content object, a boolean and two flag ints for one of three composable calls.
 * switching_field 0 renders a welcome page, 1 renders profile setup with a stored a_2 action, and
 * any other value draws an adaptive background gradient with a q_2. The content field changes type
 * with the branch, and invoke casts it to WelcomePage, a_2 or q_2.
 */
package com.zaltero.android.ui.screens.onboarding;

import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;
import com.zaltero.android.ui.theme.HabitBackgroundKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class OnboardingContent implements n_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    /**
     * Holds a WelcomePage, an a_2 or a q_2, matching switching_field 0, 1 or the default.
     */
    public final Object content;
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Always selects branch 1. The boolean comes before the action here, while the other
     * constructor takes the object first.
     */
    public OnboardingContent(boolean z, a_2 action, int i, int i2) {
        this.switching_field = 1;
        this.flag = z;
        this.content = action;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * The last argument picks the branch. The caller must pass a content object whose type matches
     * that branch, or invoke throws ClassCastException.
     */
    public OnboardingContent(Object obj, boolean z, int i, int i2, int i3) {
        this.switching_field = i3;
        this.content = obj;
        this.flag = z;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                return WelcomeOnboardingViewKt.renderWelcomePage((WelcomePage) this.content, this.flag, this.changedFlags, this.defaultFlags, (m_2) obj, (Integer) obj2);
            case 1:
                return ProfileSetupViewKt.renderProfileSetup(this.flag, (a_2) this.content, this.changedFlags, this.defaultFlags, (m_2) obj, (Integer) obj2);
            default:
                return HabitBackgroundKt.invokeAdaptiveBackgroundGradient((q_2) this.content, this.flag, this.changedFlags, this.defaultFlags, (m_2) obj, (Integer) obj2);
        }
    }
}
