/*
 * Binds a Navigator and, on a three-argument invoke, passes it with those arguments to a screen
 * callback: CreatureIndexView for kind 0, LogSleepView for kind 1, and ReefEditorView for any
 * other value.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.ui.navigation.Navigator;

public final class NavigationSheetLambda implements ic.o_2 {
    public final Navigator $navigator;
    public final int kind;

    public NavigationSheetLambda(Navigator navigator, int i) {
        this.kind = i;
        this.$navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // All three arguments are cast before the switch, so a wrong type, or a null third
        // argument, fails the same way whatever the kind.
        c1.s1_2 navScreenScope = (c1.s1_2) obj;
        x1.m_2 composer = (x1.m_2) obj2;
        int intValue = (Integer) obj3;
        switch (this.kind) {
            case 0:
                return CreatureIndexViewKt.CreatureIndexView$lambda$10$lambda$9$lambda$7(this.$navigator, navScreenScope, composer, intValue);
            case 1:
                return LogSleepViewKt.LogSleepView$lambda$22$lambda$21(this.$navigator, navScreenScope, composer, intValue);
            default:
                return ReefEditorViewKt.ReefEditorView$lambda$10$lambda$9(this.$navigator, navScreenScope, composer, intValue);
        }
    }
}
