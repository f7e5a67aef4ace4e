/*
 * Captures two floats and one object, then on invoke forwards them with the argument to
 * ReefRendererKt. Kind 0 calls offsetForPose$lambda$2 with a SwimPose and a d4.b_2 argument, and
 * any other kind calls drawThemeBackground with a ReefTheme and an s2.f_2 argument.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.services.ReefTheme;

public final class ReefThemeLambda implements ic.k_2 {
    /**
     * Must hold a SwimPose when kind is 0 and a ReefTheme otherwise, or the cast in invoke throws.
     */
    public final Object $size;
    public final int kind;
    public final float xOffset;
    public final float y2;

    public ReefThemeLambda(float f, float f2, Object obj, int i) {
        this.kind = i;
        this.xOffset = f;
        this.y2 = f2;
        this.$size = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ReefRendererKt.offsetForPose$lambda$2(this.xOffset, this.y2, (SwimPose) this.$size, (d4.b_2) obj);
            default:
                return ReefRendererKt.drawThemeBackground(this.xOffset, this.y2, (ReefTheme) this.$size, (s2.f_2) obj);
        }
    }
}
