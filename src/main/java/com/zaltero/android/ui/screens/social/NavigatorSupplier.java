/*
 * Turns a captured Navigator into a no-argument action, with classId choosing among seven calls.
 * Five go to ReportUserSheetKt and SocialViewKt to dismiss the report sheet, open social, privacy
 * or blocked-user settings, or dismiss. The other two pop through NavigationKt.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;

public final class NavigatorSupplier implements a_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final Navigator navigator;

    public NavigatorSupplier(Navigator navigator, int i) {
        this.classId = i;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 4 reach the sheet and settings calls and 5 reaches popNavigator. Id 6, or any
        // other unmatched value, reaches popFromNavBar.
        switch (this.classId) {
            case 0:
                return ReportUserSheetKt.dismissSheet(this.navigator);
            case 1:
                return SocialViewKt.openSocialSettings(this.navigator);
            case 2:
                return SocialViewKt.dismissNavigator(this.navigator);
            case 3:
                return SocialViewKt.openPrivacySettings(this.navigator);
            case 4:
                return SocialViewKt.openBlockedUsers(this.navigator);
            case 5:
                return NavigationKt.popNavigator(this.navigator);
            default:
                return NavigationKt.popFromNavBar(this.navigator);
        }
    }
}
