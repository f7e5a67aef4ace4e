/*
 * Packs two camera actions behind one no-argument ActionSupplier. The constructor chosen fixes
 * caseIndex, and invoke switches on it to pass the same five captured values to either
 * runCapturePhoto or runRestartCamera in WaterScannerViewKt. Fields are final and set once, so
 * each instance performs the same action on every call.
 */
package com.zaltero.android.ui.screens.hydration;

import com.zaltero.android.services.CameraManager;

import coroutines.CoroutineScope;

import functions.ActionSupplier;

import runtime.ColorProvider;

public final class CameraActionLambda implements ActionSupplier {
    /**
     * 0 means capture photo and 1 means restart; only the choice of constructor sets it.
     */
    public final int caseIndex;

    public final CoroutineScope _coroutineScope;

    public final CameraManager mutableDoubleState;

    public final ColorProvider provider;
    public final ColorProvider stateChanger;
    public final ColorProvider tools;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            // Any value other than 0 lands here, which makes restart the fallback; the second
            // constructor is the only one that sets 1.
            default:
                return WaterScannerViewKt.runRestartCamera(this._coroutineScope, this.mutableDoubleState, this.provider, this.stateChanger, this.tools);
            case 0:
                return WaterScannerViewKt.runCapturePhoto(this._coroutineScope, this.mutableDoubleState, this.provider, this.stateChanger, this.tools);
        }
    }

    /**
     * Overloads are told apart by parameter order: scope first, then camera manager, then the
     * three providers, selects capture (case 0).
     */
    public CameraActionLambda(CoroutineScope coroutineScope, CameraManager cameraManager, ColorProvider provider, ColorProvider stateChanger, ColorProvider tools) {
        this.caseIndex = 0;
        this._coroutineScope = coroutineScope;
        this.mutableDoubleState = cameraManager;
        this.provider = provider;
        this.stateChanger = stateChanger;
        this.tools = tools;
    }

    /**
     * The same five values with the two providers first select restart (case 1); invoke still
     * forwards them in one fixed order, so the stored fields end up identical either way.
     */
    public CameraActionLambda(ColorProvider provider, ColorProvider stateChanger, CoroutineScope coroutineScope, CameraManager cameraManager, ColorProvider tools) {
        this.caseIndex = 1;
        this.provider = provider;
        this.stateChanger = stateChanger;
        this._coroutineScope = coroutineScope;
        this.mutableDoubleState = cameraManager;
        this.tools = tools;
    }
}
