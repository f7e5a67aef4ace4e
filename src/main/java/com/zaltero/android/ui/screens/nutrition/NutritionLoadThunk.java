/*
 * Turns a k_2 into a no-argument call. With i of 0 the search text is cleared through
 * FoodSearchViewKt; with any other value the function is passed to ParserDslKt.a.
 */
package com.zaltero.android.ui.screens.nutrition;

import io.ktor.http.parsing.ParserDslKt;

import ic.a_2;
import ic.k_2;

public final class NutritionLoadThunk implements a_2 {
    // Selects which function the call is forwarded to
    public final int i;
    public final k_2 fn;

    public NutritionLoadThunk(k_2 fn, int i) {
        this.i = i;
        this.fn = fn;
    }

    @Override
    public final Object invoke() {
        switch (this.i) {
            case 0:
                return FoodSearchViewKt.clearSearchText(this.fn);
            default:
                return ParserDslKt.a(this.fn);
        }
    }
}
