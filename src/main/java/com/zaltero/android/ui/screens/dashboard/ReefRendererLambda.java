/*
 * Forwards a captured ReefItem, j2.q_2 value, float, boolean and two ints to ReefRendererKt,
 * followed by the x1.m_2 and int invoke arguments. Kind 0 calls ReefItemBackdrop$lambda$2 and any
 * other kind calls ReefThumbnail$lambda$16, and both targets receive the same values in
 * constructor order.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefItem;

import j2.q_2;

public final class ReefRendererLambda implements ic.n_2 {
    public final int $changed;
    public final int $color;
    public final float $density;
    public final boolean $fillEmpty;
    public final ReefItem $item;
    public final q_2 $modifier;
    public final int kind;

    /**
     * Kind is taken as the last argument rather than fixed, so this one constructor serves both
     * targets.
     */
    public ReefRendererLambda(ReefItem reefItem, q_2 modifier, float f, boolean z, int i, int i2, int i3) {
        this.kind = i3;
        this.$item = reefItem;
        this.$modifier = modifier;
        this.$density = f;
        this.$fillEmpty = z;
        this.$changed = i;
        this.$color = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return ReefRendererKt.ReefItemBackdrop$lambda$2(this.$item, this.$modifier, this.$density, this.$fillEmpty, this.$changed, this.$color, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                return ReefRendererKt.ReefThumbnail$lambda$16(this.$item, this.$modifier, this.$density, this.$fillEmpty, this.$changed, this.$color, composer2, intValue2);
        }
    }
}
