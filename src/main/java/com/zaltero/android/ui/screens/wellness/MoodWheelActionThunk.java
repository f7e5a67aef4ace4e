/*
 * Defers one of two no-argument actions until invoke: notifying that a mood was selected, or
 * applying a breathing preset to two stored states. Each constructor fixes the variant, so the
 * action depends only on which constructor built the instance.
 */
package com.zaltero.android.ui.screens.wellness;

import com.zaltero.android.models.Mood;
import com.zaltero.android.models.WellnessBreathingPreset;

import ic.a_2;
import ic.k_2;

import x1.x0_2;

public final class MoodWheelActionThunk implements a_2 {
    // 0 notifies a mood selection, 1 applies a breathing preset.
    public final int variant;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public MoodWheelActionThunk(final WellnessBreathingPreset primary, final x0_2 secondary, final x0_2 tertiary) {
        this.variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke() {
        final int local = this.variant;
        Object object = switch (local) {
            // Arguments go in primary, tertiary, secondary order, so the Mood stored in tertiary
            // is passed between the two k_2 callbacks.
            case 0 -> MoodWheelViewKt.notifyMoodSelected((k_2) primary, (Mood) tertiary, (k_2) secondary);
            // Only variant 1 reaches here, since the other constructor sets 0 and no constructor
            // sets any other value.
            default -> WellnessViewKt.selectBreathingPreset((WellnessBreathingPreset) primary, (x0_2) secondary, (x0_2) tertiary);
        };
        return object;
    }

    public MoodWheelActionThunk(final k_2 primary, final Mood tertiary, final k_2 secondary) {
        this.variant = 0;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}
