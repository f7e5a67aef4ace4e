/*
 * Bundles the values for one of two one-argument callbacks into a single object. The first
 * constructor sets switching_field to 0, and invoke then passes its seven stored values plus the
 * argument to FoodSearchViewKt.buildCustomFoodFormList. The second constructor sets
 * switching_field to 1, and invoke routes to EditProfileViewKt.onUsernameChanged. Two fields hold
 * different types depending on the constructor, so invoke casts them back according to
 * switching_field. The argument must suit the branch (a v_2 for 0, a String for 1), or the cast
 * throws ClassCastException.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;

import app.layout.v_2;

import ef.a0_2;

import ic.k_2;

import x1.s0_2;
import x1.x0_2;

public final class FoodSearchCallback implements k_2 {
    // Chooses which call invoke() makes
    public final int switching_field;
    public final x0_2 firstState;
    /**
     * Holds the x0_2 passed as lastState when switching_field is 0, and the a0_2 passed as
     * coroutineScope when it is 1.
     */
    public final Object scopeOrLastState;
    public final x0_2 secondState;
    public final x0_2 thirdState;
    public final x0_2 fourthState;
    public final x0_2 fifthState;
    /**
     * Holds the s0_2 value state when switching_field is 0, and the SupabaseManager when it is 1.
     */
    public final Object valueStateOrManager;

    public FoodSearchCallback(x0_2 firstState, x0_2 secondState, s0_2 valueState, x0_2 thirdState, x0_2 fourthState, x0_2 fifthState, x0_2 lastState) {
        this.switching_field = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.valueStateOrManager = valueState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.scopeOrLastState = lastState;
    }

    /**
     * The stored values are passed on in a different order than they arrive here: the scope goes
     * second and the manager goes last in the onUsernameChanged call.
     */
    public FoodSearchCallback(a0_2 coroutineScope, x0_2 firstState, x0_2 secondState, x0_2 thirdState, x0_2 fourthState, x0_2 fifthState, SupabaseManager supabaseManager) {
        this.switching_field = 1;
        this.firstState = firstState;
        this.scopeOrLastState = coroutineScope;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.valueStateOrManager = supabaseManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 and 1 are ever set, so the default branch serves exactly the second constructor.
        switch (this.switching_field) {
            case 0:
                return FoodSearchViewKt.buildCustomFoodFormList(this.firstState, this.secondState, (s0_2) this.valueStateOrManager, this.thirdState, this.fourthState, this.fifthState, (x0_2) this.scopeOrLastState, (v_2) obj);
            default:
                return EditProfileViewKt.onUsernameChanged(this.firstState, (a0_2) this.scopeOrLastState, this.secondState, this.thirdState, this.fourthState, this.fifthState, (SupabaseManager) this.valueStateOrManager, (String) obj);
        }
    }
}
