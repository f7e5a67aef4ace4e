/*
 * Defers one of four two-argument calls, each forwarding two captured objects, a boolean, a j2.q_2
 * value and two ints, then the x1.m_2 and int invoke arguments. Kind 0 calls
 * CreatureAnimationKt.AnimatedCreatureArt$lambda$9 with a ReefCreature and a SwimPose, 1 calls
 * WelcomeOnboardingViewKt.StarterCreatureCard$lambda$30, 2 calls
 * FriendDiscoveryOnboardingViewKt.GradientButton$lambda$6, and any other kind calls
 * MoodCheckInViewKt.TriggerChip$lambda$37. $text and $value are Object so that each kind can store
 * its own types there.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.MoodTrigger;
import com.zaltero.android.models.ReefCreature;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;
import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

import j2.q_2;

import tb.e_2;

public final class MultiActionLambda implements ic.n_2 {
    public final int $changed;
    public final int $changed1;
    public final boolean $fillEmpty;
    public final q_2 $modifier;
    public final Object $text;
    public final Object $value;
    public final int kind;

    /**
     * Always sets kind 0, so the creature and the pose go first in the forwarded call, ahead of
     * the flag.
     */
    public MultiActionLambda(ReefCreature reefCreature, SwimPose swimPose, boolean z, q_2 modifier, int i, int i2) {
        this.kind = 0;
        this.$text = reefCreature;
        this.$value = swimPose;
        this.$fillEmpty = z;
        this.$modifier = modifier;
        this.$changed = i;
        this.$changed1 = i2;
    }

    /**
     * Kind comes from the caller and must match what $text and $value hold. Kind 1 expects a
     * ReefCreature and an ic.a_2, 2 an ic.a_2 and an ic.n_2, and 3 or any higher value a
     * MoodTrigger and an ic.a_2. Passing 0 here would make invoke cast these slots to ReefCreature
     * and SwimPose, throwing ClassCastException.
     */
    public MultiActionLambda(Object obj, boolean z, q_2 modifier, e_2 function, int i, int i2, int i3) {
        this.kind = i3;
        this.$text = obj;
        this.$fillEmpty = z;
        this.$modifier = modifier;
        this.$value = function;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ReefCreature reefCreature = (ReefCreature) this.$text;
                SwimPose swimPose = (SwimPose) this.$value;
                x1.m_2 composer = (x1.m_2) obj;
                int intValue = (Integer) obj2;
                return CreatureAnimationKt.AnimatedCreatureArt$lambda$9(reefCreature, swimPose, this.$fillEmpty, this.$modifier, this.$changed, this.$changed1, composer, intValue);
            // Unlike kind 0, the second object is forwarded after the modifier, matching the order
            // of the second constructor.
            case 1:
                ReefCreature reefCreature2 = (ReefCreature) this.$text;
                ic.a_2 actionSupplier = (ic.a_2) this.$value;
                x1.m_2 composer2 = (x1.m_2) obj;
                int intValue2 = (Integer) obj2;
                return WelcomeOnboardingViewKt.StarterCreatureCard$lambda$30(reefCreature2, this.$fillEmpty, this.$modifier, actionSupplier, this.$changed, this.$changed1, composer2, intValue2);
            case 2:
                ic.a_2 actionSupplier2 = (ic.a_2) this.$text;
                ic.n_2 composableLambda = (ic.n_2) this.$value;
                x1.m_2 composer3 = (x1.m_2) obj;
                int intValue3 = (Integer) obj2;
                return FriendDiscoveryOnboardingViewKt.GradientButton$lambda$6(actionSupplier2, this.$fillEmpty, this.$modifier, composableLambda, this.$changed, this.$changed1, composer3, intValue3);
            default:
                MoodTrigger moodTrigger = (MoodTrigger) this.$text;
                ic.a_2 actionSupplier3 = (ic.a_2) this.$value;
                x1.m_2 composer4 = (x1.m_2) obj;
                int intValue4 = (Integer) obj2;
                return MoodCheckInViewKt.TriggerChip$lambda$37(moodTrigger, this.$fillEmpty, this.$modifier, actionSupplier3, this.$changed, this.$changed1, composer4, intValue4);
        }
    }
}
