/*
 * Three-argument o_2 that casts its first argument to s1_2 and forwards it, with a captured
 * boolean and the unboxed third argument. Variant 0 goes to the health-status row; any other
 * variant goes to the pro-status row.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.s1_2;

import ic.o_2;

import x1.m_2;

public final class SettingsOptionLambda implements o_2 {
    public final boolean state;
    public final int variant;

    public SettingsOptionLambda(boolean z, int i) {
        this.variant = i;
        this.state = z;
    }

    @Override // ic.o_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // All casts and the unboxing happen before the switch, so a wrong argument type or a null
        // third argument fails the same way in both variants.
        boolean z = this.state;
        s1_2 Section = (s1_2) obj;
        m_2 composer = (m_2) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.variant) {
            case 0:
                return SettingsViewKt.HealthStatusRow$lambda$33(z, Section, composer, intValue);
            default:
                return SettingsViewKt.ProStatusRow$lambda$32(z, Section, composer, intValue);
        }
    }
}
