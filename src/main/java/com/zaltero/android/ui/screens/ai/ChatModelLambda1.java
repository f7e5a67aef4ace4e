/*
 * Forwards a single argument to one of two HealthChatViewKt functions, together with the
 * ChatViewModel fixed at construction.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.viewmodels.ChatViewModel;

import app.layout.v_2;

import ic.k_2;

public final class ChatModelLambda1 implements k_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final ChatViewModel mealType;

    public ChatModelLambda1(ChatViewModel chatViewModel, int variant) {
        this.variant = variant;
        this.mealType = chatViewModel;
    }

    @Override
    public final Object invoke(Object first) {
        // Variant 0 casts the argument to v_2 for chatMessageItems; any other value, such as 1,
        // casts it to String for onInputTextChanged.
        switch (this.variant) {
            case 0:
                return HealthChatViewKt.chatMessageItems(this.mealType, (v_2) first);
            default:
                return HealthChatViewKt.onInputTextChanged(this.mealType, (String) first);
        }
    }
}
