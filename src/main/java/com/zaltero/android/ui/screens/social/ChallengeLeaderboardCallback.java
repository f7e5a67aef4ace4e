/*
 * Adapts two unrelated single-argument callbacks to k_2. classId 0 passes the stored value as an
 * ArrayList to ChallengeViewKt.friendFormSection, and any other id passes it as an a0_2 to
 * LeaderboardViewKt.selectEntry.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.LeaderboardEntry;

import java.util.ArrayList;

import app.layout.v_2;
import ef.a0_2;
import ic.k_2;
import x1.x0_2;

public final class ChallengeLeaderboardCallback implements k_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    /**
     * Typed Object because its cast depends on classId; a mismatched value and id fail with
     * ClassCastException only when invoke runs.
     */
    public final Object value;
    public final x0_2 state;

    public ChallengeLeaderboardCallback(Object obj, x0_2 state, int i) {
        this.classId = i;
        this.value = obj;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return ChallengeViewKt.friendFormSection((ArrayList) this.value, this.state, (v_2) obj);
            default:
                return LeaderboardViewKt.selectEntry((a0_2) this.value, this.state, (LeaderboardEntry) obj);
        }
    }
}
