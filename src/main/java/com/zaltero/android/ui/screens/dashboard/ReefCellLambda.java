/*
 * Packs the arguments of one of two reef editor cells into a single callable, so the cell can be
 * invoked again with only a composer and flags. The constructor that runs decides the variant, and
 * the generic subject, detail and extra fields then hold different types. The invoke switch casts
 * them back according to that same variant, so the constructor and the casts must stay in step.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefItem;
import com.zaltero.android.models.ReefPassReward;

import j2.q_2;

public final class ReefCellLambda implements ic.n_2 {
    // 0 = pass reward cell, 1 = reef item cell
    public final int variant;
    /**
     * Holds a ReefPassReward for variant 0 or a ReefItem for variant 1.
     */
    public final Object subject;
    /**
     * Holds a q_2 modifier for variant 0 or a String for variant 1.
     */
    public final Object detail;
    public final boolean flag;
    public final ic.a_2 action;
    /**
     * Holds a PassCellState for variant 0 or the second ic.a_2 action for variant 1.
     */
    public final Object extra;
    public final int changed;
    public final int defaults;

    /**
     * Sets variant 1, so invoke treats subject as a ReefItem and extra as the second action.
     */
    public ReefCellLambda(ReefItem item, String text, boolean flag, ic.a_2 action, ic.a_2 secondAction, int changed, int defaults) {
        variant = 1;
        subject = item;
        detail = text;
        this.flag = flag;
        this.action = action;
        extra = secondAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    ReefPassReward reward = (ReefPassReward) subject;
                    q_2 modifier = (q_2) detail;
                    PassCellState state = (PassCellState) extra;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return ReefEditorViewKt.passRewardCellRecompose(reward, modifier, flag, state, action, changed, defaults, composer, intValue);
                }
            // Any variant other than 0 takes this branch; only the constructors set variant, and
            // they set only 0 or 1.
            default:
                {
                    ReefItem item = (ReefItem) subject;
                    String text = (String) detail;
                    ic.a_2 secondAction = (ic.a_2) extra;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return ReefEditorViewKt.reefItemCellRecompose(item, text, flag, action, secondAction, changed, defaults, composer, intValue);
                }
        }
    }

    /**
     * Sets variant 0; here state goes into extra and the single action into action, the reverse of
     * how the other constructor fills those two slots.
     */
    public ReefCellLambda(ReefPassReward reward, q_2 modifier, boolean flag, PassCellState state, ic.a_2 action, int changed, int defaults) {
        variant = 0;
        subject = reward;
        detail = modifier;
        this.flag = flag;
        extra = state;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}
