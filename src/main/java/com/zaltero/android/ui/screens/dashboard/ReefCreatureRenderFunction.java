/*
 * Binds one ReefCreature to a two-argument invoke that unpacks an m_2 composer and an int, then
 * renders the creature through one of three ReefRendererKt functions chosen by kind.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefCreature;

import ic.n_2;

import x1.m_2;

/** Shared two-argument lambda; {@code kind} selects which body runs. */
public final class ReefCreatureRenderFunction implements n_2 {
    public final int kind;

    public final ReefCreature creature;

    public ReefCreatureRenderFunction(ReefCreature creature, int kind) {
        this.kind = kind;
        this.creature = creature;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kindValue = this.kind;
        m_2 composer = (m_2) p1;
        // Unboxed before the switch, so every kind needs a non-null Integer here.
        int param = (int) p2;
        switch (kindValue) {
            case 0:
                return ReefRendererKt.creatureView(creature, composer, param);
            case 1:
                return ReefRendererKt.creatureOverlay(creature, composer, param);
            // Kinds other than 0 and 1 render the creature through residentCreatureSlotOne.
            default:
                return ReefRendererKt.residentCreatureSlotOne(creature, composer, param);
        }
    }
}
