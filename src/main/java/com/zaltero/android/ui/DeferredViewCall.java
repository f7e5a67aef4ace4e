/*
 * Lets one no-argument callback class drive thirty different screen actions, each of which gets
 * the same captured state. The index set at construction picks the handler, and invoke returns
 * whatever that handler returns. The cases are numbered in sequence from 0 to 28, with a default
 * for the rest. Adding or reordering a case therefore changes which handler an existing index
 * reaches, so code that builds these objects must keep its index values in step with this table.
 */
package com.zaltero.android.ui;

import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.ai.HealthChatViewKt;
import com.zaltero.android.ui.screens.ai.MealScannerViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import ic.a_2;

import x1.x0_2;

/** A no-argument callback over one captured state; {@code index} selects the target function. */
public final class DeferredViewCall implements a_2 {
    public final int index;

    /**
     * Passed unchanged to every handler. All thirty handlers take this same type, so no cast is
     * needed here.
     */
    public final x0_2 owner;

    public DeferredViewCall(x0_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Handlers are grouped by screen: 0 and 1 for the main tab view, 2 for the insights view,
        // 3 to 6 for the chat view, 7 and 8 for the meal scanner, and so on up to 26 to 29 for the
        // nutrition view.
        switch (this.index) {
            case 0: return MainTabViewKt.onShowSheet(this.owner);
            case 1: return MainTabViewKt.onHideSheet(this.owner);
            case 2: return AIInsightsViewKt.onRefresh(this.owner);
            case 3: return HealthChatViewKt.onSend(this.owner);
            case 4: return HealthChatViewKt.onClear(this.owner);
            case 5: return HealthChatViewKt.onDismiss(this.owner);
            case 6: return HealthChatViewKt.onRetry(this.owner);
            case 7: return MealScannerViewKt.onClose(this.owner);
            case 8: return MealScannerViewKt.onRetake(this.owner);
            case 9: return HydrationComponentsKt.onExpand(this.owner);
            case 10: return HydrationComponentsKt.onCollapse(this.owner);
            case 11: return HydrationViewKt.onAddClick(this.owner);
            case 12: return HydrationViewKt.onHistoryClick(this.owner);
            case 13: return HydrationViewKt.onGoalClick(this.owner);
            case 14: return HydrationViewKt.onDismissRequest(this.owner);
            case 15: return HydrationViewKt.onConfirm(this.owner);
            case 16: return WaterScannerViewKt.onClose(this.owner);
            case 17: return FoodSearchViewKt.onClearQuery(this.owner);
            case 18: return FoodSearchViewKt.onShowCustomFood(this.owner);
            case 19: return FoodSearchViewKt.onHideCustomFood(this.owner);
            case 20: return FoodSearchViewKt.onDismiss(this.owner);
            case 21: return MealTemplatesViewKt.onCreateTemplate(this.owner);
            case 22: return MealTemplatesViewKt.onDismissCreate(this.owner);
            case 23: return MealTemplatesViewKt.onShowDelete(this.owner);
            case 24: return MealTemplatesViewKt.onDismissDelete(this.owner);
            case 25: return MealTemplatesViewKt.onDismiss(this.owner);
            case 26: return NutritionViewKt.onShowSearch(this.owner);
            case 27: return NutritionViewKt.onHideSearch(this.owner);
            case 28: return NutritionViewKt.onShowScanner(this.owner);
            // Index 29 and any value outside 0 to 28 reach this handler.
            default: return NutritionViewKt.onHideScanner(this.owner);
        }
    }
}
