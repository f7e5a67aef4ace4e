/*
 * Holds the same seven values for either an option chip or an editor icon button, and on invoke
 * forwards them followed by the caller's m_2 and Integer arguments. The two constructors differ
 * only in parameter order and in the kind they fix. The constructor a caller picks therefore
 * decides which function runs.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;

import ic.a_2;
import ic.n_2;

import x1.m_2;

public final class FormsOrReefEditorLambda implements n_2 {
    public final int kind;
    public final String label;
    public final long amount;
    public final String subtitle;
    public final boolean flag;
    public final a_2 action;
    public final int width;
    public final int height;

    /**
     * The parameter order (label, amount, subtitle, flag, ...) selects kind 0, FormsKt.optionChip.
     */
    public FormsOrReefEditorLambda(String label, long amount, String subtitle, boolean flag, a_2 action, int width, int height) {
        this.kind = 0;
        this.label = label;
        this.amount = amount;
        this.subtitle = subtitle;
        this.flag = flag;
        this.action = action;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both branches pass the fields in the same order, so kind alone tells them apart.
        switch (kind) {
            case 0:
                return FormsKt.optionChip(label, amount, subtitle, flag, action, width, height, (m_2) p0, (Integer) p1);
            default:
                return ReefEditorViewKt.EditorIconButton(label, amount, subtitle, flag, action, width, height, (m_2) p0, (Integer) p1);
        }
    }

    /**
     * The parameter order (label, subtitle, flag, amount, ...) selects kind 1,
     * ReefEditorViewKt.EditorIconButton. Calling the other constructor with matching values
     * silently changes which function runs.
     */
    public FormsOrReefEditorLambda(String label, String subtitle, boolean flag, long amount, a_2 action, int width, int height) {
        this.kind = 1;
        this.label = label;
        this.subtitle = subtitle;
        this.flag = flag;
        this.amount = amount;
        this.action = action;
        this.width = width;
        this.height = height;
    }
}
