/*
 * Wraps one ReefCreature as a single-argument callback whose invoke hands the creature and the
 * argument to one of two draw routines, chosen by kind.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefCreature;

public final class CreatureSelectionHandler implements ic.k_2 {

    // Selects which draw routine this shared lambda forwards to
    public final int kind;
    public final ReefCreature creature;

    public CreatureSelectionHandler(ReefCreature reefCreature, int kind) {
        this.kind = kind;
        creature = reefCreature;
    }

    @Override
    public final Object invoke(Object drawScope) {
        // Only 0 picks drawRarityGradient; any other kind falls through to rareScaleLayer, and
        // each branch casts the argument to a different type.
        switch (kind) {
            case 0:
                return CreatureIndexViewKt.drawRarityGradient(creature, (s2.f_2) drawScope);
            default:
                return ReefRendererKt.rareScaleLayer(creature, (q2.h0_2) drawScope);
        }
    }
}
