/*
 * A three-argument callback shared by the sleep log form and the journal entry form. Each
 * constructor fixes kind and spreads its arguments over generic and typed fields, and invoke casts
 * them back and calls the matching form content function. Kind 0 is built by the constructor
 * taking the lf.c_2 value and calls LogSleepViewKt.logSleepFormContent, with the first argument as
 * a c1.y_2 scope. Kind 1 is built from a JournalEntry and calls
 * JournalEntryViewKt.journalEntryFormContent, with the first argument as a c1.s1_2 scope.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.GamificationManager;
import com.zaltero.android.managers.MoodManager;
import com.zaltero.android.models.JournalEntry;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

public final class SleepOrJournalEntryLambda implements ic.o_2 {

    // Selects which composable this shared lambda forwards to
    public final int kind;
    public final Object payload;
    public final Object manager;
    /**
     * Despite its name, this slot holds an x1.v0_2 value for kind 0 and a GamificationManager only
     * for kind 1.
     */
    public final Object gamification;
    public final Navigator navigator;
    public final x1.x0_2 stateOne;
    public final x1.x0_2 stateTwo;
    public final x1.x0_2 stateThree;
    public final x1.x0_2 stateFour;

    public SleepOrJournalEntryLambda(JournalEntry journalEntry, MoodManager moodManager, GamificationManager gamificationManager, Navigator navigator, x1.x0_2 colorProvider, x1.x0_2 colorProvider2, x1.x0_2 colorProvider3, x1.x0_2 colorProvider4) {
        kind = 1;
        payload = journalEntry;
        manager = moodManager;
        gamification = gamificationManager;
        this.navigator = navigator;
        stateOne = colorProvider;
        stateTwo = colorProvider2;
        stateThree = colorProvider3;
        stateFour = colorProvider4;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        switch (kind) {
            case 0:
                lf.c_2 sleepLogState = (lf.c_2) payload;
                HealthKitManager healthKitManager = (HealthKitManager) manager;
                x1.v0_2 mutableLongState = (x1.v0_2) gamification;
                x1.v0_2 mutableLongState2 = (x1.v0_2) stateThree;
                // The kind 0 constructor gave stateFour an x1.s0_2 value, which is why it is
                // downcast here while stateOne and stateTwo pass through as x1.x0_2.
                x1.s0_2 mutableDoubleState = (x1.s0_2) stateFour;
                c1.y_2 columnScope = (c1.y_2) scope;
                x1.m_2 composer = (x1.m_2) composerArg;
                int intValue = ((Integer) changed).intValue();
                return LogSleepViewKt.logSleepFormContent(sleepLogState, healthKitManager, navigator, mutableLongState, mutableLongState2, stateOne, mutableDoubleState, stateTwo, columnScope, composer, intValue);
            default:
                JournalEntry journalEntry = (JournalEntry) payload;
                MoodManager moodManager = (MoodManager) manager;
                GamificationManager gamificationManager = (GamificationManager) gamification;
                c1.s1_2 navScreenScope = (c1.s1_2) scope;
                x1.m_2 composer2 = (x1.m_2) composerArg;
                int intValue2 = ((Integer) changed).intValue();
                return JournalEntryViewKt.journalEntryFormContent(journalEntry, moodManager, gamificationManager, navigator, stateOne, stateTwo, stateThree, stateFour, navScreenScope, composer2, intValue2);
        }
    }

    /**
     * Its eight parameters reach logSleepFormContent in the same order, even though they are
     * stored in differently named fields.
     */
    public SleepOrJournalEntryLambda(lf.c_2 sleepLogState, HealthKitManager healthKitManager, Navigator navigator, x1.v0_2 mutableLongState, x1.v0_2 mutableLongState2, x1.x0_2 colorProvider, x1.s0_2 mutableDoubleState, x1.x0_2 colorProvider2) {
        kind = 0;
        payload = sleepLogState;
        manager = healthKitManager;
        this.navigator = navigator;
        gamification = mutableLongState;
        stateThree = mutableLongState2;
        stateOne = colorProvider;
        stateFour = mutableDoubleState;
        stateTwo = colorProvider2;
    }
}
