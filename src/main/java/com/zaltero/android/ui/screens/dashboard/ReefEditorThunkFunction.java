/*
 * Captures two values and a kind, and on invoke forwards them to one of nine reef, creature index
 * and dashboard widget handlers. These range from tab and rarity selection to widget clicks, item
 * and pack clicks, inventory saving and element taps. The slots are untyped, so first and second
 * must hold the pair of types that the chosen branch casts to.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.ReefBoost;
import com.zaltero.android.models.ReefCreature;
import com.zaltero.android.models.ReefElement;
import com.zaltero.android.models.ReefItem;
import com.zaltero.android.services.StripeBilling;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;
import ic.k_2;
import ic.o_2;

import x1.x0_2;

import ef.a0_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ReefEditorThunkFunction implements a_2 {
    public final int kind;

    public final Object first;
    public final Object second;

    /**
     * kind is the middle parameter, so the captured values are the first and third arguments.
     */
    public ReefEditorThunkFunction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 keep an x0_2 state in second, while kinds 3 to 8 instead put an
                // a_2, k_2, a0_2 or o_2 in first.
                return ReefEditorViewKt.selectEditorTab((EditorTab) first, (x0_2) second);
            case 1:
                return CreatureIndexViewKt.selectRarity((ReefCreature.Rarity) first, (x0_2) second);
            case 2:
                return DashboardWidgetsKt.openFromWidget((Navigator) first, (x0_2) second);
            case 3:
                // Kind 2 keeps the Navigator in first, but here it sits in second, after the a_2.
                return DashboardWidgetsKt.onWidgetClick((a_2) first, (Navigator) second);
            case 4:
                return ReefEditorViewKt.onPearlPackClick((k_2) first, (StripeBilling.PearlPack) second);
            case 5:
                return ReefEditorViewKt.onReefItemClick((k_2) first, (ReefItem) second);
            case 6:
                return ReefEditorViewKt.saveInventory((a0_2) first, (ReefInventoryManager) second);
            case 7:
                return ReefEditorViewKt.onReefBoostClick((k_2) first, (ReefBoost) second);
            // Kind 8, and every unmatched value, runs onElementTap with an o_2 and a ReefElement.
            default:
                return ReefRendererKt.onElementTap((o_2) first, (ReefElement) second);
        }
    }
}
