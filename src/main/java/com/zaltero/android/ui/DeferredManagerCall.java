/*
 * Bundles a GamificationManager with an integer selector so one callback class can stand for two
 * separate actions: invoke calls the dismiss handler when index is 0 and the achievements handler
 * otherwise.
 */
package com.zaltero.android.ui;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.a_2;

/** A no-argument callback over one captured {@code GamificationManager}. */
public final class DeferredManagerCall implements a_2 {
    public final int index;

    public final GamificationManager manager;

    public DeferredManagerCall(GamificationManager manager, int index) {
        this.index = index;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: return MainTabViewKt.onGamificationDismiss(this.manager);
            // Any index other than 0, negative ones included, lands here.
            default: return ProfileCardsKt.onAchievementsClick(this.manager);
        }
    }
}
