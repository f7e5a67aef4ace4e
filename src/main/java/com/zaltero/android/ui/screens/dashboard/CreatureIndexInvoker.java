/*
 * Captures the grid arguments once at construction and replays them on every invoke call. They go
 * to CreatureIndexViewKt.creatureGridScreen after the three call-time arguments are cast.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefManager;

import java.util.List;

public final class CreatureIndexInvoker implements ic.o_2 {

    public final int slotIndex;
    public final int columnCount;
    public final double scale;
    public final List creatures;
    public final ReefManager manager;
    public final x1.x0_2 callback;

    /**
     * Scale comes first here but third in the forwarded call, so callers must follow this
     * constructor's order rather than the target's.
     */
    public CreatureIndexInvoker(double scale, int slotIndex, int columnCount, ReefManager reefManager, List list, x1.x0_2 callback) {
        this.slotIndex = slotIndex;
        this.columnCount = columnCount;
        this.scale = scale;
        creatures = list;
        manager = reefManager;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The third argument must be a non-null Integer, because calling intValue on null throws
        // NullPointerException before the target runs.
        return CreatureIndexViewKt.creatureGridScreen(slotIndex, columnCount, scale, creatures, manager, callback, (c1.y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
    }
}
