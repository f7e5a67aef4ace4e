/*
 * Adapts a three-argument callback to the quiet-hours renderers in SettingsViewKt: kind 0 draws an
 * item and any other kind draws the section content, each receiving the stored service, actions
 * and state.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.y_2;

import com.zaltero.android.notifications.NotificationService;

import x1.u0_2;
import x1.x0_2;

public final class NotificationSettingsLambda implements ic.o_2 {
    public final int kind;
    public final NotificationService service;
    public final u0_2 actions;
    public final x0_2 state;

    public NotificationSettingsLambda(NotificationService notificationService, u0_2 actions, x0_2 state, int kind) {
        this.kind = kind;
        this.service = notificationService;
        this.actions = actions;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return SettingsViewKt.quietHoursItem(this.service, this.actions, this.state, (y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsViewKt.quietHoursSectionContent(this.service, this.actions, this.state, (d1.c_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }
}
