/*
 * Lets a three-argument invoke render one of two DashboardViewKt list items, an error item or a
 * health prompt item, from a stored HealthKitManager and ef.a0_2 value.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.health.HealthKitManager;

public final class DashboardPanelInvoker implements ic.o_2 {
   // Picks which panel body this instance runs; set by the constructor used.
   public final int selector;
   public final HealthKitManager healthKit;
   public final ef.a0_2 scope;

   /**
    * The two constructors differ only in parameter order. Passing healthKit first gives selector 0
    * (renderErrorItem); passing scope first gives selector 1 (renderHealthPromptItem).
    */
   public DashboardPanelInvoker(HealthKitManager healthKit, ef.a0_2 scope) {
      this.selector = 0;
      this.healthKit = healthKit;
      this.scope = scope;
   }

   public DashboardPanelInvoker(ef.a0_2 scope, HealthKitManager healthKit) {
      this.selector = 1;
      this.scope = scope;
      this.healthKit = healthKit;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      // All three arguments are cast before the switch, so a wrong type fails before any branch is
      // chosen.
      int selected = this.selector;
      d1.c_2 itemScope = (d1.c_2)scopeArg;
      x1.m_2 composer = (x1.m_2)composerArg;
      int changed = (Integer)changedArg;
      switch (selected) {
         case 0:
            return DashboardViewKt.renderErrorItem(this.healthKit, this.scope, itemScope, composer, changed);
         default:
            return DashboardViewKt.renderHealthPromptItem(this.healthKit, this.scope, itemScope, composer, changed);
      }
   }
}
