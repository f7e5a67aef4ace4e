/*
 * Stores six untyped captured values and, on a three-argument invoke, hands them to one of five
 * content functions chosen by kind, casting each slot to the type that target expects. A slot's
 * type changes with kind: first is a String for kinds 0 and 1, but a NutritionService, a
 * SharedPreferences or an a0_2 for the others. The caller's first argument is likewise cast to
 * r_2, s1_2 or y_2 depending on kind, so the code that creates the object and the code that
 * invokes it must agree on kind.
 */
package com.zaltero.android.ui.components;

import android.content.SharedPreferences;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import ef.a0_2;

import ic.a_2;
import ic.k_2;
import ic.o_2;

import java.util.List;

import x1.m_2;
import x1.s0_2;
import x1.x0_2;

public final class ComponentDispatchLambda implements o_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * General constructor taking an explicit kind. Each slot must already hold the type that
     * kind's branch casts it to, or invoke throws ClassCastException.
     */
    public ComponentDispatchLambda(Object first, Object second, Object third, Object fourth, x0_2 fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (kind) {
            case 0:
                // Kind 0 reads its slots out of order, using fifth as the StatusTone and sixth as
                // the a_2 action, which is where the second constructor stores them.
                return AppUIComponentsKt.invokeAppStatusCardContent((String) first, (StatusTone) fifth, (String) second, (a_2) sixth, (String) third, (String) fourth, (r_2) p0, (m_2) p1, (Integer) p2);
            case 1:
                // fourth is passed without a cast, so this slot may hold any object.
                return FormsKt.dropdownFieldContent((String) first, (String) second, (List) third, fourth, (x0_2) fifth, (k_2) sixth, (s1_2) p0, (m_2) p1, (Integer) p2);
            case 2:
                // Kinds 2 to 4 put two service or helper objects in first and second, then pass
                // the four trailing slots through as s0_2 or x0_2 values.
                return NutritionViewKt.nutritionSaveToolbar((NutritionService) first, (Navigator) second, (s0_2) third, (s0_2) fourth, (s0_2) fifth, (s0_2) sixth, (s1_2) p0, (m_2) p1, (Integer) p2);
            case 3:
                return SettingsViewKt.appearanceSectionContent((SharedPreferences) first, (StoreManager) second, (x0_2) third, (x0_2) fourth, (x0_2) fifth, (x0_2) sixth, (y_2) p0, (m_2) p1, (Integer) p2);
            default:
                return ProfileSetupViewKt.renderUsernameField((a0_2) first, (SupabaseManager) second, (x0_2) third, (x0_2) fourth, (x0_2) fifth, (x0_2) sixth, (s1_2) p0, (m_2) p1, (Integer) p2);
        }
    }

    /**
     * Kind 0 constructor. It stores tone in fifth and action in sixth rather than beside the
     * strings, because invoke reads them from those slots.
     */
    public ComponentDispatchLambda(String first, StatusTone tone, String second, a_2 action, String third, String fourth) {
        this.kind = 0;
        this.first = first;
        this.fifth = tone;
        this.second = second;
        this.sixth = action;
        this.third = third;
        this.fourth = fourth;
    }
}
