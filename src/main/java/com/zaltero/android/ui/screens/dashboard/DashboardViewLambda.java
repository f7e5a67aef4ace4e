/*
 * Bundles the inputs of one of two two-argument render calls and forwards them when invoked. Kind
 * 0, from the DashboardViewModel overload, passes a view model, a flag, six ic.a_2 actions and
 * changedFlags to DashboardViewKt.renderMetricsSection. Kind 1, from the String overload, passes
 * two strings, three ic.k_2 handlers, an OnboardingFocus, a WelcomePage, the flag and changedFlags
 * to WelcomeOnboardingViewKt.renderPersonalizedOnboardingPage. In both branches the invoke
 * arguments, cast to x1.m_2 and an unboxed int, are appended last.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.services.OnboardingFocus;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;
import com.zaltero.android.ui.screens.onboarding.WelcomePage;
import com.zaltero.android.viewmodels.DashboardViewModel;

import tb.e_2;

public final class DashboardViewLambda implements ic.n_2 {
    /**
     * Slots A, C and E are typed e_2 and receive ic.a_2 values for kind 0 and ic.k_2 values for
     * kind 1, which compiles only because both are assignable to e_2. Slots B, D and F are Object
     * because kind 1 stores an OnboardingFocus, a String and a WelcomePage there.
     */
    public final e_2 callbackA;
    public final Object callbackB;
    public final e_2 callbackC;
    public final Object callbackD;
    public final e_2 callbackE;
    public final Object callbackF;
    /**
     * This captured int is passed to the target before the x1.m_2 argument, and it is separate
     * from the int unboxed from invoke's second argument.
     */
    public final int changedFlags;
    public final boolean enabled;
    public final int kind;
    public final Object payload;

    public DashboardViewLambda(DashboardViewModel dashboardViewModel, boolean z, ic.a_2 actionSupplier, ic.a_2 actionSupplier2, ic.a_2 actionSupplier3, ic.a_2 actionSupplier4, ic.a_2 actionSupplier5, ic.a_2 actionSupplier6, int i) {
        this.kind = 0;
        this.payload = dashboardViewModel;
        this.enabled = z;
        this.callbackA = actionSupplier;
        this.callbackB = actionSupplier2;
        this.callbackC = actionSupplier3;
        this.callbackD = actionSupplier4;
        this.callbackE = actionSupplier5;
        this.callbackF = actionSupplier6;
        this.changedFlags = i;
    }

    public DashboardViewLambda(String str, ic.k_2 clickHandler, OnboardingFocus onboardingFocus, ic.k_2 clickHandler2, String str2, ic.k_2 clickHandler3, WelcomePage welcomePage, boolean z, int i) {
        this.kind = 1;
        this.payload = str;
        this.callbackA = clickHandler;
        this.callbackB = onboardingFocus;
        this.callbackC = clickHandler2;
        this.callbackD = str2;
        this.callbackE = clickHandler3;
        this.callbackF = welcomePage;
        this.enabled = z;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                DashboardViewModel dashboardViewModel = (DashboardViewModel) this.payload;
                ic.a_2 actionSupplier = (ic.a_2) this.callbackA;
                ic.a_2 actionSupplier2 = (ic.a_2) this.callbackB;
                ic.a_2 actionSupplier3 = (ic.a_2) this.callbackC;
                ic.a_2 actionSupplier4 = (ic.a_2) this.callbackD;
                ic.a_2 actionSupplier5 = (ic.a_2) this.callbackE;
                ic.a_2 actionSupplier6 = (ic.a_2) this.callbackF;
                x1.m_2 composer = (x1.m_2) obj;
                // Unboxing makes a null second argument throw NullPointerException before the
                // render call runs.
                int intValue = (Integer) obj2;
                return DashboardViewKt.renderMetricsSection(dashboardViewModel, this.enabled, actionSupplier, actionSupplier2, actionSupplier3, actionSupplier4, actionSupplier5, actionSupplier6, this.changedFlags, composer, intValue);
            // Any kind other than 0 lands here, but only the String overload sets one, and it sets
            // 1.
            default:
                String str = (String) this.payload;
                ic.k_2 clickHandler = (ic.k_2) this.callbackA;
                OnboardingFocus onboardingFocus = (OnboardingFocus) this.callbackB;
                ic.k_2 clickHandler2 = (ic.k_2) this.callbackC;
                String str2 = (String) this.callbackD;
                ic.k_2 clickHandler3 = (ic.k_2) this.callbackE;
                WelcomePage welcomePage = (WelcomePage) this.callbackF;
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                return WelcomeOnboardingViewKt.renderPersonalizedOnboardingPage(str, clickHandler, onboardingFocus, clickHandler2, str2, clickHandler3, welcomePage, this.enabled, this.changedFlags, composer2, intValue2);
        }
    }
}
