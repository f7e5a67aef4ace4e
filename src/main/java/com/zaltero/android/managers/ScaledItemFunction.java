/*
 * Carries one float amount and applies it, with the invoke argument, either to a placed reef item
 * through scaleItem or to a settings section layer, picked by kind.
 */
package com.zaltero.android.managers;

import com.zaltero.android.models.PlacedReefItem;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;

import ic.k_2;

import q2.h0_2;

/**
 * Runs one of several callbacks bound to a float value, chosen by {@code kind}.
 */
public final class ScaledItemFunction implements k_2 {
    public final float amount;
    public final int kind;

    /**
     * Kind comes first here, unlike ScaledAnimationFunction, where it is last.
     */
    public ScaledItemFunction(int i, float f) {
        this.kind = i;
        this.amount = f;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ReefInventoryManager.scaleItem(amount, (PlacedReefItem) obj);
            // Every kind other than 0 goes to the settings layer helper.
            default:
                return SettingsViewKt.applySectionAppearLayer(amount, (h0_2) obj);
        }
    }
}
