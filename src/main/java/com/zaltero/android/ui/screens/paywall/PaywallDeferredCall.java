/*
 * Defers a restore-purchases call until invoke runs. It holds an a0_2 value and a StoreManager,
 * and passes both to either the paywall's or the settings screen's restore function, depending on
 * variant.
 */
package com.zaltero.android.ui.screens.paywall;

import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;

import ef.a0_2;

import ic.a_2;

public final class PaywallDeferredCall implements a_2 {
    public final int variant;
    public final a0_2 state;
    public final StoreManager storeManager;

    public PaywallDeferredCall(a0_2 coroutineScope, StoreManager storeManager, int i) {
        this.variant = i;
        this.state = coroutineScope;
        this.storeManager = storeManager;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Variant 0 targets the paywall; every other value, negatives included, goes to the
        // settings version.
        switch (this.variant) {
            case 0:
                return PaywallViewKt.restorePurchasesAction(this.state, this.storeManager);
            default:
                return SettingsViewKt.restorePurchases$lambda$24(this.state, this.storeManager);
        }
    }
}
