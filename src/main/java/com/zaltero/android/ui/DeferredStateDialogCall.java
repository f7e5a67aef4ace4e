/*
 * Forwards a two-argument call, together with a captured state, to one of five content functions
 * chosen by index. invoke casts the first argument to m_2 and unboxes the second as an int before
 * it dispatches. The target's result is returned as is.
 */
package com.zaltero.android.ui;

import com.zaltero.android.ui.screens.profile.EditProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import ic.n_2;

import x1.m_2;
import x1.x0_2;

/** A two-argument content callback over one captured state; the arguments are passed on
 * together with the state to the function that {@code index} selects. */
public final class DeferredStateDialogCall implements n_2 {
    public final int index;

    public final x0_2 owner;

    public DeferredStateDialogCall(x0_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        m_2 composer = (m_2) value0;
        // Unboxing makes a null second argument throw NullPointerException here, before any target
        // runs.
        int value = (Integer) value1;
        switch (this.index) {
            case 0: return MainTabViewKt.sheetContent(this.owner, composer, value);
            case 1: return EditProfileViewKt.dialogContent(this.owner, composer, value);
            case 2: return SettingsViewKt.dialogContent(this.owner, composer, value);
            case 3: return FriendDiscoveryOnboardingViewKt.pageContent(this.owner, composer, value);
            // Covers index 4 and every other unlisted value.
            default: return ProfileSetupViewKt.stepContent(this.owner, composer, value);
        }
    }
}
