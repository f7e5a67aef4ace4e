/*
 * Holds an a_2 action, a c_2 and an x0_2 state. On a no-argument invoke it passes all three, in
 * that order, to a handler chosen by variant: 0 for a meal tile click, 1 for the add friend
 * action, and any other value for a feed reaction.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;

import ic.a_2;

import lf.c_2;

import x1.x0_2;

public final class NutritionActionThunk implements a_2 {
    // Selects which action the call is forwarded to
    public final int variant;
    /**
     * All three branches read the same fields in the same order, so variant is the only thing that
     * tells instances apart.
     */
    public final a_2 action;
    public final c_2 provider;
    public final x0_2 scope;

    public NutritionActionThunk(a_2 action, c_2 provider, x0_2 scope, int variant) {
        this.variant = variant;
        this.action = action;
        this.provider = provider;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return NutritionComponentsKt.handleMealTileClick(this.action, this.provider, this.scope);
            case 1:
                return AddFriendViewKt.onAddFriendClicked(this.action, this.provider, this.scope);
            default:
                return FriendActivityFeedKt.onReactionClicked(this.action, this.provider, this.scope);
        }
    }
}
