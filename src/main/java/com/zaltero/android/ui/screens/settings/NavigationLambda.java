/*
 * Wraps one of two account actions as a no-argument callback, passing the stored state, manager
 * and navigator to a SettingsViewKt method when invoked.
 */
package com.zaltero.android.ui.screens.settings;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.ui.navigation.Navigator;

public final class NavigationLambda implements ic.a_2 {
    public final int kind;
    public final lf.c_2 state;
    public final Navigator navigator;
    public final SupabaseManager manager;

    /**
     * Manager-before-navigator argument order selects kind 0, so invoke signs out.
     */
    public NavigationLambda(lf.c_2 coroutineScope, SupabaseManager manager, Navigator navigator) {
        this.kind = 0;
        this.state = coroutineScope;
        this.manager = manager;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SettingsViewKt.signOut(this.state, this.manager, this.navigator);
            default:
                return SettingsViewKt.deleteAccount(this.state, this.manager, this.navigator);
        }
    }

    /**
     * Navigator-before-manager order selects kind 1, and any kind other than 0 reaches
     * deleteAccount, so swapping these two arguments at a call site changes the action without a
     * compile error.
     */
    public NavigationLambda(lf.c_2 coroutineScope, Navigator navigator, SupabaseManager manager) {
        this.kind = 1;
        this.state = coroutineScope;
        this.navigator = navigator;
        this.manager = manager;
    }
}
