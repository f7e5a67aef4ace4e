/*
 * Holds two strings and a mode so that a two-argument invoke can render one of six rows or screens
 * from the reef editor, profile, settings, add-friend, reef visit and report-user files. Every
 * branch gets label, route and mode in that order, followed by the cast invoke arguments.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;

public final class ScreenRouteInvoker implements ic.n_2 {
   // Picks which screen body this instance runs.
   public final int selector;
   public final String label;
   public final String route;
   public final int mode;

   /**
    * The parameter order differs from the field order: mode and selector come before the two
    * strings, so swapping label and route here swaps them in every branch.
    */
   public ScreenRouteInvoker(int mode, int selector, String label, String route) {
      this.selector = selector;
      this.label = label;
      this.route = route;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Both invoke arguments are cast before the switch. Selectors 5 and up, and negative ones,
      // show the report-user sheet.
      int selected = this.selector;
      x1.m_2 composer = (x1.m_2)composerArg;
      int changed = (Integer)changedArg;
      switch (selected) {
         case 0:
            return ReefEditorViewKt.ShopSectionHeader2(this.label, this.route, this.mode, composer, changed);
         case 1:
            return ProfileViewKt.recomposeFeatureRow(this.label, this.route, this.mode, composer, changed);
         case 2:
            return SettingsViewKt.recomposeValueRow(this.label, this.route, this.mode, composer, changed);
         case 3:
            return AddFriendViewKt.invokeSentLabel(this.label, this.route, this.mode, composer, changed);
         case 4:
            return ReefVisitViewKt.renderReefVisitView(this.label, this.route, this.mode, composer, changed);
         default:
            return ReportUserSheetKt.recomposeReportUserSheet(this.label, this.route, this.mode, composer, changed);
      }
   }
}
