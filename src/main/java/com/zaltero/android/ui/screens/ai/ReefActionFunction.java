/*
 * Captures a target entity, a selection flag, a third value, a no-argument a_2 action and an int.
 * On invoke it passes them, with the m_2 composer and int it receives, to one of five functions:
 * meal type chips, pearl pack cards, reef boost cards, quick water amounts or achievement category
 * chips. The target and the third value are Object slots whose types depend on kind.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.models.Achievement;
import com.zaltero.android.models.MealEntry;
import com.zaltero.android.models.ReefBoost;
import com.zaltero.android.models.WaterEntry;
import com.zaltero.android.services.StripeBilling;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.a_2;
import ic.n_2;

import x1.m_2;

import j2.q_2;
import tb.k_2;

/** Shared two-argument lambda; {@code kind} selects which body runs. */
public final class ReefActionFunction implements n_2 {
    public final int kind;

    public final boolean flag;
    public final int index;
    /**
     * target holds the MealType, PearlPack, ReefBoost, QuickAmount or Achievement.Category being
     * drawn. text holds a j2.q_2 for kinds 0, 1 and 3, a String for kind 2, and a tb.k_2 for every
     * other kind.
     */
    public final Object target, text;
    public final a_2 action;

    /**
     * The caller supplies kind; here flag precedes text, whereas the ReefBoost constructor takes
     * text before flag.
     */
    public ReefActionFunction(Object target, boolean flag, Object text, a_2 action, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.action = action;
        this.index = index;
    }

    /**
     * Sets kind 2 so that the String text and ReefBoost target are later read back with matching
     * casts.
     */
    public ReefActionFunction(ReefBoost target, String text, boolean flag, a_2 action, int index) {
        this.kind = 2;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return MealResultViewKt.mealTypeChip((MealEntry.MealType) this.target, flag, (q_2) this.text, action, index, (m_2) p1, (int) p2);
            case 1:
                return ReefEditorViewKt.pearlPackCard((StripeBilling.PearlPack) this.target, flag, (q_2) this.text, action, index, (m_2) p1, (int) p2);
            case 2:
                // This is the only branch where text is a String, matching the ReefBoost-specific
                // constructor that sets kind 2.
                return ReefEditorViewKt.reefBoostCard((ReefBoost) this.target, (String) this.text, flag, action, index, (m_2) p1, (int) p2);
            case 3:
                return HydrationComponentsKt.quickAmountButton((WaterEntry.QuickAmount) this.target, flag, (q_2) this.text, action, index, (m_2) p1, (int) p2);
            // Any kind outside 0 to 3 lands here, and text is cast to tb.k_2, the k_2 type
            // imported in this file.
            default:
                return ProfileCardsKt.achievementCategoryChip((Achievement.Category) this.target, flag, (k_2) this.text, action, index, (m_2) p1, (int) p2);
        }
    }
}
