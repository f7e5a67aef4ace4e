/*
 * Holds a ReefInventoryManager and, on a no-argument invoke, returns loadItems for kind 0 or
 * loadBoosts for any other kind. Both come from the same nested ReefEditorView class, so one class
 * serves both lookups.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;

public final class ReefInventoryLambda implements ic.a_2 {
    public final ReefInventoryManager $inventoryManager;
    public final int kind;

    public ReefInventoryLambda(ReefInventoryManager reefInventoryManager, int i) {
        this.kind = i;
        this.$inventoryManager = reefInventoryManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReefEditorViewKt$ReefEditorView$5$1$5$1.loadItems(this.$inventoryManager);
            default:
                return ReefEditorViewKt$ReefEditorView$5$1$5$1.loadBoosts(this.$inventoryManager);
        }
    }
}
