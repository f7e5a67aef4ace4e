/*
 * Keeps two strings and four ints so that an n_2 instance can later draw one stat comparison row
 * through FriendProfileViewKt.
 */
package com.zaltero.android.ui.screens.social;

import ic.n_2;

import x1.m_2;

public final class FriendProfileContentWrapper implements n_2 {
    public final String label;
    public final String text;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;

    /**
     * The parameter order differs from the call. The label comes fifth here but second in
     * showStatComparisonRow, so swapping text and label at a call site still compiles but draws
     * the wrong strings.
     */
    public FriendProfileContentWrapper(String text, int value1, int value2, int value3, String label, int value4) {
        this.text = text;
        this.label = label;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        return FriendProfileViewKt.showStatComparisonRow(this.text, this.label, this.value1, this.value2, this.value3, this.value4, (m_2) composerArg, (Integer) changedArg);
    }
}
