/*
 * Binds a privacy level and an x0_2 value so that a no-argument invoke applies that level. classId
 * 0 uses ProfileSetupViewKt.selectPrivacyLevel and any other id uses the SocialViewKt function of
 * the same name. Each instance is tied to one level.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.UserProfile;

import ic.a_2;
import x1.x0_2;

public final class PrivacySetupSupplier implements a_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final UserProfile.PrivacyLevel privacyLevel;
    public final x0_2 state;

    public PrivacySetupSupplier(UserProfile.PrivacyLevel privacyLevel, x0_2 state, int i) {
        this.classId = i;
        this.privacyLevel = privacyLevel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ProfileSetupViewKt.selectPrivacyLevel(this.privacyLevel, this.state);
            default:
                return SocialViewKt.selectPrivacyLevel(this.privacyLevel, this.state);
        }
    }
}
