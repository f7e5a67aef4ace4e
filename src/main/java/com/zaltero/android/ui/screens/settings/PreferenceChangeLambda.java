/*
 * Handles a change to one appearance or accessibility preference: kind 0 sets reduce motion, kind
 * 1 haptics, and any other kind the app appearance, each writing through the stored
 * SharedPreferences and state via SettingsViewKt.
 */
package com.zaltero.android.ui.screens.settings;

import android.content.SharedPreferences;

import com.zaltero.android.services.AppAppearance;

import x1.x0_2;

public final class PreferenceChangeLambda implements ic.k_2 {
    public final int kind;
    public final SharedPreferences preferences;
    public final x0_2 state;

    public PreferenceChangeLambda(SharedPreferences sharedPreferences, x0_2 state, int kind) {
        this.kind = kind;
        this.preferences = sharedPreferences;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        x0_2 state = this.state;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 expect a Boolean value while the default branch expects an
                // AppAppearance, so one instance cannot accept both kinds of value.
                return SettingsViewKt.setReduceMotionEnabled(this.preferences, state, ((Boolean) value).booleanValue());
            case 1:
                return SettingsViewKt.setHapticsEnabled(this.preferences, state, ((Boolean) value).booleanValue());
            default:
                return SettingsViewKt.setAppAppearance(this.preferences, state, (AppAppearance) value);
        }
    }
}
