/*
 * Packs two unrelated three-argument callbacks into one class whose Object fields change meaning
 * with kind: kind 0 forwards preferences, a StoreManager and several states to
 * SettingsViewKt.preferencesItemContent, and kind 1 forwards a context, three strings and a
 * navigator to ReportUserSheetKt.buildFormList. Each constructor fixes the kind, and invoke casts
 * the fields back to the types that constructor stored.
 */
package com.zaltero.android.ui.screens.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.y_2;

import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.social.ReportUserSheetKt;

import x1.x0_2;

public final class SettingsSheetLambda implements ic.o_2 {
    public final int kind;
    /**
     * Field names describe kind 1 only; for kind 0, contextOrState, stringArg1 and stringArg2 hold
     * the three trailing states, and stringArg3 holds the SharedPreferences.
     */
    public final Object contextOrState;
    public final Object stringArg1;
    public final Object stringArg2;
    public final Object stringArg3;
    public final Object navigatorOrManager;
    public final x0_2 stateA;
    public final x0_2 stateB;
    public final boolean flag;

    public SettingsSheetLambda(Context context, Navigator navigator, String stringArg1, String stringArg2, String stringArg3, x0_2 stateA, x0_2 stateB, boolean flag) {
        this.kind = 1;
        this.contextOrState = context;
        this.stringArg1 = stringArg1;
        this.stringArg2 = stringArg2;
        this.stringArg3 = stringArg3;
        this.navigatorOrManager = navigator;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        x0_2 state = this.stateA;
        boolean enabled = this.flag;
        switch (this.kind) {
            case 0:
                // Order matters here: contextOrState, stringArg1 and stringArg2 carry the
                // constructor's firstState, secondState and thirdState, in that order, after
                // stateB.
                return SettingsViewKt.preferencesItemContent(state, enabled, (SharedPreferences) this.stringArg3, (StoreManager) this.navigatorOrManager, this.stateB, (x0_2) this.contextOrState, (x0_2) this.stringArg1, (x0_2) this.stringArg2, (d1.c_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
            default:
                return ReportUserSheetKt.buildFormList((Context) this.contextOrState, (String) this.stringArg1, (String) this.stringArg2, (String) this.stringArg3, (Navigator) this.navigatorOrManager, state, this.stateB, enabled, (y_2) scope, (x1.m_2) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Kind 0 constructor; the casts in invoke depend on exactly this field assignment.
     */
    public SettingsSheetLambda(x0_2 stateA, boolean flag, SharedPreferences sharedPreferences, StoreManager storeManager, x0_2 stateB, x0_2 firstState, x0_2 secondState, x0_2 thirdState) {
        this.kind = 0;
        this.stateA = stateA;
        this.flag = flag;
        this.stringArg3 = sharedPreferences;
        this.navigatorOrManager = storeManager;
        this.stateB = stateB;
        this.contextOrState = firstState;
        this.stringArg1 = secondState;
        this.stringArg2 = thirdState;
    }
}
