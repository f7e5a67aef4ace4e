/*
 * Captures one boolean and routes a single invoke argument, together with that boolean, to one of
 * nine callbacks chosen by the caller-supplied kind. Kinds 0 to 2 go to the ReefThumbnail
 * callbacks taking q2.h0_2, 3 and 4 to the CrossModalSlider ones, 5 to CookieKt.c, and 6 to 8 to
 * the OverlayBottomSheet ones.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import io.ktor.http.CookieKt;

import t1.p2_2;

public final class FlagActionLambda implements ic.k_2 {
    public final int kind;
    public final boolean selected;

    /**
     * Kind is not range-checked, so any value other than 0 to 7, including negatives, falls to the
     * default branch.
     */
    public FlagActionLambda(boolean z, int i) {
        this.kind = i;
        this.selected = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ReefRendererKt.ReefThumbnail$lambda$7$lambda$6(this.selected, (q2.h0_2) obj);
            case 1:
                return ReefRendererKt.ReefThumbnail$lambda$11$lambda$10(this.selected, (q2.h0_2) obj);
            case 2:
                return ReefRendererKt.ReefThumbnail$lambda$14$lambda$13(this.selected, (q2.h0_2) obj);
            case 3:
                // Integer-taking targets receive the argument first and the flag second, the
                // reverse of the other branches.
                return MoodCheckInViewKt.CrossModalSlider$lambda$29$lambda$28$lambda$15((Integer) obj, this.selected);
            case 4:
                return MoodCheckInViewKt.CrossModalSlider$lambda$29$lambda$28$lambda$16((Integer) obj, this.selected);
            case 5:
                return CookieKt.c(this.selected, (tb.k_2) obj);
            case 6:
                return NavigationKt.OverlayBottomSheet$lambda$7$lambda$6(this.selected, (p2_2) obj);
            case 7:
                return NavigationKt.OverlayBottomSheet$lambda$23$lambda$19((Integer) obj, this.selected);
            default:
                return NavigationKt.OverlayBottomSheet$lambda$23$lambda$20((Integer) obj, this.selected);
        }
    }
}
