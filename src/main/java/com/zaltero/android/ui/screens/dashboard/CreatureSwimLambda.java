/*
 * Wraps one of two captured calls behind a single-argument invoke, with xOffset choosing the call:
 * 0 forwards the flag and a SwimPose to CreatureAnimationKt.applyPoseToGraphicsLayer$lambda$1, and
 * 1 forwards a StringBuilder, the flag and a byte to CodecsKt.c.
 */
package com.zaltero.android.ui.screens.dashboard;

import io.ktor.http.CodecsKt;

public final class CreatureSwimLambda implements ic.k_2 {
    public final boolean kind;
    public final Object pose;
    /**
     * Selects the invoke branch and is set only by the constructors: 1 for the StringBuilder
     * overload and 0 for the SwimPose overload.
     */
    public final int xOffset;

    public CreatureSwimLambda(StringBuilder sb, boolean z) {
        this.xOffset = 1;
        this.pose = sb;
        this.kind = z;
    }

    public CreatureSwimLambda(boolean z, SwimPose swimPose) {
        this.xOffset = 0;
        this.kind = z;
        this.pose = swimPose;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.xOffset) {
            case 0:
                return CreatureAnimationKt.applyPoseToGraphicsLayer$lambda$1(this.kind, (SwimPose) this.pose, (q2.h0_2) obj);
            default:
                // Unboxing the argument throws NullPointerException on null and ClassCastException
                // for anything that is not a Byte.
                return CodecsKt.c((StringBuilder) this.pose, this.kind, ((Byte) obj).byteValue());
        }
    }
}
