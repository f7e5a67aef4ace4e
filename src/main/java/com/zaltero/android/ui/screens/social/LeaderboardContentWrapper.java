/*
 * Holds a title, a subtitle, a long value, a state object and flags so that an n_2 instance can
 * draw either a friend-profile menu item or a weekly leaderboard stat, chosen by index.
 */
package com.zaltero.android.ui.screens.social;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class LeaderboardContentWrapper implements n_2 {
    public final int flags;
    public final int index;
    /**
     * Typed as Object because its real type depends on index: it is cast to a_2 for index 0 and to
     * q_2 for every other value.
     */
    public final Object state;
    public final String subtitle;
    public final String title;
    public final long value;

    public LeaderboardContentWrapper(String title, String subtitle, long value, Object state, int flags, int index) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.state = state;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // A state of the wrong type for the chosen index is not caught at construction. It only
        // shows up here, as a ClassCastException when the row is rendered.
        switch (this.index) {
            case 0:
                return FriendProfileViewKt.showMenuItem(this.title, this.subtitle, this.value, (a_2) this.state, this.flags, (m_2) composerArg, changed);
            default:
                return LeaderboardViewKt.renderWeeklyStat(this.title, this.subtitle, this.value, (q_2) this.state, this.flags, (m_2) composerArg, changed);
        }
    }
}
