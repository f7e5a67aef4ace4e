/*
 * Holds three captured values and forwards them, with the m_2 composer and int from invoke, to one
 * of four content functions: the dashboard header, the hydration custom amount, the nutrition
 * summary or the navigation bar. The constructor does no checking, so the types of first, second
 * and third must match the casts of the branch that kind selects.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import java.util.List;

import ic.a_2;
import ic.k_2;
import ic.n_2;

import x1.m_2;
import x1.x0_2;

/** Shared two-argument lambda; {@code kind} selects which body runs. */
public final class DashboardComposeFunction implements n_2 {
    public final int kind;

    /**
     * Untyped slots: kind 0 reads three managers from them, while kind 3 reads a String, a raw
     * List and an a_2.
     */
    public final Object first, second, third;

    public DashboardComposeFunction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return DashboardViewKt.dashboardHeaderContent((HealthKitManager) first, (GamificationManager) second, (SupabaseManager) third, (m_2) p1, (int) p2);
            case 1:
                return HydrationComponentsKt.customAmountContent((k_2) first, (x0_2) second, (x0_2) third, (m_2) p1, (int) p2);
            case 2:
                return NutritionViewKt.nutritionSummaryContent((NutritionService) first, (GamificationManager) second, (x0_2) third, (m_2) p1, (int) p2);
            // Any kind above 2 or below 0 renders the navigation bar, with first read as a String
            // and second as a raw List.
            default:
                return NavigationKt.navigationBarContent((String) first, (List) second, (a_2) third, (m_2) p1, (int) p2);
        }
    }
}
