/*
 * Routes one incoming argument, together with a captured state, to one of fifteen layer or drawing
 * functions spread over several screens. The index fixed at construction picks both the target and
 * the cast. invoke casts the argument to the type that target expects and returns its result
 * unchanged. An argument whose type differs from what the chosen case expects fails with a
 * ClassCastException at the cast, before the target runs.
 */
package com.zaltero.android.ui;

import com.zaltero.android.ui.screens.ai.AIInsightsViewKt;
import com.zaltero.android.ui.screens.ai.HealthChatViewKt;
import com.zaltero.android.ui.screens.ai.MealResultViewKt;
import com.zaltero.android.ui.screens.ai.MealScannerViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionComponentsKt;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;

import ic.k_2;

import q2.h0_2;

import s2.d_2;
import s2.f_2;

import x1.i2_2;

/** A one-argument callback over one captured state; {@code index} selects the target function
 * and the type the argument is cast to. */
public final class DeferredStateCall implements k_2 {
    public final int index;

    /**
     * Fixed at construction, like index, and handed to the target on every call.
     */
    public final i2_2 state;

    public DeferredStateCall(i2_2 state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value0) {
        // Most cases cast to h0_2, but case 1 casts to d_2 and case 7 to f_2. The index chosen at
        // construction must therefore match the argument type the caller will supply.
        switch (this.index) {
            case 0: return MainTabViewKt.applyAnimatedLayer(this.state, (h0_2) value0);
            case 1: return AIInsightsViewKt.drawAnimatedContent(this.state, (d_2) value0);
            case 2: return AIInsightsViewKt.applyAnimatedLayer(this.state, (h0_2) value0);
            case 3: return HealthChatViewKt.applyTypingLayer(this.state, (h0_2) value0);
            case 4: return HealthChatViewKt.applyPulseLayer(this.state, (h0_2) value0);
            case 5: return MealResultViewKt.applyScoreLayer(this.state, (h0_2) value0);
            case 6: return MealResultViewKt.applyCardLayer(this.state, (h0_2) value0);
            case 7: return MealScannerViewKt.drawScanOverlay(this.state, (f_2) value0);
            case 8: return HydrationComponentsKt.applyAnimatedLayer(this.state, (h0_2) value0);
            case 9: return HydrationViewKt.applyWaveLayer(this.state, (h0_2) value0);
            case 10: return HydrationViewKt.applyRingLayer(this.state, (h0_2) value0);
            case 11: return NutritionComponentsKt.applyAnimatedLayer(this.state, (h0_2) value0);
            case 12: return NutritionViewKt.applyAnimatedLayer(this.state, (h0_2) value0);
            case 13: return FriendActivityFeedKt.applyShimmerLayer(this.state, (h0_2) value0);
            // Catches 14 and any out-of-range index, so the switch itself never throws.
            default: return FriendActivityFeedKt.applyFadeLayer(this.state, (h0_2) value0);
        }
    }
}
