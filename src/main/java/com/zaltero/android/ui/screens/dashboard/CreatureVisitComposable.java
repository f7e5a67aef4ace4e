/*
 * One two-argument callback class serves two screens. Kind 0 treats subject as a ReefCreature and
 * renders through CreatureIndexViewKt.recomposeCreatureGridItem; any other kind treats it as a
 * ReefLayoutDTO and calls ReefVisitViewKt.renderVisitedReef. Both branches pass the captured
 * enabled flag and index unchanged.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.ReefLayoutDTO;
import com.zaltero.android.models.ReefCreature;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;

public final class CreatureVisitComposable implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    /**
     * Typed only as Object, so its real type must match kind; a mismatch surfaces as a
     * ClassCastException inside invoke, not at construction.
     */
    public final Object subject;
    public final boolean enabled;
    public final int index;

    public CreatureVisitComposable(Object subject, boolean enabled, int index, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.enabled = enabled;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                ReefCreature reefCreature = (ReefCreature) subject;
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return CreatureIndexViewKt.recomposeCreatureGridItem(reefCreature, enabled, index, composer, intValue);
            default:
                ReefLayoutDTO reefLayoutDTO = (ReefLayoutDTO) subject;
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return ReefVisitViewKt.renderVisitedReef(reefLayoutDTO, enabled, index, composer2, intValue2);
        }
    }
}
