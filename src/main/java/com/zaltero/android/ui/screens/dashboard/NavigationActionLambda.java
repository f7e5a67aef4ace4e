/*
 * Binds a Navigator to one of six no-argument callbacks chosen by the caller's kind and runs that
 * callback on invoke. Kind 0 selects the CreatureIndexView callback, 1 NutritionSummaryCard, 2
 * MoodTrackingCard, 3 SleepHistoryRow, and 4 and 5 two ReefEditorView callbacks.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.navigation.Navigator;

public final class NavigationActionLambda implements ic.a_2 {
    public final Navigator $navigator;
    public final int kind;

    public NavigationActionLambda(Navigator navigator, int i) {
        this.kind = i;
        this.$navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CreatureIndexViewKt.CreatureIndexView$lambda$10$lambda$9$lambda$7$lambda$4$lambda$3(this.$navigator);
            case 1:
                return DashboardWidgetsKt.NutritionSummaryCard$lambda$16$lambda$13$lambda$12(this.$navigator);
            case 2:
                return DashboardWidgetsKt.MoodTrackingCard$lambda$35$lambda$31$lambda$30(this.$navigator);
            case 3:
                return LogSleepViewKt.SleepHistoryRow$lambda$32$lambda$31$lambda$30$lambda$28$lambda$27$lambda$26$lambda$25(this.$navigator);
            case 4:
                return ReefEditorViewKt.ReefEditorView$lambda$10$lambda$9$lambda$6$lambda$4$lambda$3(this.$navigator);
            // Serves kind 5 and every value not matched above, because the constructor does not
            // validate kind.
            default:
                return ReefEditorViewKt.ReefEditorView$lambda$23$lambda$15$lambda$14(this.$navigator);
        }
    }
}
