/*
 * Captures a q_2 value and two ints, and on invoke passes them, with the caller's composer and
 * int, to one of eleven static functions chosen by kind. All eleven targets take the same five
 * arguments, which lets one class serve overlays, buttons, badges, reef views, dashboard widgets
 * and a nutrition legend.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.CoralReefViewKt;
import com.zaltero.android.ui.screens.dashboard.DashboardWidgetsKt;
import com.zaltero.android.ui.screens.dashboard.ReefRendererKt;
import com.zaltero.android.ui.screens.nutrition.NutritionComponentsKt;

import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class MultiComponentLambda implements n_2 {
    public final int kind;
    public final q_2 modifier;
    public final int first;
    public final int second;

    public MultiComponentLambda(q_2 modifier, int first, int second, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = kind;
        // The composer is cast once before the switch, so a non-null value of another type fails
        // here whatever the kind.
        m_2 composer = (m_2) p0;
        // Unboxing happens before any branch runs, so a null second argument throws
        // NullPointerException for every kind.
        int changed = ((Integer) p1).intValue();
        // Kinds 0 to 9 each map to one function. Any other value, such as 10 or -1, reaches
        // NutritionComponentsKt.macroLegendRecompose.
        switch (i) {
            case 0:
                return GameOverlaysKt.renderConfettiView(modifier, first, second, composer, changed);
            case 1:
                return SmallComponentsKt.upgradeButtonRecompose(modifier, first, second, composer, changed);
            case 2:
                return SmallComponentsKt.proBadgeRecompose(modifier, first, second, composer, changed);
            case 3:
                return SocialComponentsKt.reusableSignInWithGoogleButtonRestart(modifier, first, second, composer, changed);
            case 4:
                return StreakComparisonBadgeKt.invokeStreakComparisonBadge(modifier, first, second, composer, changed);
            case 5:
                return StreakComparisonBadgeKt.invokeStreakComparisonBadgeCompact(modifier, first, second, composer, changed);
            case 6:
                return CoralReefViewKt.renderCoralReefView(modifier, first, second, composer, changed);
            case 7:
                return DashboardWidgetsKt.hydrationWidgetContent(modifier, first, second, composer, changed);
            case 8:
                return DashboardWidgetsKt.nutritionWidgetContent(modifier, first, second, composer, changed);
            case 9:
                return ReefRendererKt.depthVignetteContent(modifier, first, second, composer, changed);
            default:
                return NutritionComponentsKt.macroLegendRecompose(modifier, first, second, composer, changed);
        }
    }
}
