/*
 * Bundles seven stateless no-argument calls under one a_2 type, with classId picking one. The
 * targets are FriendActivityDTO.createChildSerializer, the add-friend opener, open and close
 * actions for the add-friend sheet, two noOp functions, and sectionCount.
 */
package com.zaltero.android.ui.screens.social;

import ic.a_2;

public final class SocialSupplier implements a_2 {
    // Selects which call invoke dispatches to.
    public final int classId;

    public SocialSupplier(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke() {
        // Ids 0 through 5 each have their own case, and 6 or any other unmatched value falls
        // through to closeAddFriendSheet.
        switch (this.classId) {
            case 0:
                return FriendActivityDTO.createChildSerializer();
            case 1:
                return ComposableSingletons$SocialViewKt.openAddFriend();
            case 2:
                return FriendProfileViewKt.noOp();
            case 3:
                return SocialViewKt.openAddFriendSheet();
            case 4:
                return SocialViewKt.noOp();
            case 5:
                return SocialViewKt.sectionCount();
            default:
                return SocialViewKt.closeAddFriendSheet();
        }
    }
}
