/*
 * Captures a c_2, an x0_2 and two k_2 callbacks so that one a_2 callback can later decline or
 * accept a friend request through FriendsViewKt.
 */
package com.zaltero.android.ui.screens.social;

import ic.a_2;
import ic.k_2;

import lf.c_2;

import x1.x0_2;

public final class FriendsListCallback implements a_2 {
    public final k_2 callbackA;
    public final k_2 callbackB;
    public final int index;
    public final c_2 owner;
    public final x0_2 state;

    public FriendsListCallback(c_2 owner, x0_2 state, k_2 callbackA, k_2 callbackB, int index) {
        this.index = index;
        this.owner = owner;
        this.state = state;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
    }

    @Override // ic.a_2
    public final Object invoke() {
        // Index 0 declines and every other value accepts. Both calls receive all four stored
        // objects in constructor order, so callbackA and callbackB must be passed in the order
        // FriendsViewKt expects.
        switch (this.index) {
            case 0:
                return FriendsViewKt.declineRequest(this.owner, this.state, this.callbackA, this.callbackB);
            default:
                return FriendsViewKt.acceptRequest(this.owner, this.state, this.callbackA, this.callbackB);
        }
    }
}
