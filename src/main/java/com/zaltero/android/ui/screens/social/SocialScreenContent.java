/*
 * Captures the SharedPreferences, SupabaseManager, Navigator and six x0_2 objects so that one o_2
 * instance can draw the social settings list when given a scope, composer and changed value. It
 * has no index and always calls SocialViewKt.socialSettingsList.
 */
package com.zaltero.android.ui.screens.social;

import android.content.SharedPreferences;

import app.ui.y_2;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.ui.navigation.Navigator;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class SocialScreenContent implements o_2 {
    public final Navigator navigator;
    public final SharedPreferences preferences;
    public final SupabaseManager supabase;
    public final x0_2 state1;
    public final x0_2 state2;
    public final x0_2 state3;
    public final x0_2 state4;
    public final x0_2 state5;
    public final x0_2 state6;

    /**
     * The constructor takes preferences first, but socialSettingsList receives supabase, navigator
     * and then preferences. Keep the two orders in mind when adding parameters.
     */
    public SocialScreenContent(SharedPreferences preferences, SupabaseManager supabase, Navigator navigator, x0_2 state1, x0_2 state2, x0_2 state3, x0_2 state4, x0_2 state5, x0_2 state6) {
        this.supabase = supabase;
        this.navigator = navigator;
        this.preferences = preferences;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
    }

    @Override // ic.o_2
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        y_2 columnScope = (y_2) scopeArg;
        m_2 composer = (m_2) composerArg;
        int changed = (Integer) changedArg;
        SharedPreferences sharedPreferences = this.preferences;
        // The six x0_2 objects go in constructor order, ahead of the cast scope, composer and
        // changed values.
        return SocialViewKt.socialSettingsList(this.supabase, this.navigator, sharedPreferences, this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, columnScope, composer, changed);
    }
}
