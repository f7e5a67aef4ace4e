/*
 * Holds a user id and a day value. On invoke it hands both, with the given entry, to the
 * isEntryInRange check of the hydration, mood or nutrition code, picked by kind.
 */
package com.zaltero.android.managers;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.MoodEntry;
import com.zaltero.android.models.WaterEntry;

import ic.k_2;

/**
 * Tests an entry against two bound values, using the check chosen by {@code kind}.
 */
public final class EntryPredicate implements k_2 {
    public final long dayMillis;
    public final int kind;
    public final long userId;

    /**
     * Argument order is kind, user id, day; the two longs share a type, so swapping them at a call
     * site compiles but passes the day as the user id.
     */
    public EntryPredicate(int i, long j, long j2) {
        this.kind = i;
        this.userId = j;
        this.dayMillis = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return HydrationManager.isEntryInRange(userId, dayMillis, (WaterEntry) obj);
            case 1:
                return MoodManager.isEntryInRange(userId, dayMillis, (MoodEntry) obj);
            // Kind 2 and any other unmatched value reach the nutrition check, which needs a
            // FoodEntry.
            default:
                return NutritionService.isEntryInRange(userId, dayMillis, (FoodEntry) obj);
        }
    }
}
