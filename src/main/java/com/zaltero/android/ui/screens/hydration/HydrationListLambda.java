/*
 * Stores the arguments of one of two composables so they can be invoked again with only a composer
 * and flags. The constructor chosen fixes the variant, and the shared content and extra fields
 * change type with it: a List and a j2.q_2 modifier in one case, a String and an ic.a_2 action in
 * the other.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import java.util.List;

public final class HydrationListLambda implements ic.n_2 {
    // 0 = hydration list, 1 = wellness card
    public final int variant;
    public final int number;
    public final Object content;
    public final int amount;
    public final Object extra;
    public final int changed;

    /**
     * Sets variant 1; invoke will cast content to String and extra to ic.a_2.
     */
    public HydrationListLambda(int number, String text, int amount, ic.a_2 action, int changed) {
        variant = 1;
        this.number = number;
        content = text;
        this.amount = amount;
        extra = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    List list = (List) content;
                    j2.q_2 modifier = (j2.q_2) extra;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HydrationComponentsKt.hydrationListRecompose(list, number, modifier, amount, changed, composer, intValue);
                }
            // Every variant other than 0 lands here; the wellness card receives number and amount
            // in the same argument positions the list call uses.
            default:
                {
                    String text = (String) content;
                    ic.a_2 action = (ic.a_2) extra;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return WellnessCardsKt.wellnessCardRecompose(number, text, amount, action, changed, composer, intValue);
                }
        }
    }

    /**
     * Sets variant 0; invoke will cast content to List and extra to j2.q_2.
     */
    public HydrationListLambda(List list, int number, j2.q_2 modifier, int amount, int changed) {
        variant = 0;
        content = list;
        this.number = number;
        extra = modifier;
        this.amount = amount;
        this.changed = changed;
    }
}
