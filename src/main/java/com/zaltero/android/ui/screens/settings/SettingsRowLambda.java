/*
 * Three-argument o_2 that forwards one boolean and three captured objects, plus the call's
 * arguments, to one of five row or section functions. The first constructor takes variant from its
 * last parameter and stores an x0_2 in $isUnlocked. The String, boolean, x0_2, x0_2 constructor
 * fixes variant 3, and the three-String constructor fixes variant 4. The fields are typed Object,
 * so each branch casts them to its target's types and depends on the constructor and variant
 * agreeing.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;

import ef.a0_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class SettingsRowLambda implements o_2 {
    public final boolean $isSelected;
    public final Object $isUnlocked;
    public final Object $skin;
    public final Object $extra;
    public final int variant;

    /**
     * For variant 0 the two objects must be a StoreManager and an a0_2; for 1, a SupabaseManager
     * and a Navigator; for 2, two x0_2 values. Otherwise invoke throws ClassCastException.
     */
    public SettingsRowLambda(x0_2 colorProvider, boolean z, Object obj, Object obj2, int i) {
        this.variant = i;
        this.$isUnlocked = colorProvider;
        this.$isSelected = z;
        this.$skin = obj;
        this.$extra = obj2;
    }

    /**
     * The String goes into $skin and the two holders into $isUnlocked and $extra, which case 3
     * reads back in the order NavContent expects.
     */
    public SettingsRowLambda(String str, boolean z, x0_2 colorProvider, x0_2 colorProvider2) {
        this.variant = 3;
        this.$skin = str;
        this.$isSelected = z;
        this.$isUnlocked = colorProvider;
        this.$extra = colorProvider2;
    }

    /**
     * The three Strings go to $isUnlocked, $skin and $extra in that order, and case 4 passes them
     * to choiceRowContent$lambda$27 in the same order after the boolean.
     */
    public SettingsRowLambda(String str, String str2, String str3, boolean z) {
        this.variant = 4;
        this.$isSelected = z;
        this.$isUnlocked = str;
        this.$skin = str2;
        this.$extra = str3;
    }

    @Override // ic.o_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument is unboxed before the switch, so a null there throws
        // NullPointerException whatever the variant.
        int intValue = ((Integer) obj3).intValue();
        switch (this.variant) {
            case 0:
                d1.c_2 item = (d1.c_2) obj;
                m_2 composer = (m_2) obj2;
                return SettingsViewKt.proSubscriptionItem((x0_2) this.$isUnlocked, this.$isSelected, (StoreManager) this.$skin, (a0_2) this.$extra, item, composer, intValue);
            case 1:
                d1.c_2 item2 = (d1.c_2) obj;
                m_2 composer2 = (m_2) obj2;
                return SettingsViewKt.accountSection((x0_2) this.$isUnlocked, this.$isSelected, (SupabaseManager) this.$skin, (Navigator) this.$extra, item2, composer2, intValue);
            case 2:
                d1.c_2 item3 = (d1.c_2) obj;
                m_2 composer3 = (m_2) obj2;
                return SettingsViewKt.dangerZoneItem((x0_2) this.$isUnlocked, this.$isSelected, (x0_2) this.$skin, (x0_2) this.$extra, item3, composer3, intValue);
            case 3:
                // Case 3 casts the first argument to y_2, case 4 to s1_2, and cases 0 to 2 to
                // d1.c_2, so each variant must be invoked with the matching first-argument type.
                y_2 Section = (y_2) obj;
                m_2 composer4 = (m_2) obj2;
                return ReefVisitViewKt.NavContent((String) this.$skin, this.$isSelected, (x0_2) this.$isUnlocked, (x0_2) this.$extra, Section, composer4, intValue);
            default:
                s1_2 Section2 = (s1_2) obj;
                return SocialViewKt.choiceRowContent$lambda$27(this.$isSelected, (String) this.$isUnlocked, (String) this.$skin, (String) this.$extra, Section2, (m_2) obj2, intValue);
        }
    }
}
