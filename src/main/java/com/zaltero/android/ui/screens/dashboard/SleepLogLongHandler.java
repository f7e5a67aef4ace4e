/*
 * A single-argument callback that unboxes a Long and passes it, with the captured x1.v0_2 value,
 * to LogSleepViewKt.updateStartTime for kind 0 or to updateEndTime for any other kind.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class SleepLogLongHandler implements ic.k_2 {

    // Selects which time update this shared lambda forwards to
    public final int kind;
    public final x1.v0_2 sleepLog;

    public SleepLogLongHandler(x1.v0_2 mutableLongState, int kind) {
        this.kind = kind;
        this.sleepLog = mutableLongState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // A null or non-Long argument fails here with NullPointerException or
                // ClassCastException, before either update runs.
                long longValue = ((Long) value).longValue();
                return LogSleepViewKt.updateStartTime(sleepLog, longValue);
            default:
                long longValue2 = ((Long) value).longValue();
                return LogSleepViewKt.updateEndTime(sleepLog, longValue2);
        }
    }
}
