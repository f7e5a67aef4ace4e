/*
 * Two-argument n_2 that forwards two captured ints, then the call's two arguments, to one of four
 * small layout functions. The targets are in the profile cards, settings and navigation code, and
 * value chooses among them.
 */
package com.zaltero.android.ui.screens.profile;

import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;

import ic.n_2;

import x1.m_2;

public final class ProfileSectionLambda implements n_2 {
    public final int recomposeScope;
    public final int value;
    public final int flags;

    /**
     * Constructor order is (recomposeScope, flags, selector), and the third argument drives the
     * switch. For example, new ProfileSectionLambda(a, b, 2) reaches vSpacer$lambda$5(a, b, ...).
     */
    public ProfileSectionLambda(int i, int i2, int i3) {
        this.value = i3;
        this.recomposeScope = i;
        this.flags = i2;
    }

    @Override // ic.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                return ProfileCardsKt.creatureMoreCount$lambda$18(this.recomposeScope, this.flags, (m_2) obj, ((Integer) obj2).intValue());
            case 1:
                return SettingsViewKt.hourChip$lambda$18(this.recomposeScope, this.flags, (m_2) obj, ((Integer) obj2).intValue());
            case 2:
                return NavigationKt.vSpacer$lambda$5(this.recomposeScope, this.flags, (m_2) obj, ((Integer) obj2).intValue());
            // Value 3 and any other unlisted number reach hSpacer$lambda$3.
            default:
                return NavigationKt.hSpacer$lambda$3(this.recomposeScope, this.flags, (m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
