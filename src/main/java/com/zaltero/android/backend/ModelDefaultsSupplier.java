/*
 * Returns one of four serializer values from other backend classes, picked by the kind fixed at
 * construction; invoke takes no argument, so an instance always reaches the same factory method.
 */
package com.zaltero.android.backend;

/**
 * Supplies one of several values, chosen by {@code kind}.
 */
public final class ModelDefaultsSupplier implements ic.a_2 {
    public final int kind;

    public ModelDefaultsSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return GeminiFunctionParams.historySerializer();
            case 1:
                return FriendActivityInsert.childSerializer();
            case 2:
                return ReefLayoutDTO.placementListSerializer();
            // Kind 3 and above, and any negative kind, fall through to the inventory map
            // serializer.
            default:
                return ReefLayoutDTO.inventoryMapSerializer();
        }
    }
}
