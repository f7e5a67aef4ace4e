/*
 * Holds a creature's render inputs and, when invoked with two arguments, passes them along with
 * those inputs to one of two ReefRendererKt functions chosen by selector. The first argument is
 * cast to x1.m_2 and the second is unboxed from Integer, so any other argument types throw
 * ClassCastException.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefCreature;

import j2.q_2;

public final class CreatureRenderInvoker implements ic.n_2 {
   // Picks which creature renderer this instance runs.
   public final int selector;
   public final ReefCreature creature;
   public final q_2 renderParams;
   public final boolean flipped;
   public final int scale;
   public final int offset;

   public CreatureRenderInvoker(ReefCreature creature, q_2 renderParams, boolean flipped, int scale, int offset, int selector) {
      this.selector = selector;
      this.creature = creature;
      this.renderParams = renderParams;
      this.flipped = flipped;
      this.scale = scale;
      this.offset = offset;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      x1.m_2 composer;
      int changed;
      // Only selector 0 reaches creatureImageContent; every other value, negative ones included,
      // goes to creatureArtContent.
      switch (this.selector) {
         case 0:
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return ReefRendererKt.creatureImageContent(this.creature, this.renderParams, this.flipped, this.scale, this.offset, composer, changed);
         default:
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return ReefRendererKt.creatureArtContent(this.creature, this.renderParams, this.flipped, this.scale, this.offset, composer, changed);
      }
   }
}
