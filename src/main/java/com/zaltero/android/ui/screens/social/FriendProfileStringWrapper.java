/*
 * Stores a string and a long so that an n_2 instance can draw either the label or the icon of a
 * friend-profile menu item, chosen by index.
 */
package com.zaltero.android.ui.screens.social;

import ic.n_2;

import x1.m_2;

public final class FriendProfileStringWrapper implements n_2 {
    public final int index;
    public final String text;
    public final long value;

    public FriendProfileStringWrapper(String text, int index, long value) {
        this.index = index;
        this.text = text;
        this.value = value;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Index 0 draws the label and any other value draws the icon. Both receive the same text
        // and value, plus the caller's two arguments.
        switch (this.index) {
            case 0:
                return FriendProfileViewKt.showMenuItemLabel(this.text, this.value, (m_2) composerArg, changed);
            default:
                return FriendProfileViewKt.showMenuItemIcon(this.text, this.value, (m_2) composerArg, changed);
        }
    }
}
