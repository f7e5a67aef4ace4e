/*
 * Bundles values for one of two three-argument callbacks. With switching_field 0, invoke passes a
 * NutritionService, a template list, a Navigator, a flag and two states to
 * MealTemplatesViewKt.createTemplateContent. With switching_field 1, it passes a flag, a Context,
 * three strings and a Navigator to ReportUserSheetKt.submitSection. The invoke arguments follow
 * the stored ones in both cases, with obj cast to s1_2 or y_2 respectively.
 */
package com.zaltero.android.ui.screens.nutrition;

import android.content.Context;

import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;

import ic.o_2;

import java.io.Serializable;
import java.util.ArrayList;

import x1.m_2;
import x1.x0_2;

public final class MealTemplateSheet implements o_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final Object serviceOrContext;
    /**
     * Typed Serializable because it holds an ArrayList in one case and a String in the other, and
     * both types are Serializable.
     */
    public final Serializable templatesOrText;
    public final boolean flag;
    /**
     * Holds an x0_2 when switching_field is 0 and a String otherwise, and the same holds for
     * secondStateOrText.
     */
    public final Object stateOrText;
    public final Object secondStateOrText;
    public final Navigator navigator;

    /**
     * The flag comes first here but last-but-one in the other constructor. In both calls it is
     * passed where each target expects it, not in arrival order.
     */
    public MealTemplateSheet(boolean z, Context context, String str, String str2, String str3, Navigator navigator) {
        this.switching_field = 1;
        this.flag = z;
        this.serviceOrContext = context;
        this.templatesOrText = str;
        this.stateOrText = str2;
        this.secondStateOrText = str3;
        this.navigator = navigator;
    }

    public MealTemplateSheet(NutritionService nutritionService, ArrayList arrayList, Navigator navigator, boolean z, x0_2 firstState, x0_2 secondState) {
        this.switching_field = 0;
        this.serviceOrContext = nutritionService;
        this.templatesOrText = arrayList;
        this.navigator = navigator;
        this.flag = z;
        this.stateOrText = firstState;
        this.secondStateOrText = secondState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.switching_field) {
            case 0:
                return MealTemplatesViewKt.createTemplateContent((NutritionService) this.serviceOrContext, (ArrayList) this.templatesOrText, this.navigator, this.flag, (x0_2) this.stateOrText, (x0_2) this.secondStateOrText, (s1_2) obj, (m_2) obj2, (Integer) obj3);
            default:
                // obj3 is passed on as an Integer without unboxing, so a null obj3 is not rejected
                // here.
                return ReportUserSheetKt.submitSection(this.flag, (Context) this.serviceOrContext, (String) this.templatesOrText, (String) this.stateOrText, (String) this.secondStateOrText, this.navigator, (y_2) obj, (m_2) obj2, (Integer) obj3);
        }
    }
}
