/*
 * Captures a Context and a string so that a no-argument a_2 callback can later share that text or
 * copy it as an invite link through AddFriendViewKt.
 */
package com.zaltero.android.ui.screens.social;

import android.content.Context;

import ic.a_2;

public final class AddFriendContextCallback implements a_2 {
    public final Context context;
    public final int index;
    public final String text;

    public AddFriendContextCallback(int index, Context context, String text) {
        this.index = index;
        this.context = context;
        this.text = text;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Only index 0 shares, and any other index copies, using the same context and text.
        switch (this.index) {
            case 0:
                return AddFriendViewKt.shareInviteText(this.context, this.text);
            default:
                return AddFriendViewKt.copyInviteLink(this.context, this.text);
        }
    }
}
