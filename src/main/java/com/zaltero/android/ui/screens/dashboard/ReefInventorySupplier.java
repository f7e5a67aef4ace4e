/*
 * Binds a ReefInventoryManager and an x1.x0_2 state into a no-argument callback that runs one of
 * three inventory actions.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;

public final class ReefInventorySupplier implements ic.a_2 {
   // Picks which inventory action this instance runs.
   public final int selector;
   public final ReefInventoryManager inventory;
   public final x1.x0_2 state;

   public ReefInventorySupplier(ReefInventoryManager inventory, x1.x0_2 state, int selector) {
      this.selector = selector;
      this.inventory = inventory;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // 0 dismisses newly earned items in the coral reef view, 1 runs the editor purchase action,
      // and any other selector runs the editor inventory action. All three receive the same
      // inventory and state.
      switch (this.selector) {
         case 0:
            return CoralReefViewKt.dismissNewlyEarnedItems(this.inventory, this.state);
         case 1:
            return ReefEditorViewKt.reefPurchaseAction(this.inventory, this.state);
         default:
            return ReefEditorViewKt.inventoryAction(this.inventory, this.state);
      }
   }
}
