/*
 * One-argument k_2 that unboxes a Boolean and passes it, with a captured k_2 and u0_2, to a toggle
 * handler. Variant 0 uses the notification settings view's handler; any other variant uses the
 * main settings view's handler.
 */
package com.zaltero.android.ui.screens.settings;

import ic.k_2;

import x1.u0_2;

public final class SettingsToggleLambda implements k_2 {
    public final k_2 state;
    public final u0_2 value;
    public final int variant;

    public SettingsToggleLambda(k_2 clickHandler, u0_2 stateHolder, int i) {
        this.variant = i;
        this.state = clickHandler;
        this.value = stateHolder;
    }

    @Override // ic.k_2
    public final Object invoke(Object obj) {
        // A null or non-Boolean argument fails here, before either handler runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.variant) {
            case 0:
                return SettingsViewKt.NotificationSettingsView$lambda$1$lambda$0(this.state, this.value, booleanValue);
            default:
                return SettingsViewKt.SettingsView$lambda$2$lambda$0(this.state, this.value, booleanValue);
        }
    }
}
