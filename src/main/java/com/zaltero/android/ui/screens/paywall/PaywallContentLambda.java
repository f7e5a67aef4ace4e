/*
 * Bundles captured values into one n_2 object. Its two-argument invoke passes them, along with the
 * call's two arguments, to one of three top-level functions, and the state field picks which one.
 * The constructor that takes three Strings fixes state at 0, which selects the paywall feature
 * row. The seven-argument constructor takes the case number as its last parameter: 1 selects the
 * friend-profile score column, and any other value selects the leaderboard podium entry. Each case
 * casts the shared Object fields to the types its target needs, so a case number that does not
 * match the stored types makes invoke throw ClassCastException.
 */
package com.zaltero.android.ui.screens.paywall;

import com.zaltero.android.models.LeaderboardEntry;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import ic.k_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class PaywallContentLambda implements n_2 {
    public final long color;
    public final int rank;
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the default branch. It is final,
     * so one object always forwards to the same target.
     */
    public final int state;
    public final Object storeManager;
    /**
     * Holds a String in cases 0 and 1 and a LeaderboardEntry in the default case.
     */
    public final Object value;
    public final Object variant;
    public final int vertical;

    public PaywallContentLambda(String str, String str2, String str3, long j, int i, int i2) {
        this.state = 0;
        this.value = str;
        this.storeManager = str2;
        this.variant = str3;
        this.color = j;
        this.rank = i;
        this.vertical = i2;
    }

    @Override // ic.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.state) {
            case 0:
                String str = (String) this.value;
                String str2 = (String) this.storeManager;
                String str3 = (String) this.variant;
                // The second call argument is cast to Integer and unboxed before forwarding, so a
                // null second argument throws NullPointerException here.
                return PaywallViewKt.featureRowContent$lambda$15(str, str2, str3, this.color, this.rank, this.vertical, (m_2) obj, ((Integer) obj2).intValue());
            case 1:
                String str4 = (String) this.value;
                Integer num = (Integer) this.storeManager;
                return FriendProfileViewKt.showScoreColumn(str4, this.rank, this.color, num, (q_2) this.variant, this.vertical, (m_2) obj, ((Integer) obj2).intValue());
            default:
                LeaderboardEntry leaderboardEntry = (LeaderboardEntry) this.value;
                q_2 modifier = (q_2) this.storeManager;
                k_2 clickHandler = (k_2) this.variant;
                m_2 composer = (m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                return LeaderboardViewKt.renderPodiumEntry$lambda$21(leaderboardEntry, this.rank, this.color, modifier, clickHandler, this.vertical, composer, intValue);
        }
    }

    /**
     * Parameter order differs from the three-String constructor: the int after the first object
     * becomes rank, and the last int becomes state.
     */
    public PaywallContentLambda(Object obj, int i, long j, Object obj2, Object obj3, int i2, int i3) {
        this.state = i3;
        this.value = obj;
        this.rank = i;
        this.color = j;
        this.storeManager = obj2;
        this.variant = obj3;
        this.vertical = i2;
    }
}
