/*
 * Captures a long, a flag, three strings and one holder value, and on a three-argument invoke
 * calls either a toggle-row function or a connection-row function chosen by kind. The holder is
 * the only field whose type changes between the two: it is a k_2 for the toggle row and a String
 * for the connection row.
 */
package com.zaltero.android.ui.components;

import app.ui.s1_2;

import com.zaltero.android.ui.screens.settings.SettingsViewKt;

import ic.k_2;
import ic.o_2;

import x1.m_2;

public final class FormsSettingsLambda implements o_2 {
    public final int kind;
    public final long time;
    public final boolean enabled;
    public final String first;
    public final String second;
    public final String third;
    public final Object holder;

    /**
     * Sets kind 1 with a String holder, for SettingsViewKt.connectionRowContent.
     */
    public FormsSettingsLambda(long time, boolean enabled, String first, String second, String third, String holder) {
        this.kind = 1;
        this.time = time;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (kind) {
            case 0:
                // The toggle row takes enabled and holder before time, whereas the connection row
                // takes time first.
                return FormsKt.toggleRowContent(enabled, (k_2) holder, time, first, second, third, (s1_2) p0, (m_2) p1, (Integer) p2);
            default:
                return SettingsViewKt.connectionRowContent(time, enabled, first, second, third, (String) holder, (s1_2) p0, (m_2) p1, (Integer) p2);
        }
    }

    /**
     * Sets kind 0 with a k_2 holder, for FormsKt.toggleRowContent.
     */
    public FormsSettingsLambda(boolean enabled, k_2 holder, long time, String first, String second, String third) {
        this.kind = 0;
        this.enabled = enabled;
        this.holder = holder;
        this.time = time;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
