/*
 * Captures a boolean and two objects with a selector and forwards them, plus three runtime
 * arguments, to one of seven static functions in small-component, reef-editor, settings and
 * profile-setup code. The boolean has its own typed field, while the two objects are cast per
 * branch, so each selector expects its own pair of types.
 */
package com.zaltero.android.ui.components;

import android.content.Context;

import app.ui.s1_2;

import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.AvatarOption;
import com.zaltero.android.models.HealthMetric;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import app.layout.c_2;

import e1.j_2;

import ic.a_2;
import ic.k_2;

import x1.i2_2;
import x1.x0_2;

public final class SettingsContentLambda implements ic.o_2 {
    public final int $index;
    public final Object $subject;
    public final boolean $flag;
    public final Object $extra;

    /**
     * Takes the boolean second. The constructor at the end takes it first but fills the same
     * fields, so either can build an instance for any selector.
     */
    public SettingsContentLambda(Object obj, boolean z, Object obj2, int i) {
        this.$index = i;
        this.$subject = obj;
        this.$flag = z;
        this.$extra = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Targets disagree on where the flag goes: first in cases 0, 1, 2 and 5, second in 3, 4
        // and default. $subject and $extra keep their relative order in every call.
        switch (this.$index) {
            case 0:
                return SmallComponentsKt.c(this.$flag, (HealthMetric) this.$subject, (i2_2) this.$extra, (c1.r_2) obj, (x1.m_2) obj2,
                        ((Integer) obj3).intValue());
            case 1:
                return ReefEditorViewKt.A(this.$flag, (ReefInventoryManager) this.$subject, (k_2) this.$extra, (j_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 2:
                return ReefEditorViewKt.h0(this.$flag, (ReefInventoryManager) this.$subject, (a_2) this.$extra,
                        (c_2) obj, (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 3:
                return SettingsViewKt.p((x0_2) this.$subject, this.$flag, (x0_2) this.$extra, (c_2) obj, (x1.m_2) obj2,
                        ((Integer) obj3).intValue());
            case 4:
                return SettingsViewKt.a0((x0_2) this.$subject, this.$flag, (Context) this.$extra, (c_2) obj,
                        (x1.m_2) obj2, ((Integer) obj3).intValue());
            case 5:
                return SettingsViewKt.V(this.$flag, (String) this.$subject, (String) this.$extra, (s1_2) obj, (x1.m_2) obj2,
                        ((Integer) obj3).intValue());
            // Values 6 and above, and negatives, all reach ProfileSetupViewKt.w.
            default:
                return ProfileSetupViewKt.w((AvatarOption) this.$subject, this.$flag, (k_2) this.$extra, (c1.y_2) obj, (x1.m_2) obj2,
                        ((Integer) obj3).intValue());
        }
    }

    public SettingsContentLambda(boolean z, Object obj, Object obj2, int i) {
        this.$index = i;
        this.$flag = z;
        this.$subject = obj;
        this.$extra = obj2;
    }
}
