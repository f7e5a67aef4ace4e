/*
 * Keeps one manager-like object and a kind, and on invoke forwards it with the scope, composer and
 * Integer it receives. The target is the subscription banner, the dashboard item content or the
 * reef editor inventory. Kinds 0 and 2 expect an s1_2 scope, while kind 1 expects an app.layout
 * c_2.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.services.SubscriptionManager;
import com.zaltero.android.viewmodels.DashboardViewModel;

import app.ui.s1_2;
import app.layout.c_2;

import ic.o_2;

import x1.m_2;

/** Shared three-argument lambda; {@code kind} selects which body runs. */
public final class DashboardContentFunction implements o_2 {
    public final int kind;

    /**
     * Holds a SubscriptionManager for kind 0, a DashboardViewModel for kind 1, and a
     * ReefInventoryManager for any other kind.
     */
    public final Object manager;

    public DashboardContentFunction(int kind, Object manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                return DashboardViewKt.subscriptionBannerContent((SubscriptionManager) this.manager, (s1_2) p1, (m_2) p2, (Integer) p3);
            case 1:
                return DashboardViewKt.dashboardItemContent((DashboardViewModel) this.manager, (c_2) p1, (m_2) p2, (Integer) p3);
            // Covers every kind besides 0 and 1.
            default:
                return ReefEditorViewKt.inventoryContent((ReefInventoryManager) this.manager, (s1_2) p1, (m_2) p2, (Integer) p3);
        }
    }
}
