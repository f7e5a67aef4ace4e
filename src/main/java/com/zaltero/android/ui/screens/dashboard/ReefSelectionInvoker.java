/*
 * Binds one object to a single-argument callback that dispatches, by selector, to one of six reef
 * drawing, layout or selection functions.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.ReefItem;
import com.zaltero.android.models.ReefVisualState;

import g3.n0_2;

public final class ReefSelectionInvoker implements ic.k_2 {
   // Picks which single-argument body this instance runs.
   public final int selector;
   /**
    * Its type depends on selector: x1.i2_2, ReefInventoryManager, SwimPose, ReefVisualState,
    * ReefItem or g3.o0_2 for 0 to 5 in turn.
    */
   public final Object target;

   public ReefSelectionInvoker(int selector, Object target) {
      this.selector = selector;
      this.target = target;
   }

   @Override
   public final Object invoke(Object argument) {
      // The invoke argument is also cast per branch: s2.f_2 for 0 and 3, ReefItem for 1, q2.h0_2
      // for 2 and 4, and g3.n0_2 otherwise. Selectors above 5 also take the last branch.
      switch (this.selector) {
         case 0:
            return CoralReefViewKt.drawReefLayer((x1.i2_2)this.target, (s2.f_2)argument);
         case 1:
            return ReefEditorViewKt.selectReefItem((ReefInventoryManager)this.target, (ReefItem)argument);
         case 2:
            return ReefRendererKt.applySwimPose((SwimPose)this.target, (q2.h0_2)argument);
         case 3:
            return ReefRendererKt.drawVisualState((ReefVisualState)this.target, (s2.f_2)argument);
         case 4:
            return ReefRendererKt.applyItemTransform((ReefItem)this.target, (q2.h0_2)argument);
         default:
            return ReefRendererKt.placeReefContent((g3.o0_2)this.target, (n0_2)argument);
      }
   }
}
