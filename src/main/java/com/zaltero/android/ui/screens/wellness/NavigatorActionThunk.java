/*
 * Wraps a Navigator in a no-argument action that, on invoke, runs one of five dismiss handlers
 * picked by the variant set at construction.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;

public final class NavigatorActionThunk implements a_2 {
    // Selects which action this instance runs.
    public final int variant;
    public final Navigator navigator;

    public NavigatorActionThunk(final Navigator navigator, final int variant) {
        this.variant = variant;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        final int local = this.variant;
        Object object = switch (local) {
            case 0 -> JournalEntryViewKt.dismissScreen(navigator);
            case 1 -> JournalEntryViewKt.dismissMoodPicker(navigator);
            case 2 -> MoodCheckInViewKt.dismissCheckIn(navigator);
            case 3 -> MoodCheckInViewKt.dismissAfterDone(navigator);
            // Variant 4 lands here, as does every value outside 0 to 3, such as a negative one.
            default -> WellnessViewKt.dismissNavigator(navigator);
        };
        return object;
    }
}
