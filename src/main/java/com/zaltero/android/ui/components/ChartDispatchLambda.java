/*
 * Wraps one double and, on a single-argument invoke, combines it with that argument through one of
 * five static functions chosen by mode. Mode 0 treats the argument as a Double, modes 1 to 3 as
 * f_2, and any other mode as h0_2.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.CreatureIndexViewKt;
import com.zaltero.android.ui.screens.dashboard.DashboardWidgetsKt;
import com.zaltero.android.ui.screens.dashboard.ReefRendererKt;

import ic.k_2;

import q2.h0_2;

import s2.f_2;

public final class ChartDispatchLambda implements k_2 {
    public final int mode;
    public final double value;

    public ChartDispatchLambda(double value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument's type must match the mode. For example, mode 0 with p0 = 2.5 calls
        // ChartsKt.sum(value, 2.5), and a null p0 in mode 0 throws NullPointerException from
        // doubleValue().
        switch (mode) {
            case 0:
                return ChartsKt.sum(value, ((Double) p0).doubleValue());
            case 1:
                return CreatureIndexViewKt.drawProgressRing(value, (f_2) p0);
            case 2:
                return DashboardWidgetsKt.miniCalorieRingCanvas(value, (f_2) p0);
            case 3:
                return DashboardWidgetsKt.miniWaterMeterCanvas(value, (f_2) p0);
            default:
                return ReefRendererKt.swayRotateLayer(value, (h0_2) p0);
        }
    }
}
