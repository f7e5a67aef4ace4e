/*
 * Holds two floats stored as offsetX and offsetY and passes both, in that order, with the invoke
 * argument to a reef item resize, a time picker offset or a creature helper, picked by kind.
 */
package com.zaltero.android.managers;

import com.zaltero.android.models.PlacedReefItem;
import com.zaltero.android.ui.components.CircularTimePickerKt;
import com.zaltero.android.ui.screens.dashboard.CreatureAnimationKt;

import ic.k_2;

/**
 * Runs one of several callbacks bound to two float values, chosen by {@code kind}.
 */
public final class ScaledAnimationFunction implements k_2 {
    public final int kind;
    public final float offsetX;
    public final float offsetY;

    /**
     * The floats come first and kind last; offsetX takes the first float, so
     * ScaledAnimationFunction(3f, 5f, 0) resizes with offsetX 3 and offsetY 5.
     */
    public ScaledAnimationFunction(float f, float f2, int i) {
        this.kind = i;
        this.offsetX = f;
        this.offsetY = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ReefInventoryManager.resizeFocusedPlaceable(offsetX, offsetY, (PlacedReefItem) obj);
            case 1:
                return CircularTimePickerKt.applyPickerOffset(offsetX, offsetY, (d4.b_2) obj);
            // Any kind but 0 or 1 runs the creature helper.
            default:
                return CreatureAnimationKt.drawWithOffset(offsetX, offsetY, (s2.d_2) obj);
        }
    }
}
