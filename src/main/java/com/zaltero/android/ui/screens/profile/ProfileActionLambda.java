/*
 * Zero-argument a_2 that forwards a captured boolean and another a_2 to one of two functions.
 * Variant 0 calls the profile editor's skin-tile click handler; any other variant calls the
 * navigation sheet-dismiss function.
 */
package com.zaltero.android.ui.screens.profile;

import com.zaltero.android.ui.navigation.NavigationKt;

import ic.a_2;

public final class ProfileActionLambda implements a_2 {
    public final boolean state;
    public final int variant;
    public final a_2 value;

    public ProfileActionLambda(boolean z, a_2 actionSupplier, int i) {
        this.variant = i;
        this.state = z;
        this.value = actionSupplier;
    }

    @Override // ic.a_2
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return EditProfileViewKt.onSkinTileClick$lambda$7(this.state, this.value);
            default:
                return NavigationKt.dismissSheetIfHidden$lambda$0(this.state, this.value);
        }
    }
}
