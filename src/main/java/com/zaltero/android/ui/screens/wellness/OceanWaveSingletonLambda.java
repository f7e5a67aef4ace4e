/*
 * Adapts a four-argument callback to renderBreathingInstruction by casting each argument, in
 * order, to h_2, BreathingPhase, m_2 and Integer. It holds no fields, so every call depends only
 * on its arguments.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.models.BreathingPhase;

import ic.p_2;

import v0.h_2;

import x1.m_2;

public final class OceanWaveSingletonLambda implements p_2 {
    @Override
    public final Object invoke(Object parameter1, Object parameter2, Object parameter3, Object parameter4) {
        return ComposableSingletons$OceanWaveViewKt.renderBreathingInstruction((h_2) parameter1, (BreathingPhase) parameter2, (m_2) parameter3, (Integer) parameter4);
    }
}
