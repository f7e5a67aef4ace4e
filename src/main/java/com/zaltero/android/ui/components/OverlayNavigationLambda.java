/*
 * Captures an int index, a label, a long, an a_2 action and an int flags value, and on invoke
 * forwards them in the same order to either a level-up overlay or a toolbar icon button. Because
 * both targets take identical arguments, the constructor used is what decides the target.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.navigation.NavigationKt;

import ic.a_2;
import ic.n_2;

import x1.m_2;

public final class OverlayNavigationLambda implements n_2 {
    public final int kind;
    public final int index;
    public final String label;
    public final long amount;
    public final a_2 action;
    public final int flags;

    /**
     * The parameter order (index, label, amount, action, flags) gives kind 0,
     * GameOverlaysKt.renderLevelUpOverlay.
     */
    public OverlayNavigationLambda(int index, String label, long amount, a_2 action, int flags) {
        this.kind = 0;
        this.index = index;
        this.label = label;
        this.amount = amount;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return GameOverlaysKt.renderLevelUpOverlay(index, label, amount, action, flags, (m_2) p0, (Integer) p1);
            default:
                return NavigationKt.invokeToolbarIconButton(index, label, amount, action, flags, (m_2) p0, (Integer) p1);
        }
    }

    /**
     * The parameter order (label, action, amount, index, flags) gives kind 1,
     * NavigationKt.invokeToolbarIconButton.
     */
    public OverlayNavigationLambda(String label, a_2 action, long amount, int index, int flags) {
        this.kind = 1;
        this.label = label;
        this.action = action;
        this.amount = amount;
        this.index = index;
        this.flags = flags;
    }
}
