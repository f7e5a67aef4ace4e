/*
 * Captures seven values for one of four screen actions and runs it on invoke: refreshing the coral
 * reef state, analysing a water photo, adding a food entry or creating a challenge. Each
 * constructor sets kind itself, and the shared fields hold different things per kind. Invoke
 * therefore reads each branch back with the casts and argument order that its constructor implies.
 * Only scope and flag are typed x0_2, and scope is passed unchanged to every action.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.backend.GeminiService;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.managers.ReefManager;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.FoodItem;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;

import ic.a_2;

import x1.s0_2;
import x1.x0_2;

import ef.a0_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ReefScreenActionFunction implements a_2 {
    public final int kind;

    /**
     * item and mealType carry a GeminiService and an s0_2 for kind 1, a CompetitionManager and a
     * UserProfile for kind 3, and the two managers for kind 0; only kind 2 stores the types their
     * names suggest.
     */
    public final Object item, mealType;
    /**
     * onTap holds the HydrationManager in kind 0, an x0_2 in kind 1, the a_2 callback in kind 2
     * and a Navigator in kind 3.
     */
    public final Object onTap;
    /**
     * navigator holds a Navigator only in kind 2; the other kinds store an x0_2 state there.
     */
    public final Object navigator;
    public final Object service;
    /**
     * In kind 2 this field holds the s0_2 argument, which invoke casts back before calling
     * addFoodEntry.
     */
    public final x0_2 flag;
    public final x0_2 scope;

    /**
     * Sets kind 1; the GeminiService goes into item and the s0_2 into mealType, which the
     * water-photo branch casts back.
     */
    public ReefScreenActionFunction(a0_2 service,
                                  x0_2 scope,
                                  x0_2 navigator,
                                  GeminiService item,
                                  x0_2 flag,
                                  s0_2 mealType,
                                  x0_2 onTap) {
        this.kind = 1;
        this.service = service;
        this.scope = scope;
        this.navigator = navigator;
        this.item = item;
        this.flag = flag;
        this.mealType = mealType;
        this.onTap = onTap;
    }

    /**
     * Sets kind 0; the four managers fill service, item, mealType and onTap, and the three states
     * fill scope, navigator and flag.
     */
    public ReefScreenActionFunction(ReefManager service,
                                  GamificationManager item,
                                  HealthKitManager mealType,
                                  HydrationManager onTap,
                                  x0_2 scope,
                                  x0_2 navigator,
                                  x0_2 flag) {
        this.kind = 0;
        this.service = service;
        this.item = item;
        this.mealType = mealType;
        this.onTap = onTap;
        this.scope = scope;
        this.navigator = navigator;
        this.flag = flag;
    }

    /**
     * Sets kind 3 for the challenge; the Navigator is stored in onTap, not in navigator, which
     * holds an x0_2.
     */
    public ReefScreenActionFunction(a0_2 service,
                                  x0_2 scope,
                                  x0_2 navigator,
                                  CompetitionManager item,
                                  UserProfile mealType,
                                  Navigator onTap,
                                  x0_2 flag) {
        this.kind = 3;
        this.service = service;
        this.scope = scope;
        this.navigator = navigator;
        this.item = item;
        this.mealType = mealType;
        this.onTap = onTap;
        this.flag = flag;
    }

    /**
     * Sets kind 2; this is the only constructor where scope is the last parameter and navigator
     * holds a real Navigator.
     */
    public ReefScreenActionFunction(NutritionService service,
                                  FoodItem item,
                                  FoodEntry.MealType mealType,
                                  a_2 onTap,
                                  Navigator navigator,
                                  s0_2 flag,
                                  x0_2 scope) {
        this.kind = 2;
        this.service = service;
        this.item = item;
        this.mealType = mealType;
        this.onTap = onTap;
        this.navigator = navigator;
        this.flag = flag;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ReefManager manager = (ReefManager) this.service;
                GamificationManager gamificationManager = (GamificationManager) this.item;
                HealthKitManager healthKitManager = (HealthKitManager) this.mealType;
                HydrationManager hydrationManager = (HydrationManager) this.onTap;
                x0_2 state = (x0_2) this.navigator;
                // The three states follow the managers in the order scope, navigator slot, flag,
                // the same order in which the kind 0 constructor took them.
                return CoralReefViewKt.refreshReefState(manager, gamificationManager, healthKitManager, hydrationManager, this.scope, state, this.flag);
            }
            case 1: {
                a0_2 coroutineScope = (a0_2) this.service;
                x0_2 state = (x0_2) this.navigator;
                GeminiService service = (GeminiService) this.item;
                s0_2 amountState = (s0_2) this.mealType;
                x0_2 otherState = (x0_2) this.onTap;
                // scope and the navigator-slot state come right after the coroutine scope,
                // followed by the GeminiService, flag, the s0_2 from mealType and the x0_2 from
                // onTap.
                return WaterScannerViewKt.analyzeWaterPhoto(coroutineScope, this.scope, state, service, this.flag, amountState, otherState);
            }
            case 2:
                // Unlike the other branches, this one casts the a_2, Navigator and s0_2 inline and
                // passes scope last.
                return FoodSearchViewKt.addFoodEntry((NutritionService) this.service, (FoodItem) this.item, (FoodEntry.MealType) this.mealType, (a_2) this.onTap, (Navigator) this.navigator, (s0_2) this.flag, this.scope);
            // Kind 3, and any other unmatched value, creates a challenge; the Navigator here comes
            // from onTap.
            default: {
                a0_2 coroutineScope = (a0_2) this.service;
                x0_2 state = (x0_2) this.navigator;
                CompetitionManager manager = (CompetitionManager) this.item;
                UserProfile profile = (UserProfile) this.mealType;
                Navigator navigator = (Navigator) this.onTap;
                x0_2 otherState = this.flag;
                return ChallengeViewKt.createChallenge(coroutineScope, this.scope, state, manager, profile, navigator, otherState);
            }
        }
    }
}
