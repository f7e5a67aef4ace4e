/*
 * Captures a HealthKitManager, a DashboardViewModel, an ef.a0_2 value and nine x1.x0_2 values. On
 * invoke it hands them, with its d1.v_2 argument, to
 * DashboardViewKt.DashboardContent$lambda$2$lambda$1 and returns that result.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.viewmodels.DashboardViewModel;

public final class DashboardContentLambda implements ic.k_2 {
    public final x1.x0_2 activityState;
    public final x1.x0_2 alertState;
    public final x1.x0_2 dataState;
    public final x1.x0_2 goalState;
    public final HealthKitManager healthKitManager;
    public final x1.x0_2 habitState;
    public final x1.x0_2 moodState;
    public final x1.x0_2 reefState;
    public final ef.a0_2 scope;
    public final x1.x0_2 sleepState;
    public final DashboardViewModel viewModel;
    public final x1.x0_2 waterState;

    /**
     * Parameter order is not call order. coroutineScope is third here but is forwarded sixth,
     * after state3, so the call receives the manager, the view model, state, state2, state3, the
     * scope, state4 through state9, and then the argument.
     */
    public DashboardContentLambda(HealthKitManager healthKitManager2, DashboardViewModel dashboardViewModel, ef.a0_2 coroutineScope, x1.x0_2 state, x1.x0_2 state2, x1.x0_2 state3, x1.x0_2 state4, x1.x0_2 state5, x1.x0_2 state6, x1.x0_2 state7, x1.x0_2 state8, x1.x0_2 state9) {
        this.healthKitManager = healthKitManager2;
        this.viewModel = dashboardViewModel;
        this.dataState = state;
        this.activityState = state2;
        this.sleepState = state3;
        this.scope = coroutineScope;
        this.waterState = state4;
        this.moodState = state5;
        this.reefState = state6;
        this.habitState = state7;
        this.goalState = state8;
        this.alertState = state9;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast rejects only a non-null argument of another type, with ClassCastException; a
        // null argument passes through to the target unchanged.
        return DashboardViewKt.DashboardContent$lambda$2$lambda$1(this.healthKitManager, this.viewModel, this.dataState, this.activityState, this.sleepState, this.scope, this.waterState, this.moodState, this.reefState, this.habitState, this.goalState, this.alertState, (d1.v_2) obj);
    }
}
