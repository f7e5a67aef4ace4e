/*
 * Binds one StoreManager to five zero-argument actions, picked by kind: its subscription update
 * handler, the paywall purchase-to-celebration step, and three settings actions including
 * restoring purchases. invoke returns whatever the chosen call returns.
 */
package com.zaltero.android.services;

import com.zaltero.android.ui.screens.paywall.PaywallViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;

/**
 * Runs one of several StoreManager callbacks, chosen by {@code kind}.
 */
public final class StoreSupplier implements ic.a_2 {
    public final int kind;
    public final StoreManager storeManager;

    /**
     * StoreManager comes first and kind second; the manager is stored as given.
     */
    public StoreSupplier(StoreManager storeManager, int i) {
        this.kind = i;
        this.storeManager = storeManager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return StoreManager.activeSubscriptionsUpdatedHandler(storeManager);
            case 1:
                return PaywallViewKt.purchaseToCelebration(storeManager);
            case 2:
                return SettingsViewKt.settingsContentAction(storeManager);
            case 3:
                return SettingsViewKt.tipsSectionAction(storeManager);
            // Kind 4 and any unmatched value call restorePurchases, so an out-of-range kind still
            // ends up here.
            default:
                return SettingsViewKt.restorePurchases(storeManager);
        }
    }
}
