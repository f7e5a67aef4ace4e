/*
 * Holds one list item and its row settings so that a single n_2 instance can later draw either a
 * search-result row or a discovered-friend row. The index is fixed at construction and picks the
 * row, and invoke passes the stored fields plus the caller's two arguments to AddFriendViewKt.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.backend.DiscoveredFriend;
import com.zaltero.android.models.UserProfile;

import ic.a_2;
import ic.k_2;
import ic.n_2;

import tb.e_2;

import x1.m_2;

public final class AddFriendContentWrapper implements n_2 {
    public final boolean enabled;
    public final int flags;
    public final int index;
    public final Object item;
    public final e_2 state;

    public AddFriendContentWrapper(Object item, boolean enabled, e_2 state, int flags, int index) {
        this.index = index;
        this.item = item;
        this.enabled = enabled;
        this.state = state;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Index 0 treats item as a UserProfile and state as a k_2. Every other index, not just 1,
        // casts them to DiscoveredFriend and a_2, so a mismatched pair fails with
        // ClassCastException only when the row is rendered.
        switch (this.index) {
            case 0:
                return AddFriendViewKt.renderSearchResultRow((UserProfile) this.item, this.enabled, (k_2) this.state, this.flags, (m_2) composerArg, changed);
            default:
                return AddFriendViewKt.renderDiscoveredFriendRow((DiscoveredFriend) this.item, this.enabled, (a_2) this.state, this.flags, (m_2) composerArg, changed);
        }
    }
}
