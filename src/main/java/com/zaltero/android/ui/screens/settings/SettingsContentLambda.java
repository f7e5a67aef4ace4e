/*
 * Renders one of three context-based pieces of the settings screen from SettingsViewKt, chosen by
 * kind, as a three-argument callback that holds only a Context.
 */
package com.zaltero.android.ui.screens.settings;

import android.content.Context;

import app.ui.y_2;

public final class SettingsContentLambda implements ic.o_2 {
    public final int kind;
    public final Context context;

    public SettingsContentLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Kinds 0 and 1 need a y_2 scope and any other kind needs a d1.c_2 scope; changed is
        // unboxed from Integer in every branch.
        switch (this.kind) {
            case 0:
                return SettingsViewKt.contextSectionContent(this.context, (y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            case 1:
                return SettingsViewKt.contextCardContent(this.context, (y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return SettingsViewKt.contextItemContent(this.context, (d1.c_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }
}
