/*
 * A two-argument callback holding a ReefCreature and an index. Invoke forwards them with the
 * call-time arguments to ReefRendererKt.permanentResidentContent for kind 0, or to
 * ProfileCardsKt.recomposeCreatureItem for any other kind.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefCreature;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

public final class ReefCreatureCardLambda implements ic.n_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final ReefCreature creature;
    public final int index;

    public ReefCreatureCardLambda(ReefCreature creature, int index, int kind) {
        this.kind = kind;
        this.creature = creature;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Both branches pass identical arguments, so the kinds differ only in the target function,
        // and the creature is not checked for null here.
        switch (kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return ReefRendererKt.permanentResidentContent(creature, index, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return ProfileCardsKt.recomposeCreatureItem(creature, index, composer2, intValue2);
        }
    }
}
