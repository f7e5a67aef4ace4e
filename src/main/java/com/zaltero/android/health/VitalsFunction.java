/*
 * Binds one long day value to six callbacks: four HealthDataCache checks over cached vitals or
 * wearable records, and two UI helpers. Kind picks which one invoke runs, and the argument is cast
 * to the record type that callback expects.
 */
package com.zaltero.android.health;

import com.zaltero.android.ui.components.GameOverlaysKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import ic.k_2;

import s2.f_2;

/**
 * Runs one of several callbacks bound to a time value, chosen by {@code kind}.
 */
public final class VitalsFunction implements k_2 {
    public final long dayMillis;
    public final int kind;

    /**
     * The long comes first and kind second, the reverse of the order in which the fields are
     * declared.
     */
    public VitalsFunction(long j, int i) {
        this.kind = i;
        this.dayMillis = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return HealthDataCache.isCachedVitalsOnDate(dayMillis, (CachedDailyVitals) obj);
            case 1:
                return HealthDataCache.findSharedNutritionDailyFamilyCalories(dayMillis, (CachedDailyVitals) obj);
            case 2:
                return HealthDataCache.isWearableDataOnDate(dayMillis, (CachedWearableData) obj);
            case 3:
                return HealthDataCache.isVitalsOnDate(dayMillis, (CachedDailyVitals) obj);
            case 4:
                return GameOverlaysKt.clampedRingStrokeWidth(dayMillis, (f_2) obj);
            // Every kind outside 0 to 4 runs the journal card background helper; a wrong argument
            // type for the chosen case throws ClassCastException at the cast.
            default:
                return WellnessCardsKt.invokeCompactJournalCardBackground(dayMillis, (f_2) obj);
        }
    }
}
