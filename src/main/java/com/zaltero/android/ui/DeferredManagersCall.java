/*
 * Captures a store manager, a subscription manager and a state value so that one no-argument
 * callback type can trigger either of two store actions. Index 0 runs the refresh handler and any
 * other value runs the restore handler. Both handlers get all three captured objects in the same
 * order, and invoke returns their result unchanged.
 */
package com.zaltero.android.ui;

import com.zaltero.android.services.StoreManager;
import com.zaltero.android.services.SubscriptionManager;

import ic.a_2;

import x1.x0_2;

/** A no-argument callback over a captured {@code StoreManager}, {@code SubscriptionManager}
 * and state; {@code index} selects the target function. */
public final class DeferredManagersCall implements a_2 {
    public final int index;

    public final StoreManager storeManager;

    public final SubscriptionManager subscriptionManager;

    public final x0_2 state;

    public DeferredManagersCall(StoreManager storeManager, SubscriptionManager subscriptionManager, x0_2 state, int index) {
        this.index = index;
        this.storeManager = storeManager;
        this.subscriptionManager = subscriptionManager;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: return MainTabViewKt.onStoreRefresh(this.storeManager, this.subscriptionManager, this.state);
            // Reached for every index except 0, so no selector value makes this switch throw.
            default: return MainTabViewKt.onStoreRestore(this.storeManager, this.subscriptionManager, this.state);
        }
    }
}
