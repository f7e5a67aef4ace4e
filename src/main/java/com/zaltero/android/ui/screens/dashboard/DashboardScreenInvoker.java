/*
 * Stores one subject, three dependency slots and three x1.x0_2 states. On a three-argument invoke
 * it forwards them to one of five screen-body functions in the coral reef, dashboard, food search,
 * challenge and journal files. The type of subject and of the dependency slots changes with
 * selector: managers for 0, extra states for 1, 2 and 4, and an lf.c_2, a CompetitionManager, a
 * UserProfile and a Navigator for 3. Each typed constructor fixes its own selector, while the
 * general constructor takes the selector as an argument and is the only way to reach 0 and 3.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.managers.ReefManager;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.viewmodels.DashboardViewModel;

import v0.q_2;

public final class DashboardScreenInvoker implements ic.o_2 {
   // Picks which screen body this instance runs.
   public final int selector;
   /**
    * Typed Object because each selector stores something different here: a ReefManager,
    * DashboardViewModel, x1.s0_2, lf.c_2 or o2.o_2.
    */
   public final Object subject;
   public final x1.x0_2 firstState;
   public final x1.x0_2 secondState;
   public final x1.x0_2 thirdState;
   /**
    * These three slots hold managers for selector 0, a CompetitionManager, UserProfile and
    * Navigator for selector 3, and the fourth to sixth states for selectors 1, 2 and 4.
    */
   public final Object firstDependency;
   public final Object secondDependency;
   public final Object thirdDependency;

   /**
    * Selector 1 form. The first three states go to the typed state fields, and the fourth to sixth
    * are stored in the dependency slots, from which invoke casts them back to x1.x0_2.
    */
   public DashboardScreenInvoker(DashboardViewModel viewModel, x1.x0_2 firstState, x1.x0_2 secondState, x1.x0_2 thirdState, x1.x0_2 fourthState, x1.x0_2 fifthState, x1.x0_2 sixthState) {
      this.selector = 1;
      this.subject = viewModel;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.firstDependency = fourthState;
      this.secondDependency = fifthState;
      this.thirdDependency = sixthState;
   }

   /**
    * General form. Its argument order (subject, three dependencies, three states, selector) must
    * match what the chosen branch casts. For selector 3, subject must be an lf.c_2 and the
    * dependencies a CompetitionManager, UserProfile and Navigator, in that order.
    */
   public DashboardScreenInvoker(Object subject, Object firstDependency, Object secondDependency, Object thirdDependency, x1.x0_2 firstState, x1.x0_2 secondState, x1.x0_2 thirdState, int selector) {
      this.selector = selector;
      this.subject = subject;
      this.firstDependency = firstDependency;
      this.secondDependency = secondDependency;
      this.thirdDependency = thirdDependency;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
   }

   /**
    * Selector 2 form. numberState is stored in subject but is passed third in the forwarded call,
    * between secondState and thirdState.
    */
   public DashboardScreenInvoker(x1.x0_2 firstState, x1.x0_2 secondState, x1.s0_2 numberState, x1.x0_2 thirdState, x1.x0_2 fourthState, x1.x0_2 fifthState, x1.x0_2 sixthState) {
      this.selector = 2;
      this.firstState = firstState;
      this.secondState = secondState;
      this.subject = numberState;
      this.thirdState = thirdState;
      this.firstDependency = fourthState;
      this.secondDependency = fifthState;
      this.thirdDependency = sixthState;
   }

   /**
    * Selector 4 form. draft is stored in subject and is passed fourth, after the first three
    * states.
    */
   public DashboardScreenInvoker(x1.x0_2 firstState, x1.x0_2 secondState, x1.x0_2 thirdState, o2.o_2 draft, x1.x0_2 fourthState, x1.x0_2 fifthState, x1.x0_2 sixthState) {
      this.selector = 4;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.subject = draft;
      this.firstDependency = fourthState;
      this.secondDependency = fifthState;
      this.thirdDependency = sixthState;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      // Values outside 0 to 3, including a stray selector given to the general constructor, fall
      // to the journal branch.
      switch (this.selector) {
         case 0: {
            ReefManager reefManager = (ReefManager)this.subject;
            GamificationManager gamificationManager = (GamificationManager)this.firstDependency;
            HealthKitManager healthKit = (HealthKitManager)this.secondDependency;
            HydrationManager hydrationManager = (HydrationManager)this.thirdDependency;
            // Branch 0 expects a v0.q_2 scope, branch 1 a d1.c_2, and branches 2 to 4 a c1.y_2; a
            // mismatch throws ClassCastException.
            q_2 scope = (q_2)scopeArg;
            x1.m_2 composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            return CoralReefViewKt.reefOverviewContent(reefManager, gamificationManager, healthKit, hydrationManager, this.firstState, this.secondState, this.thirdState, scope, composer, changed);
         }
         case 1: {
            DashboardViewModel viewModel = (DashboardViewModel)this.subject;
            x1.x0_2 fourthState = (x1.x0_2)this.firstDependency;
            x1.x0_2 fifthState = (x1.x0_2)this.secondDependency;
            x1.x0_2 sixthState = (x1.x0_2)this.thirdDependency;
            d1.c_2 scope = (d1.c_2)scopeArg;
            x1.m_2 composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            return DashboardViewKt.dashboardSectionContent(viewModel, this.firstState, this.secondState, this.thirdState, fourthState, fifthState, sixthState, scope, composer, changed);
         }
         case 2: {
            x1.s0_2 numberState = (x1.s0_2)this.subject;
            x1.x0_2 fourthState = (x1.x0_2)this.firstDependency;
            x1.x0_2 fifthState = (x1.x0_2)this.secondDependency;
            x1.x0_2 sixthState = (x1.x0_2)this.thirdDependency;
            c1.y_2 scope = (c1.y_2)scopeArg;
            x1.m_2 composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            // The argument order here is first state, second state, numberState, third state, then
            // the three states read back from the dependency slots, matching the selector 2
            // constructor.
            return FoodSearchViewKt.foodSearchFormContent(this.firstState, this.secondState, numberState, this.thirdState, fourthState, fifthState, sixthState, scope, composer, changed);
         }
         case 3: {
            lf.c_2 challenge = (lf.c_2)this.subject;
            CompetitionManager competitionManager = (CompetitionManager)this.firstDependency;
            UserProfile profile = (UserProfile)this.secondDependency;
            Navigator navigator = (Navigator)this.thirdDependency;
            c1.y_2 scope = (c1.y_2)scopeArg;
            x1.m_2 composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            return ChallengeViewKt.createChallengeContent(challenge, competitionManager, profile, navigator, this.firstState, this.secondState, this.thirdState, scope, composer, changed);
         }
         default: {
            o2.o_2 draft = (o2.o_2)this.subject;
            x1.x0_2 fourthState = (x1.x0_2)this.firstDependency;
            x1.x0_2 fifthState = (x1.x0_2)this.secondDependency;
            x1.x0_2 sixthState = (x1.x0_2)this.thirdDependency;
            c1.y_2 scope = (c1.y_2)scopeArg;
            x1.m_2 composer = (x1.m_2)composerArg;
            int changed = (Integer)changedArg;
            return JournalEntryViewKt.journalEntryFormContent(this.firstState, this.secondState, this.thirdState, draft, fourthState, fifthState, sixthState, scope, composer, changed);
         }
      }
   }
}
