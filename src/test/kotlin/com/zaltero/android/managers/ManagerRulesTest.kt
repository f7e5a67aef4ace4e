/*
 * Checks the daily streak rules, meditation session storage, the haptics setting and step
 * cross-validation. `launchWithProgress` saves a `UserProgress` through `ProgressStore` before
 * `startApp()`. The gamification manager therefore finds it at launch and applies its day-change
 * rules, and the test reads back the adjusted progress. The other tests start the app directly and
 * drive the managers held by `AppContainer`.
 */
package com.zaltero.android.managers

import android.content.Context
import android.os.VibratorManager
import com.zaltero.android.AppContainer
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.UserProgress
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.ProgressStore
import com.zaltero.android.services.UserDefaultsKey
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AppTestRunner::class)
class ManagerRulesTest {

    /**
     * Milliseconds in one day: 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * By default `lastActive` lies the given number of whole days back, plus one extra minute. For
     * example, 3 gives 72 h 1 min ago.
     */
    private fun launchWithProgress(
        lastActiveDaysAgo: Int,
        streak: Int,
        freezes: Int,
        lastActive: Long = System.currentTimeMillis() - lastActiveDaysAgo * day - 60_000,
    ): UserProgress {
        val context = RuntimeEnvironment.getApplication()
        ProgressStore(context).save(
            UserProgress(
                currentStreak = streak,
                lastActiveDate = lastActive,
                streakFreezeCharges = freezes,
            ),
        )
        // The app starts only after the progress is saved, so the launch-time streak update works
        // on that saved value.
        startApp()
        return AppContainer.gamification.userProgress!!
    }

    /**
     * Last active yesterday with a 6-day streak, so the streak becomes 7. The seventh day adds a
     * freeze charge (1 to 2) and some XP.
     */
    @Test fun aSeventhStreakDayEarnsAFreezeAndXP() {
        val progress = launchWithProgress(lastActiveDaysAgo = 1, streak = 6, freezes = 1)
        assertEquals(7, progress.currentStreak)
        assertEquals(2, progress.streakFreezeCharges)
        assertTrue(progress.totalXP > 0)
    }

    @Test fun aVisitEarlyTheMorningAfterALateOneIsTheNextStreakDay() {
        // Yesterday at 23:59: less than a whole day ago, but on the day before today.
        val lastNight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 60_000
        val progress = launchWithProgress(lastActiveDaysAgo = 0, streak = 3, freezes = 0, lastActive = lastNight)
        assertEquals(4, progress.currentStreak)
    }

    /**
     * A gap of three days with one freeze keeps the 12-day streak and spends the charge, leaving
     * 0.
     */
    @Test fun aMissedDayUsesAFreeze() {
        val progress = launchWithProgress(lastActiveDaysAgo = 3, streak = 12, freezes = 1)
        assertEquals(12, progress.currentStreak)
        assertEquals(0, progress.streakFreezeCharges)
    }

    /**
     * The same gap with no freeze restarts the streak at 1.
     */
    @Test fun aMissedDayWithoutAFreezeRestartsTheStreak() {
        val progress = launchWithProgress(lastActiveDaysAgo = 3, streak = 12, freezes = 0)
        assertEquals(1, progress.currentStreak)
    }

    /**
     * A cancelled session leaves no stored row, even after the hydration store saves in between. A
     * session ended long before its 600 s run is stored with `completed` false.
     */
    @Test fun aCancelledBreathingSessionIsNeverStoredAndAShortOneIsNotCompleted() {
        startApp()
        val calm = AppContainer.meditation
        calm.startSession(MeditationSession.SessionType.BREATHING, duration = 600)
        calm.cancelSession()
        AppContainer.hydration.addCustomAmount(250) // another store saving in between
        assertNull(AppSchema(AppContainer.context).meditationSessions.first())

        calm.startSession(MeditationSession.SessionType.BREATHING, duration = 600)
        calm.endSession()
        val stored = AppSchema(AppContainer.context).meditationSessions.fetchAll().single()
        assertFalse(stored.completed)
    }

    @Test fun hapticsFollowTheSetting() {
        startApp()
        val vibrator = (AppContainer.context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        // `commit()` writes synchronously, so the setting is in place before the tap reads it.
        // Vibration happens only while haptics are enabled.
        standardDefaults(AppContainer.context).edit().putBoolean(UserDefaultsKey.HAPTICS_ENABLED, false).commit()
        AppContainer.haptics.heavyTap()
        assertFalse(shadowOf(vibrator).isVibrating)
        standardDefaults(AppContainer.context).edit().putBoolean(UserDefaultsKey.HAPTICS_ENABLED, true).commit()
        AppContainer.haptics.heavyTap()
        assertTrue(shadowOf(vibrator).isVibrating)
    }

    @Test fun manualStepsPassCrossValidationOnlyCloseToHealthConnectsCount() {
        startApp()
        val integrity = AppContainer.dataIntegrity
        // Equal manual and measured counts pass. 9,000 against 5,000 is rejected.
        assertTrue(integrity.crossValidateWithHealthKit(5000, 5000))
        assertFalse(integrity.crossValidateWithHealthKit(9000, 5000))
    }
}
