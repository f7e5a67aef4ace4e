/*
 * Packs the ten values that one screen needs into a single object whose three-argument invoke
 * renders that screen's content. Kind 0 forwards the meal-result state, estimate, callbacks and
 * meal type to mealResultContent. Kind 1 forwards the contacts service, competition manager and
 * states to addFriendContent. Each constructor sets kind itself, so the stored slots are read back
 * with the casts of the branch that matches how they were filled. The three invoke arguments are
 * appended after the stored values.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.r_2;

import com.zaltero.android.backend.AppleContactsService;
import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.models.MealEntry;
import com.zaltero.android.models.NutritionEstimate;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;

import java.util.List;

import lf.c_2;

import ic.a_2;
import ic.k_2;
import ic.o_2;

import x1.i2_2;
import x1.m_2;
import x1.x0_2;

/** Shared three-argument lambda; {@code kind} selects which body runs. */
public final class MealResultDispatchFunction implements o_2 {
    public final int kind;
    /**
     * The slots are typed Object because the two constructors store different types in them;
     * service, for example, holds an AppleContactsService for kind 1 but an i2_2 for kind 0.
     */
    public final Object service, stateQ, stateR, stateS, manager, callback, callbackV, callbackW, callbackX, callbackY;

    /**
     * Sets kind 1, which invoke routes to the default branch; each parameter lands in the slot of
     * the same name.
     */
    public MealResultDispatchFunction(AppleContactsService service,
                                    x0_2 stateQ,
                                    x0_2 stateR,
                                    x0_2 stateS,
                                    CompetitionManager manager,
                                    c_2 callback,
                                    x0_2 callbackV,
                                    x0_2 callbackW,
                                    x0_2 callbackX,
                                    x0_2 callbackY) {
        this.kind = 1;
        this.service = service;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.stateS = stateS;
        this.manager = manager;
        this.callback = callback;
        this.callbackV = callbackV;
        this.callbackW = callbackW;
        this.callbackX = callbackX;
        this.callbackY = callbackY;
    }

    /**
     * Sets kind 0; the first parameter goes into the service slot, and the first branch of invoke
     * casts every stored value back to exactly these parameter types.
     */
    public MealResultDispatchFunction(i2_2 state,
                                    List stateQ,
                                    NutritionEstimate.ConfidenceLevel stateR,
                                    NutritionEstimate stateS,
                                    String manager,
                                    k_2 callback,
                                    MealEntry.MealType callbackW,
                                    k_2 callbackV,
                                    a_2 callbackX,
                                    a_2 callbackY) {
        this.kind = 0;
        this.service = state;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.stateS = stateS;
        this.manager = manager;
        this.callback = callback;
        // The meal type is kept in callbackW and the k_2 in callbackV, and invoke passes callbackW
        // before callbackV; swapping these assignments would make both casts fail at run time.
        this.callbackW = callbackW;
        this.callbackV = callbackV;
        this.callbackX = callbackX;
        this.callbackY = callbackY;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0:
                // Here p1 is cast to r_2, but the other branch casts it to c1.y_2, so the caller
                // must supply the scope type of the content being rendered; a wrong type throws
                // ClassCastException.
                return MealResultViewKt.mealResultContent((i2_2) this.service,
                        (List) this.stateQ,
                        (NutritionEstimate.ConfidenceLevel) this.stateR,
                        (NutritionEstimate) this.stateS,
                        (String) this.manager,
                        (k_2) this.callback,
                        (MealEntry.MealType) this.callbackW,
                        (k_2) this.callbackV,
                        (a_2) this.callbackX,
                        (a_2) this.callbackY,
                        (r_2) p1, (m_2) p2, (Integer) p3);
            default:
                return AddFriendViewKt.addFriendContent((AppleContactsService) this.service,
                        (x0_2) this.stateQ,
                        (x0_2) this.stateR,
                        (x0_2) this.stateS,
                        (CompetitionManager) this.manager,
                        (c_2) this.callback,
                        (x0_2) this.callbackV,
                        (x0_2) this.callbackW,
                        (x0_2) this.callbackX,
                        (x0_2) this.callbackY,
                        (c1.y_2) p1, (m_2) p2, (Integer) p3);
        }
    }
}
