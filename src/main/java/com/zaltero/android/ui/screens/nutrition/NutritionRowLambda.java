/*
 * Renders one of four rows from a shared title, subtitle, detail and flags, plus two untyped
 * slots, extra and value, whose types depend on variant. Three constructors set the variant: one
 * fixes 3 for the leaderboard stat card, one fixes 1 for the profile action row, and the general
 * one takes any variant from its caller. invoke casts the two slots and the composer arguments to
 * what the chosen builder expects.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.profile.ProfileCardsKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class NutritionRowLambda implements n_2 {
    // Selects which row composable the call is forwarded to
    public final int variant;
    public final String title;
    public final long detail;
    public final String subtitle;
    /**
     * value holds an a_2 action for variants 0 and 1 and a String otherwise, while extra holds a
     * q_2 for 0 and 3 and a String for 1 and 2.
     */
    public final Object value;
    public final Object extra;
    /**
     * Passed unchanged as the int argument just before the composer in every branch.
     */
    public final int flags;

    /**
     * Fixes variant 3, which invoke reaches through its default branch.
     */
    public NutritionRowLambda(String title, long detail, String subtitle, String value, q_2 extra, int flags) {
        this.variant = 3;
        this.title = title;
        this.detail = detail;
        this.subtitle = subtitle;
        this.value = value;
        this.extra = extra;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                q_2 modifier = (q_2) this.extra;
                a_2 action = (a_2) this.value;
                m_2 composer = (m_2) obj;
                int intValue = (Integer) obj2;
                // Each branch orders the shared fields differently: detail is third for the scan
                // button and the connection row, fourth for the action row and second for the stat
                // card.
                return NutritionViewKt.logScanButton(this.title, this.subtitle, this.detail, modifier, action, this.flags, composer, intValue);
            case 1:
                String str = (String) this.extra;
                a_2 action2 = (a_2) this.value;
                m_2 composer2 = (m_2) obj;
                int intValue2 = (Integer) obj2;
                return ProfileCardsKt.ActionRow(this.title, this.subtitle, str, this.detail, action2, this.flags, composer2, intValue2);
            case 2:
                String str2 = (String) this.extra;
                String str3 = (String) this.value;
                m_2 composer3 = (m_2) obj;
                int intValue3 = (Integer) obj2;
                return SettingsViewKt.ConnectionRow(this.title, this.subtitle, this.detail, str2, str3, this.flags, composer3, intValue3);
            default:
                String str4 = (String) this.value;
                q_2 modifier2 = (q_2) this.extra;
                m_2 composer4 = (m_2) obj;
                int intValue4 = (Integer) obj2;
                return LeaderboardViewKt.renderStatCard(this.title, this.detail, this.subtitle, str4, modifier2, this.flags, composer4, intValue4);
        }
    }

    /**
     * General form: the caller picks the variant and must store extra and value with the types
     * that branch casts to.
     */
    public NutritionRowLambda(String title, String subtitle, long detail, Object extra, Object value, int flags, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.extra = extra;
        this.value = value;
        this.flags = flags;
    }

    /**
     * Fixes variant 1, so value must be an a_2 and extra a String for ActionRow.
     */
    public NutritionRowLambda(String title, String subtitle, String extra, long detail, a_2 value, int flags) {
        this.variant = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.detail = detail;
        this.value = value;
        this.flags = flags;
    }
}
