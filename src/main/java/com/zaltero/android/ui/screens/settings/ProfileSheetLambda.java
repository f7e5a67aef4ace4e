/*
 * Renders content for a stored user profile as a three-argument callback: kind 0 draws the
 * settings profile row, and any other kind draws the friend row from ChallengeViewKt.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.s1_2;

import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;

public final class ProfileSheetLambda implements ic.o_2 {
    public final int kind;
    public final UserProfile profile;

    public ProfileSheetLambda(UserProfile userProfile, int kind) {
        this.kind = kind;
        this.profile = userProfile;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // In both branches scope is cast to s1_2 and changed is unboxed from Integer.
        switch (this.kind) {
            case 0:
                return SettingsViewKt.profileRowContent(this.profile, (s1_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return ChallengeViewKt.friendRowContent(this.profile, (s1_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }
}
