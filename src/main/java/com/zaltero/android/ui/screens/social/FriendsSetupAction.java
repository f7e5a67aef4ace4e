/*
 * Closes over the backend manager, the navigator, the preferences and six x0_2 values. On each
 * single-argument invoke it passes them all, plus the argument cast to v_2, to
 * SocialViewKt.settingsFormList. It never branches; its only role is to carry these captured
 * values into that one call.
 */
package com.zaltero.android.ui.screens.social;

import android.content.SharedPreferences;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.ui.navigation.Navigator;

import app.layout.v_2;
import ic.k_2;
import x1.x0_2;

public final class FriendsSetupAction implements k_2 {
    public final SupabaseManager manager;
    public final x0_2 state;
    public final Navigator navigator;
    public final SharedPreferences prefs;
    public final x0_2 privacyError;
    public final x0_2 profile;
    public final x0_2 profileError;
    public final x0_2 visibleTrips;
    public final x0_2 notifyFriendRequests;

    /**
     * The six x0_2 parameters map in sequence to state, privacyError, profile, profileError,
     * visibleTrips and notifyFriendRequests. They share one type, so reordering them at a call
     * site compiles but hands settingsFormList the wrong values.
     */
    public FriendsSetupAction(SharedPreferences sharedPreferences, SupabaseManager supabaseManager, Navigator navigator, x0_2 state, x0_2 state2, x0_2 state3, x0_2 state4, x0_2 state5, x0_2 state6) {
        this.manager = supabaseManager;
        this.state = state;
        this.navigator = navigator;
        this.prefs = sharedPreferences;
        this.privacyError = state2;
        this.profile = state3;
        this.profileError = state4;
        this.visibleTrips = state5;
        this.notifyFriendRequests = state6;
    }

    @Override
    public final Object invoke(Object obj) {
        v_2 it = (v_2) obj;
        return SocialViewKt.settingsFormList(this.manager, this.state, this.navigator, this.prefs, this.privacyError, this.profile, this.profileError, this.visibleTrips, this.notifyFriendRequests, it);
    }
}
