/*
 * Turns a three-argument invoke into a call to one of two content builders, chosen by variant.
 * With 0, the stored long and the target (as an i2_2) go to
 * NutritionComponentsKt.stateCardContent. With any other value, the target is cast to a
 * WellnessBreathingPreset and they go to WellnessCardsKt.breathingPresetContent.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.WellnessBreathingPreset;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import app.ui.r_2;
import app.ui.u_2;

import ic.o_2;

import x1.i2_2;
import x1.m_2;

public final class BreathingPresetLambda implements o_2 {
    // Selects which composable the call is forwarded to
    public final int variant;
    public final long value;
    /**
     * The runtime type must match variant: an i2_2 for 0 and a WellnessBreathingPreset otherwise,
     * or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public BreathingPresetLambda(int variant, long value, Object target) {
        this.variant = variant;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                i2_2 valueState = (i2_2) this.target;
                u_2 scope = (u_2) obj;
                m_2 composer = (m_2) obj2;
                // A null third argument throws NullPointerException here while unboxing, before
                // any builder runs.
                int intValue = (Integer) obj3;
                return NutritionComponentsKt.stateCardContent(this.value, valueState, scope, composer, intValue);
            default:
                WellnessBreathingPreset preset = (WellnessBreathingPreset) this.target;
                r_2 scope2 = (r_2) obj;
                m_2 composer2 = (m_2) obj2;
                int intValue2 = (Integer) obj3;
                return WellnessCardsKt.breathingPresetContent(this.value, preset, scope2, composer2, intValue2);
        }
    }
}
