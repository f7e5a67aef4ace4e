/*
 * Captures two strings, a q_2 value and two ints, and on invoke passes them, followed by the
 * caller's m_2 and Integer arguments, to one of three static functions selected by kind.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.social.ReefVisitViewKt;

import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class AppComponentLambda implements n_2 {
    public final int kind;
    public final String text;
    public final String caption;
    public final q_2 modifier;
    public final int spacing;
    public final int padding;

    public AppComponentLambda(String text, String caption, q_2 modifier, int spacing, int padding, int kind) {
        this.kind = kind;
        this.text = text;
        this.caption = caption;
        this.modifier = modifier;
        this.spacing = spacing;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Only 0 and 1 are matched explicitly, so every other kind value renders through
        // ReefVisitViewKt.renderVisitStat; a new target needs its own case before the default.
        switch (kind) {
            case 0:
                return AppUIComponentsKt.invokeAppSectionHeader(text, caption, modifier, spacing, padding, (m_2) p0, (Integer) p1);
            case 1:
                return AppUIComponentsKt.invokeAppHeroHeader(text, caption, modifier, spacing, padding, (m_2) p0, (Integer) p1);
            default:
                return ReefVisitViewKt.renderVisitStat(text, caption, modifier, spacing, padding, (m_2) p0, (Integer) p1);
        }
    }
}
