/*
 * Bundles two a_2 values and an int flag into one object whose two-argument invoke takes an m_2
 * composer and an int. It forwards all five values to either the meal scanner's action buttons or
 * the profile's action buttons, depending on kind.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.a_2;
import ic.n_2;

import x1.m_2;

/** Shared two-argument lambda; {@code kind} selects which body runs. */
public final class MealComposeFunction implements n_2 {
    public final int kind;

    public final a_2 first;
    public final a_2 second;
    public final int flags;

    public MealComposeFunction(a_2 first, a_2 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kindValue = this.kind;
        m_2 composer = (m_2) p1;
        int param = (int) p2;
        switch (kindValue) {
            case 0:
                return MealScannerViewKt.scannerActionButtons(first, second, flags, composer, param);
            // Every kind except 0 reaches this branch, so kind 1 and kind 9 both render the
            // profile buttons.
            default:
                return ProfileCardsKt.profileActionButtons(first, second, flags, composer, param);
        }
    }
}
