package com.zaltero.android.ui;

import com.zaltero.android.managers.GamificationManager;

import ic.n_2;

import x1.m_2;

/** A two-argument content callback over one captured {@code GamificationManager}; the
 * arguments are passed on together with the manager to the function that {@code index} selects. */
public final class DeferredManagerDialogCall implements n_2 {
    public final int index;

    public final GamificationManager manager;

    public DeferredManagerDialogCall(GamificationManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        m_2 composer = (m_2) value0;
        // value1 is unboxed before the switch, so a null or non-Integer argument throws whatever
        // the index. Only 0 selects gamificationContent; every other value selects rewardContent.
        int value = (Integer) value1;
        switch (this.index) {
            case 0: return MainTabViewKt.gamificationContent(this.manager, composer, value);
            default: return MainTabViewKt.rewardContent(this.manager, composer, value);
        }
    }
}
