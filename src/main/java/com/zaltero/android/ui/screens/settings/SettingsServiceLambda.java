/*
 * Three-argument o_2 that builds one of three settings sections: health data, notifications, or
 * privacy and legal. It uses a captured x0_2, a boolean, three captured objects, and the call's
 * d1.c_2 item, m_2 and Integer. The general constructor takes variant from its last parameter; the
 * constructor taking a Navigator, NotificationService and u0_2 fixes variant 1.
 */
package com.zaltero.android.ui.screens.settings;

import android.content.Context;

import com.zaltero.android.backend.AutoShareService;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.notifications.NotificationService;
import com.zaltero.android.ui.navigation.Navigator;

import ef.a0_2;

import ic.o_2;

import x1.m_2;
import x1.u0_2;
import x1.x0_2;

public final class SettingsServiceLambda implements o_2 {
    public final x0_2 callback;
    public final boolean data;
    public final int variant;
    public final Object viewModel;
    public final Object call;
    public final Object state;

    /**
     * Objects fill call, state and viewModel in that order. Variant 0 expects a HealthKitManager,
     * an a0_2 and a Navigator there; variant 2 expects an AutoShareService, a Context and an x0_2.
     */
    public SettingsServiceLambda(x0_2 colorProvider, boolean z, Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.callback = colorProvider;
        this.data = z;
        this.call = obj;
        this.state = obj2;
        this.viewModel = obj3;
    }

    /**
     * The Navigator goes to viewModel and the NotificationService to call, the slots
     * notificationsSection reads in case 1, even though the parameter order differs.
     */
    public SettingsServiceLambda(x0_2 colorProvider, boolean z, Navigator navigator, NotificationService notificationService, u0_2 stateHolder) {
        this.variant = 1;
        this.callback = colorProvider;
        this.data = z;
        this.viewModel = navigator;
        this.call = notificationService;
        this.state = stateHolder;
    }

    @Override // ic.o_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                d1.c_2 item = (d1.c_2) obj;
                m_2 composer = (m_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SettingsViewKt.healthDataSection(this.callback, this.data, (HealthKitManager) this.call, (a0_2) this.state, (Navigator) this.viewModel, item, composer, intValue);
            case 1:
                d1.c_2 item2 = (d1.c_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return SettingsViewKt.notificationsSection(this.callback, this.data, (Navigator) this.viewModel, (NotificationService) this.call, (u0_2) this.state, item2, composer2, intValue2);
            // Variant 2 and any value other than 0 or 1 build the privacy and legal section.
            default:
                d1.c_2 item3 = (d1.c_2) obj;
                m_2 composer3 = (m_2) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                return SettingsViewKt.privacyLegalSection(this.callback, this.data, (AutoShareService) this.call, (Context) this.state, (x0_2) this.viewModel, item3, composer3, intValue3);
        }
    }
}
