/*
 * Holds a slot index, column count and scale, and forwards them to
 * CreatureIndexViewKt.collectionProgressHeaderItem on each invoke, together with the call-time
 * scope, the second argument and the unboxed Integer.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class CreatureIndexTripleLambda implements ic.o_2 {

    public final int slotIndex;
    public final int columnCount;
    public final double scale;

    public CreatureIndexTripleLambda(double scale, int slotIndex, int columnCount) {
        this.slotIndex = slotIndex;
        this.columnCount = columnCount;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return CreatureIndexViewKt.collectionProgressHeaderItem(slotIndex, columnCount, scale, (e1.j_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
    }
}
