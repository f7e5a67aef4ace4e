/*
 * Captures three strings and two ints and forwards them, with the two runtime arguments, to
 * FormsKt.v or AddFriendViewKt.r, depending on which constructor built the instance.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.social.AddFriendViewKt;

import ic.n_2;

public final class FormContentLambda implements n_2 {
    public final int $variant;
    public final String $text;
    public final int $number;
    public final String $secondaryText;
    public final String $tertiaryText;
    public final int $changed;

    /**
     * Sets selector 0. The int comes fourth here but second in the other constructor, and invoke
     * passes it second in both branches.
     */
    public FormContentLambda(String str, String str2, String str3, int i, int i2) {
        this.$variant = 0;
        this.$text = str;
        this.$secondaryText = str2;
        this.$tertiaryText = str3;
        this.$number = i;
        this.$changed = i2;
    }

    public FormContentLambda(String str, int i, String str2, String str3, int i2) {
        this.$variant = 1;
        this.$text = str;
        this.$number = i;
        this.$secondaryText = str2;
        this.$tertiaryText = str3;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 and 1 are ever stored, so default handles exactly the instances built by the
        // second constructor.
        switch (this.$variant) {
            case 0:
                return FormsKt.v(this.$text, this.$number, this.$secondaryText, this.$tertiaryText, this.$changed, (x1.m_2) obj, ((Integer) obj2).intValue());
            default:
                return AddFriendViewKt.r(this.$text, this.$number, this.$secondaryText, this.$tertiaryText, this.$changed, (x1.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
