/*
 * Holds a MealTemplate and a flag int for one of two MealTemplatesViewKt calls. switching_field 0
 * builds a template row item, and any other value shows the template detail sheet.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.MealTemplate;

import ic.n_2;

import x1.m_2;

public final class MealTemplateContent implements n_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final MealTemplate template;
    public final int changedFlags;

    public MealTemplateContent(MealTemplate mealTemplate, int i, int i2) {
        this.switching_field = i2;
        this.template = mealTemplate;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switching_field;
        // The casts and the unboxing run before the switch, so a wrong argument type or a null
        // obj2 fails in either branch.
        m_2 composer = (m_2) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return MealTemplatesViewKt.templateRowItem(this.template, this.changedFlags, composer, intValue);
            default:
                return MealTemplatesViewKt.showTemplateDetailSheet(this.template, this.changedFlags, composer, intValue);
        }
    }
}
