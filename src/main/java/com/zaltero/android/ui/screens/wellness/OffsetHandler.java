/*
 * Captures a key and an x/y offset and, when invoked with an f_2, draws the wheel ring through
 * drawWheelRing.
 */
package com.zaltero.android.ui.screens.wellness;

import ic.k_2;

import s2.f_2;

public final class OffsetHandler implements k_2 {
    public final long key;
    public final float offsetX;
    public final float offsetY;

    public OffsetHandler(final float offsetX, final float offsetY, final long key) {
        this.key = key;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(final Object p1) {
        // The call takes key first, unlike the constructor, which takes it last.
        Object rez = MoodWheelViewKt.drawWheelRing(key, offsetX, offsetY, (f_2) p1);
        return rez;
    }
}
