package com.zaltero.android.ui.screens.social;

import com.zaltero.android.ui.theme.ZalteRoThemeKt;

import ic.n_2;

import x1.m_2;

public final class ThemedContentWrapper implements n_2 {
    public final n_2 content;
    public final int flags;
    public final int index;

    public ThemedContentWrapper(n_2 content, int flags, int index) {
        this.index = index;
        this.content = content;
        this.flags = flags;
    }

    @Override // ic.n_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = (Integer) changedArg;
        // Index 0 wraps content in renderCard, and any other value wraps it in
        // invokeZalteRoTheme. Both get the same flags, and a null changedArg fails unboxing
        // first.
        switch (this.index) {
            case 0:
                return AddFriendViewKt.renderCard(this.content, this.flags, (m_2) composerArg, changed);
            default:
                return ZalteRoThemeKt.invokeZalteRoTheme(this.content, this.flags, (m_2) composerArg, changed);
        }
    }
}
