/*
 * Adapts a three-argument callback to one of two notification-type renderers in SettingsViewKt,
 * chosen by the kind given at construction, passing along the stored service and actions.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.y_2;

import com.zaltero.android.notifications.NotificationService;

import x1.u0_2;

public final class NotificationActionLambda implements ic.o_2 {
    public final int kind;
    public final NotificationService service;
    public final u0_2 actions;

    public NotificationActionLambda(NotificationService notificationService, u0_2 actions, int kind) {
        this.kind = kind;
        this.service = notificationService;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return SettingsViewKt.notificationTypesItem(this.service, this.actions, (y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsViewKt.notificationTypesSectionContent(this.service, this.actions, (d1.c_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }
}
