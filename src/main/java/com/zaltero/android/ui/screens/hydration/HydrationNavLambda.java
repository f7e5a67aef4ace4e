/*
 * Captures the dependencies of a whole screen so its content can be invoked with only a composer
 * and flags. Three targets share the fields: the hydration and nutrition screens take a service
 * object, a GamificationManager and two x0_2 states. The ocean wave screen takes a Navigator, two
 * u0_2 states and one x0_2. The invoke switch casts primary and secondary back according to
 * variant, so the constructor used and the variant must agree.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;

import x1.u0_2;
import x1.x0_2;

public final class HydrationNavLambda implements ic.n_2 {
    // 0 = hydration, 1 = nutrition, 2 = ocean wave
    public final int variant;
    /**
     * HydrationManager, NutritionService or Navigator, depending on variant.
     */
    public final Object primary;
    /**
     * GamificationManager for variants 0 and 1, the first u0_2 state for variant 2.
     */
    public final Object secondary;
    /**
     * Typed x0_2, yet the navigator constructor stores a u0_2 here, which compiles only because
     * u0_2 is a subtype of x0_2; variant 2 casts it back to u0_2.
     */
    public final x0_2 extraState;
    public final x0_2 state;

    /**
     * Always sets variant 2, the ocean wave screen.
     */
    public HydrationNavLambda(Navigator navigator, u0_2 firstState, u0_2 secondState, x0_2 state) {
        variant = 2;
        primary = navigator;
        secondary = firstState;
        extraState = secondState;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (variant) {
            case 0:
                {
                    HydrationManager hydration = (HydrationManager) primary;
                    GamificationManager gamification = (GamificationManager) secondary;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return HydrationViewKt.hydrationScreenContent(hydration, gamification, state, extraState, composer, intValue);
                }
            case 1:
                {
                    NutritionService service = (NutritionService) primary;
                    GamificationManager gamification = (GamificationManager) secondary;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return NutritionViewKt.nutritionScreenContent(service, gamification, state, extraState, composer, intValue);
                }
            default:
                {
                    Navigator navigator = (Navigator) primary;
                    u0_2 firstState = (u0_2) secondary;
                    u0_2 secondState = (u0_2) extraState;
                    x1.m_2 composer = (x1.m_2) composerArg;
                    int intValue = (Integer) flagsArg;
                    return OceanWaveViewKt.oceanWaveScreenContent(navigator, firstState, secondState, state, composer, intValue);
                }
        }
    }

    /**
     * Meant for variants 0 and 1, with the caller passing the variant; owner must be a
     * HydrationManager for 0 or a NutritionService for 1, or invoke throws ClassCastException. Any
     * other variant sends these fields to the ocean wave branch, which casts owner to Navigator.
     */
    public HydrationNavLambda(Object owner, GamificationManager gamification, x0_2 state, x0_2 extraState, int variant) {
        this.variant = variant;
        primary = owner;
        secondary = gamification;
        this.state = state;
        this.extraState = extraState;
    }
}
