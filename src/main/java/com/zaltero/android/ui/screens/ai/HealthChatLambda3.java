/*
 * Captures a ChatViewModel, a Context and an x0_2, and forwards them with the three invoke
 * arguments to either the chat toolbar or the overflow menu builder. The constructor used fixes
 * the branch; the two differ only in parameter order.
 */
package com.zaltero.android.ui.screens.ai;

import android.content.Context;

import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.viewmodels.ChatViewModel;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class HealthChatLambda3 implements o_2 {
    public final Context context;
    // Picks the branch taken in invoke.
    public final int variant;
    public final ChatViewModel model;
    public final x0_2 state;

    /**
     * Parameter order model, context, state selects variant 1, the overflow menu.
     */
    public HealthChatLambda3(ChatViewModel chatViewModel, Context context, x0_2 state) {
        this.variant = 1;
        this.model = chatViewModel;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.variant) {
            case 0:
                return HealthChatViewKt.buildToolbar(this.state, this.model, this.context, (s1_2) first, (m_2) second, ((Integer) third).intValue());
            default:
                return HealthChatViewKt.buildOverflowMenu(this.model, this.context, this.state, (y_2) first, (m_2) second, ((Integer) third).intValue());
        }
    }

    /**
     * Parameter order state, model, context selects variant 0, the toolbar.
     */
    public HealthChatLambda3(x0_2 state, ChatViewModel chatViewModel, Context context) {
        this.variant = 0;
        this.state = state;
        this.model = chatViewModel;
        this.context = context;
    }
}
