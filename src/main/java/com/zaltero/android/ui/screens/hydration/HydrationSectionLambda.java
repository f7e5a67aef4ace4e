/*
 * Stores an amount, two int values, a j2.q_2 modifier and the changed and defaults masks. On
 * invoke with a composer and flags, it passes all of them, in the same order, to either the
 * hydration progress function or the hydration summary function.
 */
package com.zaltero.android.ui.screens.hydration;

public final class HydrationSectionLambda implements ic.n_2 {
    public final int variant;
    public final double amount;
    public final int primaryValue;
    public final int secondaryValue;
    public final j2.q_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * The variant comes from the caller: 0 selects progress, and any other value selects summary.
     */
    public HydrationSectionLambda(double amount, int primaryValue, int secondaryValue, j2.q_2 modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.amount = amount;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both branches make the same casts and pass identical arguments, so only the called
        // function differs.
        switch (variant) {
            case 0:
                {
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HydrationComponentsKt.hydrationProgressRecompose(amount, primaryValue, secondaryValue, modifier, changed, defaults, composer, intValue);
                }
            default:
                {
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HydrationViewKt.hydrationSummaryRecompose(amount, primaryValue, secondaryValue, modifier, changed, defaults, composer, intValue);
                }
        }
    }
}
