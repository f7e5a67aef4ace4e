/*
 * Holds a color and an i2_2 state and, on invoke, hands both plus the f_2 argument to one of three
 * canvas-drawing functions. Which one is chosen depends on switching_field.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import ic.k_2;

import s2.f_2;

import x1.i2_2;

public final class MacroRingRenderer implements k_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final long color;
    public final i2_2 state;

    /**
     * The third argument picks the drawing: 0 draws the calorie ring, 1 draws the macro ring, and
     * any other value draws the mini wave.
     */
    public MacroRingRenderer(long color, i2_2 state, int i) {
        this.switching_field = i;
        this.color = color;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                return MacroRingViewKt.drawCalorieRingCanvas(this.color, this.state, (f_2) obj);
            case 1:
                return MacroRingViewKt.drawMacroRingCanvas(this.color, this.state, (f_2) obj);
            default:
                return WellnessCardsKt.invokeMiniWaveCanvas(this.color, this.state, (f_2) obj);
        }
    }
}
