/*
 * A single-argument callback with six untyped slots whose meaning depends on kind. Kind 0 reads a
 * list, a ReefInventoryManager, two ic.a_2 actions and two ic.k_2 handlers, and calls
 * ReefEditorViewKt.ItemsTabBody with the argument cast to e1.t_2. Any other kind reads five values
 * and a SupabaseManager, and calls ProfileSetupViewKt.onUsernameChanged with the argument as a
 * String.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import java.util.List;

public final class ReefEditorSetupHandler implements ic.k_2 {

    // Selects which handler this shared lambda forwards to
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Callers must place values in the slot order the chosen branch casts from; the constructor
     * checks nothing, so a mismatch only fails when invoke runs.
     */
    public ReefEditorSetupHandler(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                List list = (List) first;
                ReefInventoryManager reefInventoryManager = (ReefInventoryManager) second;
                ic.a_2 actionSupplier = (ic.a_2) third;
                ic.a_2 actionSupplier2 = (ic.a_2) fourth;
                ic.k_2 clickHandler = (ic.k_2) fifth;
                ic.k_2 clickHandler2 = (ic.k_2) sixth;
                return ReefEditorViewKt.ItemsTabBody(list, reefInventoryManager, actionSupplier, actionSupplier2, clickHandler, clickHandler2, (e1.t_2) value);
            default:
                return ProfileSetupViewKt.onUsernameChanged((x1.x0_2) first, (ef.a0_2) second, (x1.x0_2) third, (x1.x0_2) fourth, (x1.x0_2) fifth, (SupabaseManager) sixth, (String) value);
        }
    }
}
