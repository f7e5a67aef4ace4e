/*
 * Holds an achievement, an unlocked flag, a q_2 value and two ints, and on invoke forwards them to
 * one of three static functions chosen by kind. The caller's two arguments are cast to m_2 and
 * Integer and passed last, so a non-null argument of another type fails with ClassCastException at
 * invoke, not at construction.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.models.Achievement;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class AchievementCardLambda implements n_2 {
    public final int kind;
    public final Achievement achievement;
    public final boolean unlocked;
    public final q_2 modifier;
    public final int flags;
    public final int extra;

    public AchievementCardLambda(Achievement achievement, boolean unlocked, q_2 modifier, int flags, int extra, int kind) {
        this.kind = kind;
        this.achievement = achievement;
        this.unlocked = unlocked;
        this.modifier = modifier;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kinds 0 and 1 pick the two GameOverlaysKt functions; any other value, negatives
        // included, falls through to ProfileCardsKt.recomposeCompactAchievementCard.
        switch (kind) {
            case 0:
                return GameOverlaysKt.renderAchievementUnlockOverlay(achievement, unlocked, modifier, flags, extra, (m_2) p0, (Integer) p1);
            case 1:
                return GameOverlaysKt.invokeAchievementUnlockOverlay(achievement, unlocked, modifier, flags, extra, (m_2) p0, (Integer) p1);
            default:
                return ProfileCardsKt.recomposeCompactAchievementCard(achievement, unlocked, modifier, flags, extra, (m_2) p0, (Integer) p1);
        }
    }
}
