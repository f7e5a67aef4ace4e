/*
 * A zero-argument action shared by three save flows. Each constructor fixes kind and stores its
 * arguments in generic slots, and invoke casts them back and calls the matching save routine. Kind
 * 0 comes from the constructor taking an ef.a0_2 and calls LogSleepViewKt.saveSleepLog. Kind 1
 * comes from the JournalEntry constructor and calls JournalEntryViewKt.saveJournalEntry. Kind 2
 * comes from the Navigator-first constructor and calls MoodCheckInViewKt.saveMoodCheckIn. Because
 * the slots mean different things per kind, the slot a constructor writes and the cast its branch
 * applies must stay paired.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.MoodManager;
import com.zaltero.android.models.JournalEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;

public final class DashboardActionLambda2 implements ic.a_2 {

    // Selects which action this shared lambda forwards to
    public final int kind;
    /**
     * These generic slots change type with kind. For kind 2, subject is the MoodManager and extra
     * the x1.u0_2 value, while for kind 1 extra is the GamificationManager.
     */
    public final Object subject;
    public final Object manager;
    public final Object extra;
    public final Navigator navigator;
    public final x1.x0_2 stateOne;
    public final x1.x0_2 stateTwo;
    public final x1.x0_2 stateThree;
    public final x1.x0_2 stateFour;

    /**
     * Produces kind 2; its parameters reach saveMoodCheckIn in the same order they arrive here.
     */
    public DashboardActionLambda2(Navigator navigator, x1.x0_2 colorProvider, MoodManager moodManager, GamificationManager gamificationManager, x1.x0_2 colorProvider2, x1.u0_2 intensityState, x1.x0_2 colorProvider3, x1.x0_2 colorProvider4) {
        kind = 2;
        this.navigator = navigator;
        stateOne = colorProvider;
        subject = moodManager;
        manager = gamificationManager;
        stateTwo = colorProvider2;
        extra = intensityState;
        stateThree = colorProvider3;
        stateFour = colorProvider4;
    }

    public DashboardActionLambda2(JournalEntry journalEntry, MoodManager moodManager, GamificationManager gamificationManager, Navigator navigator, x1.x0_2 colorProvider, x1.x0_2 colorProvider2, x1.x0_2 colorProvider3, x1.x0_2 colorProvider4) {
        kind = 1;
        subject = journalEntry;
        manager = moodManager;
        extra = gamificationManager;
        this.navigator = navigator;
        stateOne = colorProvider;
        stateTwo = colorProvider2;
        stateThree = colorProvider3;
        stateFour = colorProvider4;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // For kind 0, stateThree and stateFour were filled with x1.v0_2 values by the ef.a0_2
            // constructor, so these downcasts succeed only for objects built through that
            // constructor.
            case 0:
                ef.a0_2 coroutineScope = (ef.a0_2) subject;
                x1.s0_2 mutableDoubleState = (x1.s0_2) manager;
                HealthKitManager healthKitManager = (HealthKitManager) extra;
                x1.v0_2 mutableLongState = (x1.v0_2) stateThree;
                x1.v0_2 mutableLongState2 = (x1.v0_2) stateFour;
                return LogSleepViewKt.saveSleepLog(coroutineScope, mutableDoubleState, stateOne, stateTwo, healthKitManager, navigator, mutableLongState, mutableLongState2);
            case 1:
                JournalEntry journalEntry = (JournalEntry) subject;
                MoodManager moodManager = (MoodManager) manager;
                GamificationManager gamificationManager = (GamificationManager) extra;
                x1.x0_2 colorProvider = stateThree;
                x1.x0_2 colorProvider2 = stateFour;
                return JournalEntryViewKt.saveJournalEntry(journalEntry, moodManager, gamificationManager, navigator, stateOne, stateTwo, colorProvider, colorProvider2);
            default:
                MoodManager moodManager2 = (MoodManager) subject;
                GamificationManager gamificationManager2 = (GamificationManager) manager;
                x1.u0_2 intensityState = (x1.u0_2) extra;
                x1.x0_2 colorProvider3 = stateThree;
                x1.x0_2 colorProvider4 = stateFour;
                return MoodCheckInViewKt.saveMoodCheckIn(navigator, stateOne, moodManager2, gamificationManager2, stateTwo, intensityState, colorProvider3, colorProvider4);
        }
    }

    /**
     * Produces kind 0. The two x1.v0_2 values go into the x1.x0_2-typed stateThree and stateFour
     * fields, which compiles only because x1.v0_2 is assignable to x1.x0_2; the kind 0 branch
     * casts them back before the call.
     */
    public DashboardActionLambda2(ef.a0_2 coroutineScope, x1.s0_2 mutableDoubleState, x1.x0_2 colorProvider, x1.x0_2 colorProvider2, HealthKitManager healthKitManager, Navigator navigator, x1.v0_2 mutableLongState, x1.v0_2 mutableLongState2) {
        kind = 0;
        subject = coroutineScope;
        manager = mutableDoubleState;
        stateOne = colorProvider;
        stateTwo = colorProvider2;
        extra = healthKitManager;
        this.navigator = navigator;
        stateThree = mutableLongState;
        stateFour = mutableLongState2;
    }
}
