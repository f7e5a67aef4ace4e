/*
 * Two-argument n_2 that forwards six captured values, plus its two call arguments, to either the
 * profile skin-tile content or the leaderboard nutrition section. Each constructor sets variant
 * itself, so the constructor used decides which branch invoke takes. In variant 1 the skin-tile
 * field names carry the nutrition values.
 */
package com.zaltero.android.ui.screens.profile;

import com.zaltero.android.models.NutritionSummary;
import com.zaltero.android.models.ProfileSkin;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class ProfileCardLambda implements n_2 {
    public final int $$changed;
    public final boolean $isSelected;
    public final boolean $isUnlocked;
    public final Object $skin;
    public final Object $onClick;
    public final Object $modifier;
    public final int variant;

    /**
     * Variant 1 puts the String, NutritionSummary and WeeklyAggregate into $skin, $modifier and
     * $onClick, and the last int into $$changed, in the order renderNutritionSection$lambda$17
     * reads them.
     */
    public ProfileCardLambda(boolean z, String str, NutritionSummary nutritionSummary, NutritionSummary.WeeklyAggregate weeklyAggregate, boolean z2, int i) {
        this.variant = 1;
        this.$isUnlocked = z;
        this.$skin = str;
        this.$modifier = nutritionSummary;
        this.$onClick = weeklyAggregate;
        this.$isSelected = z2;
        this.$$changed = i;
    }

    @Override // ic.n_2
    public final Object invoke(Object obj, Object obj2) {
        // Both call arguments are cast before the switch, so a wrong type fails in either variant.
        // A null second argument throws NullPointerException on unboxing.
        m_2 composer = (m_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return EditProfileViewKt.SkinTileContent$lambda$18((ProfileSkin) this.$skin, this.$isUnlocked, this.$isSelected, (q_2) this.$modifier, (a_2) this.$onClick, this.$$changed, composer, intValue);
            default:
                return LeaderboardViewKt.renderNutritionSection$lambda$17(this.$isUnlocked, (String) this.$skin, (NutritionSummary) this.$modifier, (NutritionSummary.WeeklyAggregate) this.$onClick, this.$isSelected, this.$$changed, composer, intValue);
        }
    }

    /**
     * Variant 0 fills the fields in the order SkinTileContent$lambda$18 takes them: skin, the two
     * booleans, the q_2, then the a_2.
     */
    public ProfileCardLambda(ProfileSkin profileSkin, boolean z, boolean z2, q_2 modifier, a_2 actionSupplier, int i) {
        this.variant = 0;
        this.$skin = profileSkin;
        this.$isUnlocked = z;
        this.$isSelected = z2;
        this.$modifier = modifier;
        this.$onClick = actionSupplier;
        this.$$changed = i;
    }
}
