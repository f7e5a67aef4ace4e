/*
 * Holds a title and an icon string and forwards them to one of three builders chosen by variant.
 * With 0, an n_2 content argument is wrapped in a food search section; with 1, a settings link row
 * is built; with any other value, settings button content is built. The first invoke argument is
 * an n_2 for 0 and an s1_2 otherwise.
 */
package com.zaltero.android.ui.screens.nutrition;

import app.ui.s1_2;

import com.zaltero.android.ui.screens.settings.SettingsViewKt;

import ic.n_2;
import ic.o_2;

import x1.m_2;

public final class NutritionSectionLambda implements o_2 {
    // Selects which composable the call is forwarded to
    public final int variant;
    public final String title;
    public final String icon;

    public NutritionSectionLambda(String title, String icon, int variant) {
        this.variant = variant;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // Unlike the other two branches, the first argument here is the section's content,
                // not a layout scope.
                n_2 content = (n_2) obj;
                m_2 composer = (m_2) obj2;
                int intValue = (Integer) obj3;
                return FoodSearchViewKt.sectionWithContent(this.title, this.icon, content, composer, intValue);
            case 1:
                s1_2 scope = (s1_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                return SettingsViewKt.LinkRow(this.title, this.icon, scope, composer2, intValue2);
            default:
                s1_2 scope2 = (s1_2) obj;
                m_2 composer3 = (m_2) obj2;
                int intValue3 = (Integer) obj3;
                return SettingsViewKt.buttonContent(this.title, this.icon, scope2, composer3, intValue3);
        }
    }
}
