/*
 * A two-argument callback that forwards a captured action and two ints to
 * DashboardWidgetsKt.quickHydrationSheetContent for kind 0, or to
 * ProfileCardsKt.recomposeIdentityCard for any other kind. Both targets take content, primary and
 * secondary in that order, followed by the cast second argument and the unboxed Integer.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

public final class DashboardWidgetAdapter implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final ic.a_2 content;
    public final int primary;
    public final int secondary;

    /**
     * This constructor takes kind third and content last, unlike the order used for the forwarded
     * call.
     */
    public DashboardWidgetAdapter(int primary, int secondary, int kind, ic.a_2 content) {
        this.kind = kind;
        this.content = content;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = kind;
        switch (i) {
            case 0:
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return DashboardWidgetsKt.quickHydrationSheetContent(content, primary, secondary, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return ProfileCardsKt.recomposeIdentityCard(content, primary, secondary, composer2, intValue2);
        }
    }
}
