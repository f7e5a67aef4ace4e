/*
 * Forwards three stored objects and an int flags value, plus the two invoke arguments, to one of
 * seven section bodies in the reef editor, hydration, nutrition, friends, journal and wellness
 * files. The fields target, primary and secondary are untyped, and each branch casts them
 * differently: to ic.k_2 handlers, ic.a_2 actions, a String amount, a List, a FriendRequest, a
 * Mood or a JournalEntry. The parameter position each field fills also varies by branch, so the
 * constructor and the selector must agree with that branch's casts.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.FriendRequest;
import com.zaltero.android.models.JournalEntry;
import com.zaltero.android.models.Mood;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.nutrition.NutritionComponentsKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;
import com.zaltero.android.ui.screens.wellness.WellnessViewKt;

import java.util.List;

import tb.e_2;

public final class HomeSectionInvoker implements ic.n_2 {
   // Picks which section body this instance runs.
   public final int selector;
   public final Object target;
   public final Object primary;
   public final Object secondary;
   public final int flags;

   /**
    * For selectors 0 to 3, where primary and secondary are cast back to ic.k_2. Target must then
    * be a third ic.k_2 for 0, a String for 1, a List for 2 and a FriendRequest for 3.
    */
   public HomeSectionInvoker(Object target, ic.k_2 primary, ic.k_2 secondary, int flags, int selector) {
      this.selector = selector;
      this.target = target;
      this.primary = primary;
      this.secondary = secondary;
      this.flags = flags;
   }

   /**
    * For selectors 4 to 6, with primary and secondary first and target third. Target is declared
    * tb.e_2 here, and branches 4 to 6 cast it to ic.a_2, so the value passed must be both. Primary
    * is an ic.a_2 for 4, a Mood for 5 and a JournalEntry for 6.
    */
   public HomeSectionInvoker(Object primary, Object secondary, e_2 target, int flags, int selector) {
      this.selector = selector;
      this.primary = primary;
      this.secondary = secondary;
      this.target = target;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      x1.m_2 composer;
      int changed;
      // Selectors above 5, and negative ones, reach the journal swipe row branch.
      switch (this.selector) {
         case 0: {
            ic.k_2 firstHandler = (ic.k_2)this.primary;
            ic.k_2 secondHandler = (ic.k_2)this.secondary;
            // Target is passed last here, after the primary and secondary handlers.
            ic.k_2 thirdHandler = (ic.k_2)this.target;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return ReefEditorViewKt.shopTabLayout(firstHandler, secondHandler, thirdHandler, this.flags, composer, changed);
         }
         case 1: {
            // In branches 1 to 3, target fills the first parameter, ahead of the two handlers.
            String amount = (String)this.target;
            ic.k_2 firstHandler = (ic.k_2)this.primary;
            ic.k_2 secondHandler = (ic.k_2)this.secondary;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return HydrationComponentsKt.customAmountSheet(amount, firstHandler, secondHandler, this.flags, composer, changed);
         }
         case 2: {
            List items = (List)this.target;
            ic.k_2 firstHandler = (ic.k_2)this.primary;
            ic.k_2 secondHandler = (ic.k_2)this.secondary;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return NutritionComponentsKt.mealQuickLogTilesRecompose(items, firstHandler, secondHandler, this.flags, composer, changed);
         }
         case 3: {
            FriendRequest request = (FriendRequest)this.target;
            ic.k_2 firstHandler = (ic.k_2)this.primary;
            ic.k_2 secondHandler = (ic.k_2)this.secondary;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return FriendsViewKt.renderFriendRequestRow(request, firstHandler, secondHandler, this.flags, composer, changed);
         }
         case 4: {
            ic.a_2 firstAction = (ic.a_2)this.primary;
            ic.a_2 secondAction = (ic.a_2)this.secondary;
            ic.a_2 thirdAction = (ic.a_2)this.target;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return JournalEntryViewKt.quickActionsBarContent(firstAction, secondAction, thirdAction, this.flags, composer, changed);
         }
         case 5: {
            // The Mood and its List come first, and the action from target comes last.
            Mood mood = (Mood)this.primary;
            List moods = (List)this.secondary;
            ic.a_2 action = (ic.a_2)this.target;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return WellnessCardsKt.invokeCompactMoodCard(mood, moods, action, this.flags, composer, changed);
         }
         default: {
            JournalEntry entry = (JournalEntry)this.primary;
            ic.a_2 firstAction = (ic.a_2)this.secondary;
            ic.a_2 secondAction = (ic.a_2)this.target;
            composer = (x1.m_2)composerArg;
            changed = (Integer)changedArg;
            return WellnessViewKt.recomposeJournalSwipeRow(entry, firstAction, secondAction, this.flags, composer, changed);
         }
      }
   }
}
