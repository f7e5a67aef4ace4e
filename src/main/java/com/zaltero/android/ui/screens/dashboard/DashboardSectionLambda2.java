/*
 * Holds a title, an icon string, a route callback and a changed mask. On invoke it passes them,
 * with the composer and the integer flags, to one of four row or header functions in different
 * screens, chosen by variant. All values are fixed at construction, so repeated invocations always
 * reach the same target with the same captured data.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

public final class DashboardSectionLambda2 implements ic.n_2 {
    public final int variant;
    public final String title;
    public final String icon;
    public final ic.a_2 route;
    public final int changed;

    public DashboardSectionLambda2(String title, String icon, ic.a_2 route, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.icon = icon;
        this.route = route;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Variant 0 goes to the reef editor header, 1 to settings, 2 to add-friend, and every
        // other value, including negatives, to the journal entry row.
        switch (variant) {
            case 0:
                {
                    // Each branch repeats the same casts; a composer of the wrong type or a
                    // non-Integer flag throws ClassCastException before the target is called.
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return ReefEditorViewKt.reefEditorHeaderRecompose(title, icon, route, changed, composer, intValue);
                }
            case 1:
                {
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return SettingsViewKt.settingsRowRecompose(title, icon, route, changed, composer, intValue);
                }
            case 2:
                {
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return AddFriendViewKt.addFriendRowRecompose(title, icon, route, changed, composer, intValue);
                }
            default:
                {
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return JournalEntryViewKt.journalEntryRowRecompose(title, icon, route, changed, composer, intValue);
                }
        }
    }
}
