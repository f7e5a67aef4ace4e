/*
 * Maps a kind number to one of thirteen zero-argument factory calls for user profile, progress,
 * water entry, water estimate and league tier serializers. Kinds 0 to 11 are fixed cases and the
 * rest fall to the default, so the numbering must stay stable for existing callers.
 */
package com.zaltero.android.models;

/**
 * Supplies one of several serializers, chosen by {@code kind}.
 */
public final class ProfileFactorySupplier implements ic.a_2 {
    public final int kind;

    public ProfileFactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UserProfile.privacyLevelSerializer();
            case 1:
                return UserProfile.PrivacyLevel.createSerializer();
            case 2:
                return UserProgress.unlockedAchievementIdsSerializer();
            case 3:
                return UserProgress.collectedCreatureIdsSerializer();
            case 4:
                return UserProgress.participatedEventIdsSerializer();
            case 5:
                return UserProgress.dailyQuestsSerializer();
            case 6:
                return WaterEntry.childSerializer();
            case 7:
                return WaterEntry.WaterSource.createSerializer();
            case 8:
                return WaterEstimate.containerTypeSerializer();
            case 9:
                return WaterEstimate.fillLevelSerializer();
            case 10:
                return WaterEstimate.ContainerType.buildSerializer();
            case 11:
                return WaterEstimate.FillLevel.buildSerializer();
            // Kind 12 and any unmatched value, negative ones too, return
            // XPSystem.LeagueTier.buildSerializer.
            default:
                return XPSystem.LeagueTier.buildSerializer();
        }
    }
}
