/*
 * A three-argument FormState that routes to one of five content functions: the hydration settings
 * save button, the add-water section, the meal-template form list, notification settings or
 * leaderboard content. Three untyped Object slots (tableModel, callback, base) hold whatever each
 * target needs, and invoke casts them back. The caseIndex given to a constructor must therefore
 * match the kinds of objects stored, or a ClassCastException appears only when invoke runs. The
 * two color providers are passed through unchanged in every case.
 */
package com.zaltero.android.ui.screens.hydration;

import android.content.Context;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.notifications.NotificationService;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import events.ActionListener;

import functions.FormState;

import java.util.ArrayList;
import java.util.List;

import app.ui.ColumnScope;
import app.ui.NavScreenScope;
import layout.RowScope;

import runtime.ColorProvider;
import runtime.Composer;
import runtime.MutableState;

public final class ScreenContentLambda implements FormState {
    public final int caseIndex;
    /**
     * HydrationManager for cases 0 and 1, List for case 2 and the fallback, NotificationService
     * for case 3.
     */
    public final Object tableModel;

    /**
     * Navigator (0), GamificationManager (1), ArrayList (2), Context (3), ActionListener (any
     * other index).
     */
    public final Object callback;

    /**
     * MutableState in cases 0 and 3, ColorProvider in cases 1 and 2, CompetitionManager in the
     * fallback.
     */
    public final Object base;

    public final ColorProvider provider;
    public final ColorProvider colorProvider;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.caseIndex) {
            case 0:
                // (int)p3 unboxes through Integer exactly as ((Integer)p3).intValue() does in the
                // other cases; p1 must be a NavScreenScope here, not a ColumnScope.
                return HydrationViewKt.settingsSaveButton((HydrationManager)this.tableModel, (Navigator)this.callback, this.provider, this.colorProvider, (MutableState)this.base, (NavScreenScope)p1, (Composer)p2, (int)p3);
            case 1:
                return HydrationViewKt.addWaterSectionContent((HydrationManager)this.tableModel, (GamificationManager)this.callback, this.provider, this.colorProvider, (ColorProvider)this.base, (ColumnScope)p1, (Composer)p2, ((Integer)p3).intValue());
            case 2:
                return MealTemplatesViewKt.createTemplateFormList((List)this.tableModel, (ArrayList)this.callback, this.provider, this.colorProvider, (ColorProvider)this.base, (ColumnScope)p1, (Composer)p2, ((Integer)p3).intValue());
            case 3:
                // For notifications, base goes before the two providers in the argument list,
                // unlike in the other cases.
                return SettingsViewKt.notificationSettingsContent((NotificationService)this.tableModel, (Context)this.callback, (MutableState)this.base, this.provider, this.colorProvider, (ColumnScope)p1, (Composer)p2, ((Integer)p3).intValue());
        }
        // Any index above 3, or a negative one, falls through to here, and p1 must then be a
        // RowScope.
        return LeaderboardViewKt.renderLeaderboardContent((List)this.tableModel, (ActionListener)this.callback, (CompetitionManager)this.base, this.provider, this.colorProvider, (RowScope)p1, (Composer)p2, ((Integer)p3).intValue());
    }

    /**
     * Suits cases whose base is not a ColorProvider (0, 3 and the fallback); caseIndex must be
     * passed to match.
     */
    public ScreenContentLambda(Object tableModel, Object callback, Object base, ColorProvider provider, ColorProvider colorProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.tableModel = tableModel;
        this.callback = callback;
        this.base = base;
        this.provider = provider;
        this.colorProvider = colorProvider;
    }

    /**
     * Suits cases 1 and 2, where base is a ColorProvider; it takes base last but fills the same
     * fields as the other constructor.
     */
    public ScreenContentLambda(Object tableModel, Object callback, ColorProvider provider, ColorProvider colorProvider, ColorProvider base, int caseIndex) {
        this.caseIndex = caseIndex;
        this.tableModel = tableModel;
        this.callback = callback;
        this.provider = provider;
        this.colorProvider = colorProvider;
        this.base = base;
    }
}
