/*
 * Bundles a title, a route callback and a changed mask into one two-argument callable. When it is
 * invoked with a composer and an integer flag, it forwards all five values to one of three static
 * functions chosen by variant: 0 and 1 go to two dashboard functions, and any other value goes to
 * the food-search function.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;

public final class DashboardContentLambda2 implements ic.n_2 {
    public final int variant;
    public final String title;
    public final ic.a_2 route;
    public final int changed;

    public DashboardContentLambda2(String title, ic.a_2 route, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.route = route;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int selected = variant;
        x1.m_2 composer = (x1.m_2) composerArg;
        // The flags argument must be a boxed Integer; a null or another type throws here, before
        // any target runs.
        int intValue = (Integer) flagsArg;
        switch (selected) {
            case 0:
                return DashboardViewKt.labelActionRecompose(title, route, changed, composer, intValue);
            case 1:
                return DashboardViewKt.titleActionRecompose(title, route, changed, composer, intValue);
            default:
                return FoodSearchViewKt.foodSearchActionRecompose(title, route, changed, composer, intValue);
        }
    }
}
