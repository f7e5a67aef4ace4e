/*
 * Captures what a profile save action needs and forwards it when invoke runs with no arguments.
 * That is an a0_2 value, seven x0_2 holders, a SupabaseManager and a Navigator, plus either a
 * UserProfile or an a_2. The constructor taking a UserProfile sets mode 0 and forwards to the
 * edit-profile save handler. The constructor taking an a_2 sets mode 1 and forwards to the
 * profile-setup save handler. The variant field holds the UserProfile or the a_2, so its runtime
 * type depends on mode.
 */
package com.zaltero.android.ui.screens.profile;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import ef.a0_2;

import ic.a_2;

import x1.x0_2;

public final class ProfileEditLambda implements a_2 {
    public final x0_2 columns;
    public final Navigator navigator;
    public final x0_2 repeatActivity;
    public final SupabaseManager state;
    public final x0_2 storeManager;
    public final a0_2 value;
    public final Object variant;
    public final x0_2 vertical;
    public final x0_2 stateHolder;
    public final x0_2 stateRef;
    public final x0_2 stateBox;
    /**
     * Fixed by the constructor chosen: 0 for the UserProfile form, 1 for the a_2 form; invoke
     * treats any non-zero value as 1.
     */
    public final int mode;

    /**
     * In mode 1 the SupabaseManager and a_2 come between the second and third x0_2 holders. The
     * remaining five holders follow in parameter order into vertical, repeatActivity, stateHolder,
     * stateRef and stateBox.
     */
    public ProfileEditLambda(a0_2 coroutineScope, x0_2 colorProvider, x0_2 colorProvider2, SupabaseManager supabaseManager, a_2 actionSupplier, Navigator navigator, x0_2 colorProvider3, x0_2 colorProvider4, x0_2 colorProvider5, x0_2 colorProvider6, x0_2 colorProvider7) {
        this.mode = 1;
        this.value = coroutineScope;
        this.storeManager = colorProvider;
        this.columns = colorProvider2;
        this.state = supabaseManager;
        this.variant = actionSupplier;
        this.navigator = navigator;
        this.vertical = colorProvider3;
        this.repeatActivity = colorProvider4;
        this.stateHolder = colorProvider5;
        this.stateRef = colorProvider6;
        this.stateBox = colorProvider7;
    }

    public ProfileEditLambda(UserProfile userProfile, a0_2 coroutineScope, x0_2 colorProvider, x0_2 colorProvider2, x0_2 colorProvider3, x0_2 colorProvider4, x0_2 colorProvider5, x0_2 colorProvider6, x0_2 colorProvider7, SupabaseManager supabaseManager, Navigator navigator) {
        this.mode = 0;
        this.variant = userProfile;
        this.value = coroutineScope;
        this.storeManager = colorProvider;
        this.columns = colorProvider2;
        this.vertical = colorProvider3;
        this.repeatActivity = colorProvider4;
        this.stateHolder = colorProvider5;
        this.stateRef = colorProvider6;
        this.stateBox = colorProvider7;
        this.state = supabaseManager;
        this.navigator = navigator;
    }

    @Override // ic.a_2
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UserProfile userProfile = (UserProfile) this.variant;
                Navigator navigator = this.navigator;
                // Mode 0 passes the UserProfile and scope first, then the seven holders in field
                // order, then the SupabaseManager and Navigator last.
                return EditProfileViewKt.onSaveClick$lambda$15(userProfile, this.value, this.storeManager, this.columns, this.vertical, this.repeatActivity, this.stateHolder, this.stateRef, this.stateBox, this.state, navigator);
            default:
                a_2 actionSupplier = (a_2) this.variant;
                // Mode 1 places the SupabaseManager, a_2 and Navigator between the second and
                // third holders, matching onSaveClicked$lambda$27's parameter order. Because all
                // seven holders share the x0_2 type, swapping two of them still compiles but hands
                // the wrong holder to the handler.
                return ProfileSetupViewKt.onSaveClicked$lambda$27(this.value, this.storeManager, this.columns, this.state, actionSupplier, this.navigator, this.vertical, this.repeatActivity, this.stateHolder, this.stateRef, this.stateBox);
        }
    }
}
