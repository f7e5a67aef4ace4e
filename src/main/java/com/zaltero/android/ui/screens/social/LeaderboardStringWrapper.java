/*
 * Stores one string and its flags so that an n_2 instance can draw a leaderboard section label, a
 * toast, or a profile-setup field label, chosen by index.
 */
package com.zaltero.android.ui.screens.social;

import ic.n_2;

import x1.m_2;

public final class LeaderboardStringWrapper implements n_2 {
    public final int flags;
    public final int index;
    public final String text;

    public LeaderboardStringWrapper(String text, int flags, int index) {
        this.index = index;
        this.text = text;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Indexes 0 and 1 use LeaderboardViewKt. Index 2 and any other value route to
        // ProfileSetupViewKt.renderFieldLabel, so an out-of-range index still draws a field label
        // instead of failing.
        switch (this.index) {
            case 0:
                return LeaderboardViewKt.renderSectionLabel(this.text, this.flags, (m_2) composerArg, changed);
            case 1:
                return LeaderboardViewKt.renderToast(this.text, this.flags, (m_2) composerArg, changed);
            default:
                return ProfileSetupViewKt.renderFieldLabel(this.text, this.flags, (m_2) composerArg, changed);
        }
    }
}
