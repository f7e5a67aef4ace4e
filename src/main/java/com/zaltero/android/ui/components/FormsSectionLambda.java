/*
 * Captures two strings, a long and a flag, and on every three-argument invoke passes them with the
 * caller's s1_2, m_2 and Integer arguments to FormsKt.infoRowContent; there is no kind selector.
 */
package com.zaltero.android.ui.components;

import app.ui.s1_2;

import ic.o_2;

import x1.m_2;

public final class FormsSectionLambda implements o_2 {
    public final String name;
    public final String description;
    public final long timestamp;
    public final boolean flag;

    /**
     * Takes timestamp first, though invoke passes it third, after name and description.
     */
    public FormsSectionLambda(long timestamp, String name, String description, boolean flag) {
        this.name = name;
        this.description = description;
        this.timestamp = timestamp;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return FormsKt.infoRowContent(name, description, timestamp, flag, (s1_2) p0, (m_2) p1, (Integer) p2);
    }
}
