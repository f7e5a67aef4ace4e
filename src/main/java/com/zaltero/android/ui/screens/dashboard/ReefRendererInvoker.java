/*
 * Carries a float, a long and two ints so that a two-argument invoke can draw either sea urchin
 * content (selector 0) or shell content (any other selector) from ReefRendererKt. All four fields
 * are passed to both functions in the same order.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class ReefRendererInvoker implements ic.n_2 {
   // Picks which renderer body this instance runs.
   public final int selector;
   public final float scale;
   public final long seed;
   public final int count;
   public final int mode;

   public ReefRendererInvoker(float scale, long seed, int count, int mode, int selector) {
      this.selector = selector;
      this.scale = scale;
      this.seed = seed;
      this.count = count;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      x1.m_2 composer;
      // Both branches cast the first argument to x1.m_2 and unbox the second, so the argument
      // contract is the same whichever renderer is chosen.
      switch (this.selector) {
         case 0:
            composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            return ReefRendererKt.seaUrchinContent(this.scale, this.seed, this.count, this.mode, composer, changed);
         default:
            composer = (x1.m_2)composerArg;
            int changedFlags = (Integer)changedArg;
            return ReefRendererKt.shellContent(this.scale, this.seed, this.count, this.mode, composer, changedFlags);
      }
   }
}
