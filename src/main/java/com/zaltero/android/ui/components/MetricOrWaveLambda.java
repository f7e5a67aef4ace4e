/*
 * Packs the arguments for one of two content calls into one object whose invoke forwards them
 * along with the composer and changed values it receives. The constructor used fixes kind, and
 * invoke switches on kind to rebuild the exact argument order of the chosen target.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.models.BreathingPhase;
import com.zaltero.android.models.HealthMetric;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;

import ic.n_2;

import j2.q_2;

import x1.m_2;

/**
 * Merged two-argument (composer, changed) lambdas for the small metric card
 * (SmallComponents) and the breathing wave (OceanWaveView).
 *  0 = small metric card (HealthMetric)
 *  1 = breathing wave (BreathingPhase)
 */
public final class MetricOrWaveLambda implements n_2 {
    /**
     * Set only by the constructors, to 0 or 1, so the default branch in invoke serves kind 1.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final double scale;
    public final q_2 modifier;
    public final int firstInt;
    public final int secondInt;

    /**
     * Takes modifier before flag and scale, matching the metric card's order, yet stores them in
     * the same fields as the other constructor.
     */
    public MetricOrWaveLambda(HealthMetric target, q_2 modifier, boolean flag, double scale, int firstInt, int secondInt) {
        this.kind = 0;
        this.target = target;
        this.modifier = modifier;
        this.flag = flag;
        this.scale = scale;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    public MetricOrWaveLambda(BreathingPhase target, boolean flag, double scale, q_2 modifier, int firstInt, int secondInt) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.scale = scale;
        this.modifier = modifier;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                HealthMetric metric = (HealthMetric) target;
                m_2 composer = (m_2) composerObj;
                // The cast and unboxing throw if changedObj is null or not an Integer.
                int changed = (Integer) changedObj;
                return SmallComponentsKt.metricCardRecompose(metric, modifier, flag, scale, firstInt, secondInt, composer, changed);
            }
            default: {
                BreathingPhase phase = (BreathingPhase) target;
                m_2 composer = (m_2) composerObj;
                int changed = (Integer) changedObj;
                // Passes flag and scale before modifier, unlike case 0, because that is the wave
                // function's parameter order.
                return OceanWaveViewKt.renderOceanWave(phase, flag, scale, modifier, firstInt, secondInt, composer, changed);
            }
        }
    }
}
