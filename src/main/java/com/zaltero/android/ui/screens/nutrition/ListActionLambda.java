/*
 * A one-argument ClickHandler that passes its argument, usually a LazyListScope but a search
 * String in case 2, along with captured values to one of five targets: meal-template forms, the
 * notification settings list, friend search submission, the leaderboard list or the social privacy
 * form. Each of the five constructors fixes a distinct caseIndex and stores its values in the same
 * three Object slots, whose meaning differs by case and which invoke casts back. The two
 * ColorProvider fields are used in every case.
 */
package com.zaltero.android.ui.screens.nutrition;

import android.content.Context;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.notifications.NotificationService;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;

import coroutines.CoroutineScope;

import functions.ClickHandler;

import java.util.List;

import app.layout.LazyListScope;

import runtime.ColorProvider;
import runtime.MutableState;

public final class ListActionLambda implements ClickHandler {
    public final int caseIndex;

    /**
     * ColorProvider in cases 0, 2 and 4, NotificationService in case 1, CoroutineScope in case 3.
     */
    public final Object secondaryDispatcher;

    /**
     * List in cases 0 and 3, MutableState in case 1, CoroutineScope in case 2, ColorProvider in
     * case 4.
     */
    public final Object callback;

    /**
     * List in case 0, Context in case 1, CompetitionManager in cases 2 and 3, ColorProvider in
     * case 4.
     */
    public final Object items;

    public final ColorProvider provider;
    public final ColorProvider colorProvider;

    @Override
    public final Object invoke(Object p1) {
        switch (this.caseIndex) {
            // Constructors only ever set 0 to 4, so in practice the default covers just case 4,
            // the privacy form.
            default:
                return SocialViewKt.privacyFormList(this.provider, this.colorProvider, (ColorProvider)this.secondaryDispatcher, (ColorProvider)this.callback, (ColorProvider)this.items, (LazyListScope)p1);
            case 3:
                return LeaderboardViewKt.renderLeaderboardList((List)this.callback, (CoroutineScope)this.secondaryDispatcher, (CompetitionManager)this.items, this.provider, this.colorProvider, (LazyListScope)p1);
            case 2:
                // Here p1 is the submitted search text, not a list scope; a non-String argument
                // throws ClassCastException.
                return AddFriendViewKt.onSearchSubmitted(this.provider, (CoroutineScope)this.callback, this.colorProvider, (ColorProvider)this.secondaryDispatcher, (CompetitionManager)this.items, (String)p1);
            case 1:
                return SettingsViewKt.notificationSettingsList((NotificationService)this.secondaryDispatcher, (MutableState)this.callback, this.provider, this.colorProvider, (Context)this.items, (LazyListScope)p1);
            case 0:
                return MealTemplatesViewKt.formListContent(this.provider, this.colorProvider, (List)this.callback, (ColorProvider)this.secondaryDispatcher, (List)this.items, (LazyListScope)p1);
        }
    }

    /**
     * With five ColorProviders this overload selects the privacy form; the other constructors are
     * told apart by the types and order of their parameters.
     */
    public ListActionLambda(ColorProvider provider, ColorProvider colorProvider, ColorProvider secondaryDispatcher, ColorProvider callback, ColorProvider items) {
        this.caseIndex = 4;
        this.provider = provider;
        this.colorProvider = colorProvider;
        this.secondaryDispatcher = secondaryDispatcher;
        this.callback = callback;
        this.items = items;
    }

    public ListActionLambda(NotificationService notificationService, MutableState mutableState, ColorProvider provider, ColorProvider colorProvider, Context context) {
        this.caseIndex = 1;
        this.secondaryDispatcher = notificationService;
        this.callback = mutableState;
        this.provider = provider;
        this.colorProvider = colorProvider;
        this.items = context;
    }

    public ListActionLambda(ColorProvider provider, CoroutineScope coroutineScope, ColorProvider colorProvider, ColorProvider secondaryDispatcher, CompetitionManager competitionManager) {
        this.caseIndex = 2;
        this.provider = provider;
        this.callback = coroutineScope;
        this.colorProvider = colorProvider;
        this.secondaryDispatcher = secondaryDispatcher;
        this.items = competitionManager;
    }

    public ListActionLambda(List list, CoroutineScope coroutineScope, CompetitionManager competitionManager, ColorProvider provider, ColorProvider colorProvider) {
        this.caseIndex = 3;
        this.callback = list;
        this.secondaryDispatcher = coroutineScope;
        this.items = competitionManager;
        this.provider = provider;
        this.colorProvider = colorProvider;
    }

    /**
     * Shares its first two ColorProvider parameters with the privacy constructor; the List in
     * third place is what selects this one.
     */
    public ListActionLambda(ColorProvider provider, ColorProvider colorProvider, List list, ColorProvider secondaryDispatcher, List items) {
        this.caseIndex = 0;
        this.provider = provider;
        this.colorProvider = colorProvider;
        this.callback = list;
        this.secondaryDispatcher = secondaryDispatcher;
        this.items = items;
    }
}
