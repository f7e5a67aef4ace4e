/*
 * Pairs two x0_2 objects with an index so that one a_2 callback can run one of five actions that
 * each take both objects. The actions range from clearing the add-friend search to switching or
 * dismissing friend-profile menus.
 */
package com.zaltero.android.ui.screens.social;

import ic.a_2;

import x1.x0_2;

public final class FriendProfileCallback implements a_2 {
    public final int index;
    public final x0_2 state1;
    public final x0_2 state2;

    public FriendProfileCallback(x0_2 state1, x0_2 state2, int index) {
        this.index = index;
        this.state1 = state1;
        this.state2 = state2;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Indexes 0 to 3 map one to one onto the first four calls. 4 and any value outside 0 to 4
        // fall through to dismissMenuAndRemove.
        switch (this.index) {
            case 0:
                return AddFriendViewKt.clearSearch(this.state1, this.state2);
            case 1:
                return FriendProfileViewKt.dismissAndOpenSheet(this.state1, this.state2);
            case 2:
                return FriendProfileViewKt.switchToFirstMenu(this.state1, this.state2);
            case 3:
                return FriendProfileViewKt.switchToSecondMenu(this.state1, this.state2);
            default:
                return FriendProfileViewKt.dismissMenuAndRemove(this.state1, this.state2);
        }
    }
}
