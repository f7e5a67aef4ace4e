/*
 * Wraps three SocialViewKt notification setters behind the single-argument invoke of k_2. The
 * preferences and x0_2 value are bound at construction, so a caller supplies only the new boolean.
 */
package com.zaltero.android.ui.screens.social;

import android.content.SharedPreferences;

import ic.k_2;
import x1.x0_2;

public final class BooleanPreferenceAction implements k_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final SharedPreferences prefs;
    public final x0_2 state;

    public BooleanPreferenceAction(SharedPreferences sharedPreferences, x0_2 state, int i) {
        this.classId = i;
        this.prefs = sharedPreferences;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        // Unboxing happens before the switch, so a null or non-Boolean argument throws before any
        // setter runs.
        boolean booleanValue = (Boolean) obj;
        switch (i) {
            case 0:
                return SocialViewKt.setNotifyFriendRequests(this.prefs, this.state, booleanValue);
            case 1:
                return SocialViewKt.setNotifyChallengeUpdates(this.prefs, this.state, booleanValue);
            // classId 2, and any other id not matched above, writes the rank-change setting.
            default:
                return SocialViewKt.setNotifyRankChanges(this.prefs, this.state, booleanValue);
        }
    }
}
