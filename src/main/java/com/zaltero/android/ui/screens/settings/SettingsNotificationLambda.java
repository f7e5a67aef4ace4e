/*
 * Two-argument n_2 with a single target. It holds a boolean, a NotificationService, a j5_2 value,
 * a u0_2 and an x0_2. On each invoke it passes them, with the call's two arguments, to the
 * quiet-hours picker sheet function.
 */
package com.zaltero.android.ui.screens.settings;

import com.zaltero.android.notifications.NotificationService;

import ic.n_2;

import t1.j5_2;
import t1.k5;

import x1.m_2;
import x1.u0_2;
import x1.x0_2;

public final class SettingsNotificationLambda implements n_2 {
    public final boolean data;
    public final j5_2 notificationService;
    public final x0_2 permissions;
    public final NotificationService storeManager;
    public final u0_2 value;

    /**
     * The constructor accepts a k5 but stores it in a j5_2 field, so invoke forwards it under that
     * wider type. Field names do not match their contents: storeManager holds the
     * NotificationService and notificationService holds the k5.
     */
    public SettingsNotificationLambda(boolean z, NotificationService notificationService, k5 timePickerStateImpl, u0_2 stateHolder, x0_2 colorProvider) {
        this.data = z;
        this.storeManager = notificationService;
        this.notificationService = timePickerStateImpl;
        this.value = stateHolder;
        this.permissions = colorProvider;
    }

    @Override // ic.n_2
    public final Object invoke(Object obj, Object obj2) {
        // The second call argument is unboxed here, so a null throws NullPointerException before
        // the picker sheet function runs.
        return SettingsViewKt.QuietHoursPickerSheet$lambda$38(this.data, this.storeManager, this.notificationService, this.value, this.permissions, (m_2) obj, ((Integer) obj2).intValue());
    }
}
