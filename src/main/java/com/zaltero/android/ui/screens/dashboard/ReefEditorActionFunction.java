/*
 * Pairs a ReefInventoryManager with one PlacedReefItem so the reef editor can hand a per-item
 * no-argument callback to its buttons. Invoke passes the pair to the remove, select or store
 * function that kind picks.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.PlacedReefItem;

import ic.a_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class ReefEditorActionFunction implements a_2 {
    public final int kind;

    public final PlacedReefItem item;
    public final ReefInventoryManager manager;

    /**
     * The manager comes first in the parameters; all three fields are final, so the item and kind
     * are fixed for the life of the object.
     */
    public ReefEditorActionFunction(ReefInventoryManager manager, PlacedReefItem item, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReefEditorViewKt.removePlacedItem(manager, item);
            case 1:
                return ReefEditorViewKt.selectPlacedItem(manager, item);
            // Any kind besides 0 and 1 stores the item.
            default:
                return ReefEditorViewKt.storePlacedItem(manager, item);
        }
    }
}
