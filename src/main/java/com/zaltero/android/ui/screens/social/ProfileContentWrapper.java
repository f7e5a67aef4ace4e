/*
 * Holds five x0_2 objects so that one o_2 instance can draw either the friend-profile dropdown
 * menu or the privacy screen content, chosen by index. Invoke casts its scope, composer and
 * changed arguments and passes them after the five stored objects.
 */
package com.zaltero.android.ui.screens.social;

import app.ui.y_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class ProfileContentWrapper implements o_2 {
    public final int index;
    public final x0_2 state1;
    public final x0_2 state2;
    public final x0_2 state3;
    public final x0_2 state4;
    public final x0_2 state5;

    /**
     * state1 to state5 keep this order in both targets, so callers must supply them in the order
     * each target expects.
     */
    public ProfileContentWrapper(x0_2 state1, x0_2 state2, x0_2 state3, x0_2 state4, x0_2 state5, int index) {
        this.index = index;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
    }

    @Override // ic.o_2
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Only index 0 shows the dropdown, and every other value renders privacyScreenContent.
        // Both branches cast the same way, so a scopeArg that is not a y_2 fails on either path.
        switch (this.index) {
            case 0: {
                y_2 columnScope = (y_2) scopeArg;
                m_2 composer = (m_2) composerArg;
                int changed = (Integer) changedArg;
                return FriendProfileViewKt.showDropdownMenu(this.state1, this.state2, this.state3, this.state4, this.state5, columnScope, composer, changed);
            }
            default: {
                y_2 columnScope = (y_2) scopeArg;
                m_2 composer = (m_2) composerArg;
                int changed = (Integer) changedArg;
                return SocialViewKt.privacyScreenContent(this.state1, this.state2, this.state3, this.state4, this.state5, columnScope, composer, changed);
            }
        }
    }
}
