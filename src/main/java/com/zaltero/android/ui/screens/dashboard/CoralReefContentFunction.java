/*
 * Binds one x0_2 state to a three-argument invoke so it can serve as composable content. Kind 0
 * casts the first argument to a v0.q_2 scope and renders the coral reef overlay. Any other kind
 * casts it to an e1.j_2 scope and renders the creature index rarity filter. Each branch passes on
 * the state, scope, composer and changed value.
 */
package com.zaltero.android.ui.screens.dashboard;

import v0.q_2;

import e1.j_2;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

/** Shared three-argument lambda; {@code kind} selects which body runs. */
public final class CoralReefContentFunction implements o_2 {
    public final int kind;

    public final x0_2 state;

    public CoralReefContentFunction(x0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                q_2 contentScope = (q_2) p1;
                m_2 composer = (m_2) p2;
                // Unboxes the third argument, so a null here throws NullPointerException before
                // reefOverlayContent runs.
                int changed = (int) p3;
                return CoralReefViewKt.reefOverlayContent(state, contentScope, composer, changed);
            // Every kind other than 0 comes here and expects an e1.j_2 scope; handing it the
            // overlay's v0.q_2 scope throws ClassCastException.
            default:
                j_2 itemScope = (j_2) p1;
                m_2 itemComposer = (m_2) p2;
                int itemChanged = (int) p3;
                return CreatureIndexViewKt.rarityFilterContent(state, itemScope, itemComposer, itemChanged);
        }
    }
}
