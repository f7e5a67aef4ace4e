/*
 * Runs one of three settings actions as a no-argument callback: kind 0 calls
 * openSystemNotificationSettings, kind 1 sendFeedbackEmail, and any other kind
 * openPlayStoreListing, each given the stored context and scope.
 */
package com.zaltero.android.ui.screens.settings;

import android.content.Context;

import app.ui.y_2;

public final class SettingsSupplierLambda implements ic.a_2 {
    public final int kind;
    public final y_2 state;
    public final Context context;

    /**
     * This two-argument form always selects kind 1, the feedback email action.
     */
    public SettingsSupplierLambda(Context context, y_2 columnScope) {
        this.kind = 1;
        this.state = columnScope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SettingsViewKt.openSystemNotificationSettings(this.context, this.state);
            case 1:
                return SettingsViewKt.sendFeedbackEmail(this.context, this.state);
            default:
                return SettingsViewKt.openPlayStoreListing(this.context, this.state);
        }
    }

    public SettingsSupplierLambda(Context context, y_2 columnScope, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = columnScope;
    }
}
