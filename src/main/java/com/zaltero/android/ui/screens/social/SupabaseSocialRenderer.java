/*
 * Captures a SupabaseManager and exposes three SocialViewKt screen pieces through one
 * three-argument invoke: the toolbar, the nav screen and the nav content. In every case the second
 * argument is cast to m_2 and the third to Integer. The first is cast to s1_2, y_2 or r_2
 * depending on classId, so each instance must be invoked with the scope type its id expects.
 */
package com.zaltero.android.ui.screens.social;

import app.ui.r_2;
import app.ui.s1_2;
import app.ui.y_2;
import com.zaltero.android.backend.SupabaseManager;
import ic.o_2;
import x1.m_2;

public final class SupabaseSocialRenderer implements o_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final SupabaseManager supabaseManager;

    public SupabaseSocialRenderer(SupabaseManager supabaseManager, int i) {
        this.classId = i;
        this.supabaseManager = supabaseManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // classId 0 yields the toolbar, 1 the nav screen, and 2 or any other value the nav
        // content. The casts sit inside each case, so a scope of the wrong type fails only when
        // that case runs.
        switch (this.classId) {
            case 0:
                {
                    s1_2 scope = (s1_2) obj;
                    m_2 c = (m_2) obj2;
                    int intValue = (Integer) obj3;
                    return SocialViewKt.SocialToolbar(this.supabaseManager, scope, c, intValue);
                }
            case 1:
                {
                    y_2 scope = (y_2) obj;
                    m_2 c = (m_2) obj2;
                    int intValue = (Integer) obj3;
                    return SocialViewKt.SocialViewNavScreen(this.supabaseManager, scope, c, intValue);
                }
            default:
                {
                    r_2 scope = (r_2) obj;
                    m_2 c = (m_2) obj2;
                    int intValue = (Integer) obj3;
                    return SocialViewKt.SocialNavContent(this.supabaseManager, scope, c, intValue);
                }
        }
    }
}
