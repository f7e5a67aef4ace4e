/*
 * Bundles the values for one of two no-argument actions into one object. With switching_field 0,
 * invoke submits a custom food through FoodSearchViewKt.submitCustomFood, passing the stored
 * callback, meal type, name string and states. With switching_field 1, it calls
 * OceanWaveViewKt.stopSessionAndDismiss with a Navigator, the two managers and the states. The
 * three Object fields and valueState change type with the constructor, and invoke casts them back
 * to the types the chosen target expects.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.MeditationManager;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.wellness.OceanWaveViewKt;

import ic.a_2;
import ic.k_2;

import x1.s0_2;
import x1.u0_2;
import x1.x0_2;

public final class FoodSearchTask implements a_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final Object callbackOrNavigator;
    public final Object mealTypeOrMeditationManager;
    public final Object nameOrGamificationManager;
    public final x0_2 firstState;
    public final x0_2 secondState;
    public final x0_2 thirdState;
    public final x0_2 fourthState;
    /**
     * Declared as x0_2 but given an s0_2 by one constructor and a u0_2 by the other. That compiles
     * only because both types are assignable to x0_2, and invoke casts the value back to the exact
     * type before passing it on.
     */
    public final x0_2 valueState;
    public final x0_2 fifthState;

    /**
     * The value state is taken sixth here but stored in valueState. In the call it goes back to
     * sixth place, between secondState and thirdState.
     */
    public FoodSearchTask(k_2 callback, FoodEntry.MealType mealType, String str, x0_2 firstState, x0_2 secondState, s0_2 valueState, x0_2 thirdState, x0_2 fourthState, x0_2 fifthState) {
        this.switching_field = 0;
        this.callbackOrNavigator = callback;
        this.mealTypeOrMeditationManager = mealType;
        this.nameOrGamificationManager = str;
        this.firstState = firstState;
        this.secondState = secondState;
        this.valueState = valueState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    /**
     * The scroll state is taken eighth and passed eighth in stopSessionAndDismiss. Only the field
     * that carries it is shared with the first constructor.
     */
    public FoodSearchTask(Navigator navigator, MeditationManager meditationManager, GamificationManager gamificationManager, x0_2 firstState, x0_2 secondState, x0_2 thirdState, x0_2 fourthState, u0_2 scrollState, x0_2 fifthState) {
        this.switching_field = 1;
        this.callbackOrNavigator = navigator;
        this.mealTypeOrMeditationManager = meditationManager;
        this.nameOrGamificationManager = gamificationManager;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.valueState = scrollState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        // The two constructors are the only writers of switching_field. They set only 0 and 1, so
        // the default branch is reached just for the meditation case.
        switch (this.switching_field) {
            case 0:
                return FoodSearchViewKt.submitCustomFood((k_2) this.callbackOrNavigator, (FoodEntry.MealType) this.mealTypeOrMeditationManager, (String) this.nameOrGamificationManager, this.firstState, this.secondState, (s0_2) this.valueState, this.thirdState, this.fourthState, this.fifthState);
            default:
                return OceanWaveViewKt.stopSessionAndDismiss((Navigator) this.callbackOrNavigator, (MeditationManager) this.mealTypeOrMeditationManager, (GamificationManager) this.nameOrGamificationManager, this.firstState, this.secondState, this.thirdState, this.fourthState, (u0_2) this.valueState, this.fifthState);
        }
    }
}
