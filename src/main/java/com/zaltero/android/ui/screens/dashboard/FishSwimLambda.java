/*
 * Defers one of two ReefRendererKt content calls until invoked with an x1.m_2 and an Integer. Kind
 * 0, from the SwimmingFish overload, calls ownedFishContent$lambda$4, and kind 1, from the
 * float-first overload, calls staticBackgroundContent$lambda$6. Each branch forwards the captured
 * values in the order its constructor took them, followed by the two invoke arguments.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.SwimmingFish;

import j2.q_2;

public final class FishSwimLambda implements ic.n_2 {
    public final int $changed;
    public final int $changed1;
    public final float $depth;
    public final float $swimProgress;
    /**
     * Holds the SwimmingFish for kind 0 and the j2.q_2 value for kind 1, and invoke casts it back
     * to match.
     */
    public final Object $this_FishSwim;
    public final int kind;

    public FishSwimLambda(float f, float f2, q_2 modifier, int i, int i2) {
        this.kind = 1;
        this.$depth = f;
        this.$swimProgress = f2;
        this.$this_FishSwim = modifier;
        this.$changed = i;
        this.$changed1 = i2;
    }

    public FishSwimLambda(SwimmingFish swimmingFish, int i, float f, float f2, int i2) {
        this.kind = 0;
        this.$this_FishSwim = swimmingFish;
        this.$changed = i;
        this.$depth = f;
        this.$swimProgress = f2;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SwimmingFish swimmingFish = (SwimmingFish) this.$this_FishSwim;
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return ReefRendererKt.ownedFishContent$lambda$4(swimmingFish, this.$changed, this.$depth, this.$swimProgress, this.$changed1, composer, intValue);
            default:
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                // Any kind other than 0 reaches this branch and casts $this_FishSwim to q_2.
                return ReefRendererKt.staticBackgroundContent$lambda$6(this.$depth, this.$swimProgress, (q_2) this.$this_FishSwim, this.$changed, this.$changed1, composer2, intValue2);
        }
    }
}
