/*
 * Captures five values through one of three constructors, each of which fixes the variant, and on
 * invoke passes them with the received m_2 and unboxed Integer to an insight card, a settings row
 * or a reaction button. The shared fields hold different types per constructor, and each branch
 * reorders them to match its target's parameters.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.models.ReactionType;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;

import ic.a_2;
import ic.n_2;

import j2.q_2;

import x1.m_2;

public final class DispatchingComposableLambda2 implements n_2 {
    // Picks the branch taken in invoke.
    public final int variant;
    public final Object mealType;
    /**
     * Holds a q_2 in variant 0, the second String in variant 1 and an a_2 in variant 2.
     */
    public final Object onClick;
    public final int onFirstAction;
    public final boolean onSecondAction;
    public final int onSelect;

    public DispatchingComposableLambda2(HealthInsight insight, boolean flag, q_2 modifier, int onFirstAction, int onSelect) {
        this.variant = 0;
        this.mealType = insight;
        this.onSecondAction = flag;
        this.onClick = modifier;
        this.onFirstAction = onFirstAction;
        this.onSelect = onSelect;
    }

    public DispatchingComposableLambda2(ReactionType reactionType, int onFirstAction, boolean flag, a_2 action, int onSelect) {
        this.variant = 2;
        this.mealType = reactionType;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = flag;
        this.onClick = action;
        this.onSelect = onSelect;
    }

    public DispatchingComposableLambda2(String first, String second, boolean flag, int onFirstAction, int onSelect) {
        this.variant = 1;
        this.mealType = first;
        this.onClick = second;
        this.onSecondAction = flag;
        this.onFirstAction = onFirstAction;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // Here onSecondAction and onClick precede onFirstAction, while the reaction button
                // takes onFirstAction before the flag.
                return AIInsightsViewKt.showInsightCard((HealthInsight) this.mealType, this.onSecondAction, (q_2) this.onClick, this.onFirstAction, this.onSelect, (m_2) first, ((Integer) second).intValue());
            case 1:
                return SettingsViewKt.unavailableRow((String) this.mealType, (String) this.onClick, this.onSecondAction, this.onFirstAction, this.onSelect, (m_2) first, ((Integer) second).intValue());
            default:
                return FriendActivityFeedKt.renderReactionButton((ReactionType) this.mealType, this.onFirstAction, this.onSecondAction, (a_2) this.onClick, this.onSelect, (m_2) first, ((Integer) second).intValue());
        }
    }
}
