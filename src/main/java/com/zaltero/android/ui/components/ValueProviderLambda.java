/*
 * Takes no arguments when invoked and runs one of five static actions on the captured owner,
 * chosen by kind. Kinds 0 to 3 treat owner as x0_2, and any other kind treats it as a
 * SubscriptionManager.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.services.SubscriptionManager;

import ic.a_2;

import x1.x0_2;

public final class ValueProviderLambda implements a_2 {
    public final int kind;
    public final Object owner;

    public ValueProviderLambda(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 call the drag-end and drag-cancel handlers, and 2 and 3 call openDropdown
        // and closeDropdown. An owner of the wrong type throws ClassCastException here.
        switch (kind) {
            case 0:
                return CircularTimePickerKt$CircularTimePicker$1$1.onDragEnd((x0_2) owner);
            case 1:
                return CircularTimePickerKt$CircularTimePicker$1$1.onDragCancel((x0_2) owner);
            case 2:
                return FormsKt.openDropdown((x0_2) owner);
            case 3:
                return FormsKt.closeDropdown((x0_2) owner);
            default:
                return SmallComponentsKt.openPaywall((SubscriptionManager) owner);
        }
    }
}
