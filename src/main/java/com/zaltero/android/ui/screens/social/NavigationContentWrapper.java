/*
 * Keeps two booleans, a state object and flags so that an n_2 instance can draw either a
 * leaderboard action row or a move transition from NavigationKt, chosen by index.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.ui.navigation.NavigationKt;

import ic.a_2;
import ic.n_2;

import tb.e_2;

import x1.m_2;

public final class NavigationContentWrapper implements n_2 {
    public final boolean enabled;
    public final int flags;
    public final int index;
    /**
     * Declared as e_2 but cast again on use: to a_2 for index 0 and to n_2 otherwise. The stored
     * object must therefore also implement whichever interface its index needs.
     */
    public final e_2 state;
    public final boolean visible;

    public NavigationContentWrapper(boolean enabled, boolean visible, e_2 state, int flags, int index) {
        this.index = index;
        this.enabled = enabled;
        this.visible = visible;
        this.state = state;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Both branches get enabled and visible in the same order as the constructor, followed by
        // the same flags.
        switch (this.index) {
            case 0:
                return LeaderboardViewKt.renderActionRow(this.enabled, this.visible, (a_2) this.state, this.flags, (m_2) composerArg, changed);
            default:
                return NavigationKt.invokeMoveTransition(this.enabled, this.visible, (n_2) this.state, this.flags, (m_2) composerArg, changed);
        }
    }
}
