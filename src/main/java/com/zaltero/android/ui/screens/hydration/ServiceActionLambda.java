/*
 * A no-argument ActionSupplier that either saves nutrition goals or resets the water scanner back
 * to the camera. Fields are typed loosely as ColorProvider or Object and take different roles per
 * case: when saving goals, provider, tools and the two Object slots all hold MutableDoubleState
 * values that invoke casts back. Each constructor fixes caseIndex, so the casts line up as long as
 * instances are built only through them.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.services.CameraManager;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import coroutines.CoroutineScope;

import functions.ActionSupplier;

import runtime.ColorProvider;
import runtime.MutableDoubleState;

public final class ServiceActionLambda implements ActionSupplier {
    public final int caseIndex;

    public final ColorProvider provider;
    public final ColorProvider tools;

    public final Object viewModel;
    /**
     * Holds a CoroutineScope for the reset path but a MutableDoubleState when saving goals, so its
     * name fits only case 0.
     */
    public final Object _coroutineScope;

    public final Object action;

    /**
     * A CameraManager for the reset path and the fourth MutableDoubleState when saving goals.
     */
    public final Object mutableDoubleState;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            default:
                // The four MutableDoubleState arguments are passed in the order provider, tools,
                // _coroutineScope, mutableDoubleState, which matches the constructor's third to
                // sixth parameters.
                return NutritionViewKt.saveNutritionGoals((NutritionService)this.viewModel, (Navigator)this.action, (MutableDoubleState)this.provider, (MutableDoubleState)this.tools, (MutableDoubleState)this._coroutineScope, (MutableDoubleState)this.mutableDoubleState);
            case 0:
                // viewModel and action go first as ColorProviders, followed by provider, the
                // scope, the camera manager and tools.
                return WaterScannerViewKt.resetToCamera((ColorProvider)this.viewModel, (ColorProvider)this.action, this.provider, (CoroutineScope)this._coroutineScope, (CameraManager)this.mutableDoubleState, this.tools);
        }
    }

    public ServiceActionLambda(NutritionService nutritionService, Navigator navigator, MutableDoubleState provider, MutableDoubleState tools, MutableDoubleState valueState, MutableDoubleState mutableDoubleState) {
        this.caseIndex = 1;
        this.viewModel = nutritionService;
        this.action = navigator;
        this.provider = provider;
        this.tools = tools;
        this._coroutineScope = valueState;
        this.mutableDoubleState = mutableDoubleState;
    }

    public ServiceActionLambda(ColorProvider viewModel, ColorProvider action, ColorProvider provider, CoroutineScope coroutineScope, CameraManager cameraManager, ColorProvider tools) {
        this.caseIndex = 0;
        this.viewModel = viewModel;
        this.action = action;
        this.provider = provider;
        this._coroutineScope = coroutineScope;
        this.mutableDoubleState = cameraManager;
        this.tools = tools;
    }
}
