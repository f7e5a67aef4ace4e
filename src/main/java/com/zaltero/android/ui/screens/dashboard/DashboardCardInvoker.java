/*
 * Bundles a text, a long value, a mode and one extra object so that a two-argument invoke can draw
 * one of three card bodies from different screen files. The extra object is a String for selectors
 * 0 and 1 and an ic.a_2 for the rest, and each constructor fixes which kind it stores. A mismatch,
 * such as selector 0 with an ic.a_2, fails with ClassCastException at invoke time.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.profile.ProfileCardsKt;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;

public final class DashboardCardInvoker implements ic.n_2 {
   // Picks which card body this instance runs.
   public final int selector;
   public final String text;
   public final long value;
   // Second text for selectors 0 and 1, a click callback otherwise.
   public final Object secondary;
   public final int mode;

   /**
    * Always sets selector 2, so an instance built this way reaches only recomposeHeaderPill.
    */
   public DashboardCardInvoker(String text, long value, ic.a_2 action, int mode) {
      this.selector = 2;
      this.text = text;
      this.value = value;
      this.secondary = action;
      this.mode = mode;
   }

   /**
    * Selector must be 0 or 1 for secondaryText to be read back as a String; any other value routes
    * to the header pill branch, where the String fails the ic.a_2 cast.
    */
   public DashboardCardInvoker(String text, String secondaryText, int mode, int selector, long value) {
      this.selector = selector;
      this.text = text;
      this.secondary = secondaryText;
      this.value = value;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      x1.m_2 composer;
      String secondaryText;
      switch (this.selector) {
         case 0:
            secondaryText = (String)this.secondary;
            composer = (x1.m_2)composerArg;
            return ReefRendererKt.statBadgeContent(this.text, secondaryText, this.value, this.mode, composer, (Integer)changedArg);
         case 1:
            secondaryText = (String)this.secondary;
            composer = (x1.m_2)composerArg;
            return OceanWaveViewKt.renderRewardBadge(this.text, secondaryText, this.value, this.mode, composer, (Integer)changedArg);
         default:
            ic.a_2 action = (ic.a_2)this.secondary;
            composer = (x1.m_2)composerArg;
            return ProfileCardsKt.recomposeHeaderPill(this.text, this.value, action, this.mode, composer, (Integer)changedArg);
      }
   }
}
