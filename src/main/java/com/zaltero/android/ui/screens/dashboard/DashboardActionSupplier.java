/*
 * Wraps a HealthKitManager and an ef.a0_2 value so that a no-argument invoke can run one of two
 * DashboardViewKt health requests, chosen by selector.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.health.HealthKitManager;

public final class DashboardActionSupplier implements ic.a_2 {
   // Picks which health request this instance runs.
   public final int selector;
   public final ef.a0_2 scope;
   public final HealthKitManager healthKit;

   public DashboardActionSupplier(ef.a0_2 scope, HealthKitManager healthKit, int selector) {
      this.selector = selector;
      this.scope = scope;
      this.healthKit = healthKit;
   }

   @Override
   public final Object invoke() {
      // Only 0 reaches requestHealthAuthorization; any other selector calls requestHealthAccess.
      // Both receive healthKit first, then scope.
      switch (this.selector) {
         case 0:
            return DashboardViewKt.requestHealthAuthorization(this.healthKit, this.scope);
         default:
            return DashboardViewKt.requestHealthAccess(this.healthKit, this.scope);
      }
   }
}
