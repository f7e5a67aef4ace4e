/*
 * Packages one of four no-argument actions, each capturing a Navigator plus up to four other
 * values, and runs the chosen one on invoke. The kind set by the constructor overload picks the
 * target: 0 the WaterEntryCard callback, 1 the HydrationView callback, 2 the MacroTargetDialog
 * callback and 3 ReportUserSheetKt.submitReportByEmail. Slots value1 to value4 hold different
 * types for each kind, so invoke casts each slot back to the type its constructor stored there.
 */
package com.zaltero.android.ui.screens.dashboard;

import android.content.Context;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.WaterEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;

import java.util.List;

public final class DashboardActionLambda implements ic.a_2 {
    public final int kind;
    public final Object value1;
    public final Object value2;
    public final Object value3;
    public final Object value4;
    /**
     * This is the only slot with a fixed type, because every constructor receives a Navigator and
     * every branch forwards it.
     */
    public final Navigator value5;

    public DashboardActionLambda(Context context, String str, String str2, String str3, Navigator navigator) {
        this.kind = 3;
        this.value1 = context;
        this.value2 = str;
        this.value3 = str2;
        this.value4 = str3;
        this.value5 = navigator;
    }

    /**
     * Stores the state in value4 and the navigator in value5, so invoke passes them back in
     * constructor order: quickAmount, hydrationManager, gamificationManager, navigator, state.
     */
    public DashboardActionLambda(WaterEntry.QuickAmount quickAmount, HydrationManager hydrationManager, GamificationManager gamificationManager, Navigator navigator, x1.x0_2 state) {
        this.kind = 0;
        this.value1 = quickAmount;
        this.value2 = hydrationManager;
        this.value3 = gamificationManager;
        this.value5 = navigator;
        this.value4 = state;
    }

    /**
     * Slots are filled out of order, with state2 in value1 and valueState in value3. Branch 1
     * reads value2, value5, value4, value1, value3, which restores the parameter order.
     */
    public DashboardActionLambda(HydrationManager hydrationManager, Navigator navigator, x1.x0_2 state, x1.x0_2 state2, x1.u0_2 valueState) {
        this.kind = 1;
        this.value2 = hydrationManager;
        this.value5 = navigator;
        this.value4 = state;
        this.value1 = state2;
        this.value3 = valueState;
    }

    public DashboardActionLambda(NutritionService nutritionService, List list, Navigator navigator, x1.x0_2 state, x1.x0_2 state2) {
        this.kind = 2;
        this.value1 = nutritionService;
        this.value2 = list;
        this.value5 = navigator;
        this.value4 = state;
        this.value3 = state2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DashboardWidgetsKt.WaterEntryCard$lambda$34((WaterEntry.QuickAmount) this.value1, (HydrationManager) this.value2, (GamificationManager) this.value3, this.value5, (x1.x0_2) this.value4);
            case 1:
                return HydrationViewKt.HydrationView$lambda$7$lambda$6((HydrationManager) this.value2, this.value5, (x1.x0_2) this.value4, (x1.x0_2) this.value1, (x1.u0_2) this.value3);
            case 2:
                return MealTemplatesViewKt.MacroTargetDialog$lambda$27$lambda$26$lambda$24((NutritionService) this.value1, (List) this.value2, this.value5, (x1.x0_2) this.value4, (x1.x0_2) this.value3);
            // Reached only by kind 3, from the Context overload, because the other constructors
            // set 0, 1 or 2.
            default:
                return ReportUserSheetKt.submitReportByEmail((Context) this.value1, (String) this.value2, (String) this.value3, (String) this.value4, this.value5);
        }
    }
}
