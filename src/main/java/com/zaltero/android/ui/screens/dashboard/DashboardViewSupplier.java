/*
 * Turns a single x1.x0_2 state into a no-argument callback. Invoke dispatches on selector to one
 * of thirty state-changing functions spread over the coral reef, creature index, dashboard,
 * dashboard widget and reef editor files. Most slots come in open/close pairs for the same panel
 * or sheet, with a few toggle, show/hide and reset actions.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class DashboardViewSupplier implements ic.a_2 {
   // Picks which callback body this instance runs.
   public final int selector;
   /**
    * The only data any branch receives. Which panel or sheet changes depends on the selector,
    * applied to whatever state was supplied at construction.
    */
   public final x1.x0_2 state;

   public DashboardViewSupplier(x1.x0_2 state, int selector) {
      this.selector = selector;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      // Selectors 0 to 28 each map to their own case; 29 and any other value, negative ones
      // included, reach resetEditorSelection.
      switch (this.selector) {
         case 0:
            return CoralReefViewKt.openReefPanel(this.state);
         case 1:
            return CoralReefViewKt.closeReefPanel(this.state);
         case 2:
            return CoralReefViewKt.toggleReefPanel(this.state);
         case 3:
            return CoralReefViewKt.showReefInfo(this.state);
         case 4:
            return CoralReefViewKt.hideReefInfo(this.state);
         case 5:
            return CreatureIndexViewKt.closeCreatureDetail(this.state);
         // From 6 to 26, each even selector opens a menu or sheet and the next odd one closes it;
         // for example, 16 opens the hydration sheet and 17 closes it.
         case 6:
            return DashboardViewKt.openDashboardMenu(this.state);
         case 7:
            return DashboardViewKt.closeDashboardMenu(this.state);
         case 8:
            return DashboardViewKt.openSettingsSheet(this.state);
         case 9:
            return DashboardViewKt.closeSettingsSheet(this.state);
         case 10:
            return DashboardViewKt.openStreakSheet(this.state);
         case 11:
            return DashboardViewKt.closeStreakSheet(this.state);
         case 12:
            return DashboardViewKt.openGoalsSheet(this.state);
         case 13:
            return DashboardViewKt.closeGoalsSheet(this.state);
         case 14:
            return DashboardViewKt.openInsightSheet(this.state);
         case 15:
            return DashboardViewKt.closeInsightSheet(this.state);
         case 16:
            return DashboardViewKt.openHydrationSheet(this.state);
         case 17:
            return DashboardViewKt.closeHydrationSheet(this.state);
         case 18:
            return DashboardViewKt.openActivitySheet(this.state);
         case 19:
            return DashboardViewKt.closeActivitySheet(this.state);
         case 20:
            return DashboardViewKt.openNutritionSheet(this.state);
         case 21:
            return DashboardViewKt.closeNutritionSheet(this.state);
         case 22:
            return DashboardViewKt.openMoodSheet(this.state);
         case 23:
            return DashboardViewKt.closeMoodSheet(this.state);
         case 24:
            return DashboardWidgetsKt.openWidgetSheet(this.state);
         case 25:
            return DashboardWidgetsKt.closeWidgetSheet(this.state);
         case 26:
            return ReefEditorViewKt.openEditorSheet(this.state);
         case 27:
            return ReefEditorViewKt.closeEditorSheet(this.state);
         case 28:
            return ReefEditorViewKt.toggleEditorMode(this.state);
         default:
            return ReefEditorViewKt.resetEditorSelection(this.state);
      }
   }
}
