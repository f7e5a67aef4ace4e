/*
 * Pairs one stored object with an x1.x0_2 state so that a two-argument invoke can render either a
 * daily tip from a HealthInsight or the hydration sheet from a Navigator. The required type of the
 * object depends on selector: HealthInsight for 0 and Navigator for any other value; a mismatch
 * throws ClassCastException.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.ui.navigation.Navigator;

public final class InsightInvoker implements ic.n_2 {
   // Picks which content body this instance runs.
   public final int selector;
   public final Object target;
   public final x1.x0_2 state;

   public InsightInvoker(Object target, x1.x0_2 state, int selector) {
      this.selector = selector;
      this.target = target;
      this.state = state;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      x1.m_2 composer;
      switch (this.selector) {
         case 0:
            HealthInsight insight = (HealthInsight)this.target;
            composer = (x1.m_2)composerArg;
            // The second argument must be a non-null Integer, because unboxing null throws
            // NullPointerException.
            int changed = (Integer)changedArg;
            return DashboardViewKt.renderDailyTipContent(insight, this.state, composer, changed);
         default:
            Navigator navigator = (Navigator)this.target;
            composer = (x1.m_2)composerArg;
            int changedFlags = (Integer)changedArg;
            return DashboardWidgetsKt.hydrationSheetContent(navigator, this.state, composer, changedFlags);
      }
   }
}
