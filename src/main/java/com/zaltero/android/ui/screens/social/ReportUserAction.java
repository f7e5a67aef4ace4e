/*
 * Carries everything the report form needs. On a single-argument invoke it passes all of it, with
 * the argument cast to v_2, to ReportUserSheetKt.buildReportForm.
 */
package com.zaltero.android.ui.screens.social;

import android.content.Context;

import com.zaltero.android.ui.navigation.Navigator;

import app.layout.v_2;
import ic.k_2;
import x1.x0_2;

public final class ReportUserAction implements k_2 {
    public final x0_2 firstState;
    public final x0_2 secondState;
    public final boolean flag;
    public final Context context;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Navigator navigator;

    /**
     * The parameter order differs from the field order and from the forwarded call, which starts
     * with the two x0_2 values and the flag. The three strings share a type, as do the two x0_2
     * values, so swapping either set at a call site compiles but sends the wrong values.
     */
    public ReportUserAction(Context context, Navigator navigator, String str, String str2, String str3, x0_2 state, x0_2 state2, boolean z) {
        this.firstState = state;
        this.secondState = state2;
        this.flag = z;
        this.context = context;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj) {
        v_2 it = (v_2) obj;
        return ReportUserSheetKt.buildReportForm(this.firstState, this.secondState, this.flag, this.context, this.firstText, this.secondText, this.thirdText, this.navigator, it);
    }
}
