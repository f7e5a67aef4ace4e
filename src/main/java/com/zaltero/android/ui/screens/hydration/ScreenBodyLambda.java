/*
 * A two-argument ComposableLambda that forwards a captured list, click handler, modifier and two
 * ints, plus the Composer and int flags given at invoke, to one of three content functions:
 * today's hydration entries, the nutrition templates section or the leaderboard podium. caseIndex
 * picks the target; the first constructor takes it explicitly and the second pins it to 2.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;

import functions.ClickHandler;
import functions.ComposableLambda;

import java.util.List;

import runtime.Composer;

import ui.Modifier;

public final class ScreenBodyLambda implements ComposableLambda {
    public final int caseIndex;
    public final List error;

    public final int eventAction;

    public final Modifier modifier;

    public final int windowState;

    public final ClickHandler clickHandler;

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0:
                return HydrationViewKt.todayEntriesContent(this.error, this.clickHandler, this.modifier, this.eventAction, this.windowState, (Composer)p1, ((Integer)p2).intValue());
            case 1:
                return NutritionViewKt.templatesSectionContent(this.error, this.clickHandler, this.modifier, this.eventAction, this.windowState, (Composer)p1, ((Integer)p2).intValue());
        }
        // Every caseIndex other than 0 and 1 reaches renderPodium, including unexpected values
        // such as 5 passed to the first constructor.
        return LeaderboardViewKt.renderPodium(this.error, this.clickHandler, this.modifier, this.eventAction, this.windowState, (Composer)p1, ((Integer)p2).intValue());
    }

    public ScreenBodyLambda(List error, ClickHandler clickHandler, Modifier modifier, int eventAction, int windowState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.error = error;
        this.clickHandler = clickHandler;
        this.modifier = modifier;
        this.eventAction = eventAction;
        this.windowState = windowState;
    }

    /**
     * This constructor takes the modifier before the handler, unlike the first one, and always
     * yields the podium path.
     */
    public ScreenBodyLambda(List processModel, Modifier manifest, ClickHandler clickHandler, int eventAction, int windowState) {
        this.caseIndex = 2;
        this.error = processModel;
        this.modifier = manifest;
        this.clickHandler = clickHandler;
        this.eventAction = eventAction;
        this.windowState = windowState;
    }
}
