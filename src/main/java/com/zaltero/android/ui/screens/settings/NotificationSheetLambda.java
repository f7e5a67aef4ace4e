/*
 * Adapts a three-argument callback to the quiet-hours start row (kind 0) or end row (any other
 * kind) in SettingsViewKt, passing the stored service.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.s1_2;

import com.zaltero.android.notifications.NotificationService;

public final class NotificationSheetLambda implements ic.o_2 {
    public final int kind;
    public final NotificationService service;

    public NotificationSheetLambda(NotificationService notificationService, int kind) {
        this.kind = kind;
        this.service = notificationService;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return SettingsViewKt.quietHoursStartRow(this.service, (s1_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsViewKt.quietHoursEndRow(this.service, (s1_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }
}
