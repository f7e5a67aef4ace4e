/*
 * A two-argument callback covering four screens through four untyped slots and an int limit, with
 * kind choosing both the target and how the slots are cast. Kind 0 calls
 * ReefEditorViewKt.ItemsTab2 with two handlers and two actions. Kind 1 calls
 * ReefEditorViewKt.trophyRow with a ReefItem, two strings and a tb.k_2. Kind 2 calls
 * AddFriendViewKt.renderContactsDiscovery. Any other kind calls
 * LeaderboardViewKt.renderCompetitionStatCard with three strings and a j2.q_2. In every branch the
 * int is the fifth argument to the target.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.AppleContactsService;
import com.zaltero.android.models.ReefItem;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import java.util.Set;

public final class SocialPanelLambda implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int limit;

    /**
     * Fixes kind 2 and stores its arguments out of order: the handler goes to first, the contacts
     * service to second, the action to third and the set to fourth, matching the casts in case 2.
     */
    public SocialPanelLambda(AppleContactsService appleContactsService, Set set, ic.k_2 clickHandler, ic.a_2 actionSupplier, int limit) {
        kind = 2;
        second = appleContactsService;
        fourth = set;
        first = clickHandler;
        third = actionSupplier;
        this.limit = limit;
    }

    /**
     * The general constructor, used for kinds 0, 1 and 3 or any other value; the slots must be
     * filled in the order the selected branch reads them.
     */
    public SocialPanelLambda(Object first, Object second, Object third, Object fourth, int limit, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                ic.k_2 clickHandler = (ic.k_2) first;
                ic.k_2 clickHandler2 = (ic.k_2) second;
                ic.a_2 actionSupplier = (ic.a_2) third;
                ic.a_2 actionSupplier2 = (ic.a_2) fourth;
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return ReefEditorViewKt.ItemsTab2(clickHandler, clickHandler2, actionSupplier, actionSupplier2, limit, composer, intValue);
            case 1:
                ReefItem reefItem = (ReefItem) first;
                String str = (String) second;
                String str2 = (String) third;
                tb.k_2 namedIcon = (tb.k_2) fourth;
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return ReefEditorViewKt.trophyRow(reefItem, str, str2, namedIcon, limit, composer2, intValue2);
            case 2:
                AppleContactsService appleContactsService = (AppleContactsService) second;
                Set set = (Set) fourth;
                ic.k_2 clickHandler3 = (ic.k_2) first;
                ic.a_2 actionSupplier3 = (ic.a_2) third;
                x1.m_2 composer3 = (x1.m_2) composerArg;
                int intValue3 = ((Integer) changed).intValue();
                return AddFriendViewKt.renderContactsDiscovery(appleContactsService, set, clickHandler3, actionSupplier3, limit, composer3, intValue3);
            default:
                String str3 = (String) first;
                String str4 = (String) second;
                String str5 = (String) third;
                j2.q_2 modifier = (j2.q_2) fourth;
                x1.m_2 composer4 = (x1.m_2) composerArg;
                int intValue4 = ((Integer) changed).intValue();
                return LeaderboardViewKt.renderCompetitionStatCard(str3, str4, str5, modifier, limit, composer4, intValue4);
        }
    }
}
