/*
 * Forwards two x0_2 states to one of six content builders chosen by variant, covering the food
 * search, meal templates, profile, settings, journal and wellness screens. Both states go to every
 * branch in the same order. What differs is the cast of the first invoke argument: y_2 for
 * variants 0, 1 and 3, and r_2 for 2, 4 and any other value. The second and third arguments are
 * cast to m_2 and an unboxed int in every branch.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessViewKt;

import app.ui.r_2;
import app.ui.y_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

public final class NutritionScreenLambda implements o_2 {
    // Selects which composable the call is forwarded to
    public final int variant;
    /**
     * row and col are passed by position, so their meaning comes from the builder that receives
     * them.
     */
    public final x0_2 row;
    public final x0_2 col;

    public NutritionScreenLambda(x0_2 row, x0_2 col, int variant) {
        this.variant = variant;
        this.row = row;
        this.col = col;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                y_2 scope = (y_2) obj;
                m_2 composer = (m_2) obj2;
                int intValue = (Integer) obj3;
                return FoodSearchViewKt.searchBarContent(this.row, this.col, scope, composer, intValue);
            case 1:
                y_2 scope2 = (y_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                return MealTemplatesViewKt.templateListContent(this.row, this.col, scope2, composer2, intValue2);
            case 2:
                // A y_2 scope passed with variant 2 fails here with ClassCastException, since this
                // branch casts to r_2.
                r_2 scope3 = (r_2) obj;
                m_2 composer3 = (m_2) obj2;
                int intValue3 = (Integer) obj3;
                return ProfileViewKt.profileHeaderContent(this.row, this.col, scope3, composer3, intValue3);
            case 3:
                y_2 scope4 = (y_2) obj;
                m_2 composer4 = (m_2) obj2;
                int intValue4 = (Integer) obj3;
                return SettingsViewKt.settingsSectionContent(this.row, this.col, scope4, composer4, intValue4);
            case 4:
                r_2 scope5 = (r_2) obj;
                m_2 composer5 = (m_2) obj2;
                int intValue5 = (Integer) obj3;
                return JournalEntryViewKt.header(this.row, this.col, scope5, composer5, intValue5);
            default:
                r_2 scope6 = (r_2) obj;
                m_2 composer6 = (m_2) obj2;
                int intValue6 = (Integer) obj3;
                // The default branch covers variant 5 and every unmatched value, including
                // negatives.
                return WellnessViewKt.wellnessCardContent(this.row, this.col, scope6, composer6, intValue6);
        }
    }
}
