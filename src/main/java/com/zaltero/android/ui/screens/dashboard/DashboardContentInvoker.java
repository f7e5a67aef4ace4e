/*
 * Captures a DashboardViewModel, a HealthKitManager, an ef.a0_2 value and nine x1.x0_2 values. A
 * three-argument invoke passes all of them, together with its own arguments, to
 * DashboardViewKt.renderDashboardBody. There is no selector, so every call goes to that one
 * function.
 */
package com.zaltero.android.ui.screens.dashboard;

import app.ui.r_2;

import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.viewmodels.DashboardViewModel;

public final class DashboardContentInvoker implements ic.o_2 {
   public final DashboardViewModel viewModel;
   public final HealthKitManager healthKit;
   public final ef.a0_2 launcher;
   public final x1.x0_2 state1;
   public final x1.x0_2 state2;
   public final x1.x0_2 state3;
   public final x1.x0_2 state4;
   public final x1.x0_2 state5;
   public final x1.x0_2 state6;
   public final x1.x0_2 state7;
   public final x1.x0_2 state8;
   public final x1.x0_2 state9;

   /**
    * The constructor takes healthKit before viewModel, while the forwarded call lists viewModel
    * first. The nine states keep their order, 1 to 9, throughout.
    */
   public DashboardContentInvoker(HealthKitManager healthKit, DashboardViewModel viewModel, ef.a0_2 launcher, x1.x0_2 state1, x1.x0_2 state2, x1.x0_2 state3, x1.x0_2 state4, x1.x0_2 state5, x1.x0_2 state6, x1.x0_2 state7, x1.x0_2 state8, x1.x0_2 state9) {
      this.viewModel = viewModel;
      this.healthKit = healthKit;
      this.launcher = launcher;
      this.state1 = state1;
      this.state2 = state2;
      this.state3 = state3;
      this.state4 = state4;
      this.state5 = state5;
      this.state6 = state6;
      this.state7 = state7;
      this.state8 = state8;
      this.state9 = state9;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      // The first argument is cast to app.ui.r_2, the second to x1.m_2, and the third is unboxed
      // from Integer, so a null third argument throws NullPointerException.
      return DashboardViewKt.renderDashboardBody(this.viewModel, this.healthKit, this.launcher, this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, this.state8, this.state9, (r_2)scope, (x1.m_2)composer, (Integer)changed);
   }
}
