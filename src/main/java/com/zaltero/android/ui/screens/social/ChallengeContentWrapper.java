/*
 * Holds a CompetitionManager and an x0_2 so that one o_2 instance can draw either the
 * friend-selection content or the main challenge content from ChallengeViewKt, chosen by index.
 * Invoke casts its three arguments and forwards them after the stored pair.
 */
package com.zaltero.android.ui.screens.social;

import app.ui.y_2;

import com.zaltero.android.backend.CompetitionManager;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class ChallengeContentWrapper implements o_2 {
    public final int index;
    public final CompetitionManager competitionManager;
    public final x0_2 state;

    public ChallengeContentWrapper(CompetitionManager competitionManager, x0_2 state, int index) {
        this.index = index;
        this.competitionManager = competitionManager;
        this.state = state;
    }

    @Override // ic.o_2
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int selector = this.index;
        y_2 columnScope = (y_2) scopeArg;
        m_2 composer = (m_2) composerArg;
        // Unboxing changedArg throws NullPointerException if it is null, before either target
        // runs.
        int changed = (Integer) changedArg;
        // Index 0 draws friend selection, and every other value draws the challenge view with the
        // same arguments.
        switch (selector) {
            case 0:
                return ChallengeViewKt.friendSelectionContent(this.competitionManager, this.state, columnScope, composer, changed);
            default:
                return ChallengeViewKt.challengeViewContent(this.competitionManager, this.state, columnScope, composer, changed);
        }
    }
}
