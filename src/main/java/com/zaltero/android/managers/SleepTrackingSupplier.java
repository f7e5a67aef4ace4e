/*
 * Holds a SleepTrackingManager and, on each invoke, returns the result of either getAccelSensorFor
 * or getLinearSensorFor for it, chosen by kind.
 */
package com.zaltero.android.managers;

public final class SleepTrackingSupplier implements ic.a_2 {
    public final int kind;
    public final SleepTrackingManager sleepTracker;

    public SleepTrackingSupplier(SleepTrackingManager sleepTrackingManager, int i) {
        this.kind = i;
        this.sleepTracker = sleepTrackingManager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SleepTrackingManager.getAccelSensorFor(this.sleepTracker);
            // Any kind other than 0 uses the linear lookup; the manager is passed as stored, so a
            // null manager reaches it.
            default:
                return SleepTrackingManager.getLinearSensorFor(this.sleepTracker);
        }
    }
}
