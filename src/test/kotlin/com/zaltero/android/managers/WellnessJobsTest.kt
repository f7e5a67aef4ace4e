/*
 * Exercises the hydration, nutrition, mood, journal, meditation and sleep managers through the
 * public calls their screens make, each test in its own fresh sandbox started by startApp. After
 * each run of calls, the test checks the manager's in-memory state and also what a new AppSchema
 * reads back from disk, so saving is checked apart from cached values. Gamification counters and
 * XP are read at the end to confirm that the jobs feed progress. Steps within a test build on each
 * other: later assertions depend on entries that earlier calls added or removed.
 */
package com.zaltero.android.managers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry.MealType
import com.zaltero.android.models.MealEntry
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.Mood
import com.zaltero.android.models.MoodTrigger
import com.zaltero.android.models.NutritionEstimate
import com.zaltero.android.models.WaterEntry
import com.zaltero.android.notifications.LocalNotifications
import com.zaltero.android.services.AppSchema
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The daily logging jobs, through the managers as AppContainer builds and configures them. */
@RunWith(AppTestRunner::class)
class WellnessJobsTest {

    /**
     * Runs before each test, so providers exist and managers are configured before any manager is
     * touched; the per-test sandbox from AppTestRunner keeps state from carrying over.
     */
    @Before fun start() = startApp()

    /** What was saved, as a fresh schema reads it back from disk. */
    private fun reloaded() = AppSchema(AppContainer.context)

    @Test fun hydrationAddsDeletesMeetsTheGoalAndSchedulesReminders() {
        val water = AppContainer.hydration
        water.addCustomAmount(500)
        water.addCustomAmount(300)
        // The entry is looked up from todayEntries because deleteEntry takes the stored entry;
        // removing the 300 ml leaves 500, which equals the goal set next, so isGoalMet must hold.
        water.deleteEntry(water.todayEntries.first { it.amount == 300 })
        water.updateGoal(500)
        assertEquals(500, water.todayTotal)
        assertTrue(water.isGoalMet)
        assertEquals(500, water.todaySummary!!.totalML)
        // The streak is read after refresh recomputes it; a single day at goal gives a current
        // streak of 1.
        water.refresh()
        assertEquals(1, water.streak.currentStreak)

        water.updateReminders(enabled = true, intervalHours = 4)
        // 8 to 21 every 4 hours: 8, 12, 16, 20.
        assertEquals(
            listOf(8, 12, 16, 20).map { "hydration_reminder_$it" },
            LocalNotifications.pendingRequests().map { it.id },
        )
        // Turning reminders off with the same interval must cancel all four scheduled requests,
        // leaving nothing pending.
        water.updateReminders(enabled = false, intervalHours = 4)
        assertTrue(LocalNotifications.pendingRequests().isEmpty())
        // A fresh schema sees only the 500 ml entry, so the deletion reached the disk and not only
        // the cached list.
        assertEquals(listOf(500), reloaded().waterEntries.fetchAll().map { it.amount })
        assertEquals(500, reloaded().hydrationGoals.first()!!.dailyGoalML)
        // This only checks that some call in the test awarded XP, not which one.
        assertTrue(AppContainer.gamification.userProgress!!.totalXP > 0)
    }

    @Test fun hydrationGoalCountsOnceADay() {
        val water = AppContainer.hydration
        // Adding exactly dailyGoal meets the goal with the first entry; the small glass afterwards
        // crosses the goal again, yet hydrationGoalsHit must stay at 1.
        water.addCustomAmount(water.dailyGoal)
        // A glass after the goal is met counts no second goal.
        water.addQuickAmount(WaterEntry.QuickAmount.small)
        assertEquals(1, AppContainer.gamification.userProgress!!.hydrationGoalsHit)
    }

    @Test fun nutritionSearchesLogsDeletesSetsGoalsAndLocksScannedMeals() {
        val food = AppContainer.nutrition
        food.searchFoods("salm")
        // The partial query "salm" must match Salmon and nothing else.
        assertEquals(listOf("Salmon"), food.searchResults.map { it.name })
        food.addFood(food.searchResults.first(), MealType.DINNER, servingCount = 2.0)
        // An empty query clears the results instead of listing the whole catalogue.
        food.searchFoods("")
        assertTrue(food.searchResults.isEmpty())
        // The expected 466 is today's total after two servings of the Salmon result.
        assertEquals(466, food.todayCalories)

        food.updateGoals(calories = 1800, protein = 120, carbs = 200, fat = 60)
        // The remaining figure is the goal minus today's total: 1800 - 466 = 1334.
        assertEquals(1800 - 466, food.remainingCalories)
        food.deleteEntry(food.todayEntries.single())
        assertEquals(0, food.todayCalories)

        val meal = MealEntry(name = "Toast", type = MealEntry.MealType.BREAKFAST, nutrition = NutritionEstimate.NutritionTotals(180, 4.0, 30.0, 3.0))
        // The scan is a MealEntry with its own MealType, while the lock map is keyed by
        // FoodEntry.MealType; the asserts check that BREAKFAST carries across and that only that
        // meal is locked.
        food.addReviewedScan(meal)
        assertTrue(food.lockedMealTypes.containsKey(MealType.BREAKFAST))
        assertFalse(food.lockedMealTypes.containsKey(MealType.LUNCH))
        assertEquals(1800, reloaded().nutritionGoals.first()!!.dailyCalories)
        // The salmon entry was deleted earlier, so the scanned Toast is the only food entry on
        // disk.
        assertEquals(listOf("Toast"), reloaded().foodEntries.fetchAll().map { it.name })
    }

    @Test fun mealTemplatesSaveUseAndDelete() {
        val food = AppContainer.nutrition
        food.searchFoods("eggs")
        // The search for "eggs" must give exactly one result, or single throws.
        food.addFood(food.searchResults.single(), MealType.BREAKFAST)
        food.saveTemplate("Usual breakfast", MealType.BREAKFAST, food.todayEntries)
        val template = food.templates.single()

        // Using the template logs its one entry again, so today goes from 1 entry to 2, and the
        // stored usageCount becomes 1.
        food.useTemplate(template)
        assertEquals(2, food.todayEntries.size)
        assertEquals(1, reloaded().mealTemplates.first()!!.usageCount)
        food.deleteTemplate(template)
        assertTrue(food.templates.isEmpty())
        // The deletion has to reach both the in-memory list and the database.
        assertNull(reloaded().mealTemplates.first())
    }

    @Test fun moodCheckInsFeedStreakTrendsAndInsights() {
        val mood = AppContainer.mood
        // Two HAPPY check-ins, both with EXERCISE, make HAPPY the dominant mood and EXERCISE the
        // top trigger for the insights generated below.
        mood.logMood(Mood.HAPPY, intensity = 4, triggers = listOf(MoodTrigger.EXERCISE))
        mood.logMood(Mood.HAPPY, intensity = 5, triggers = listOf(MoodTrigger.EXERCISE))
        // Gamification is credited by this separate, single call, so moodCheckIns is expected to
        // be 1 even though two moods were logged.
        AppContainer.gamification.recordMoodCheckIn()
        assertTrue(mood.hasCheckedInToday)
        // Two check-ins on the same day still give a streak of 1.
        assertEquals(1, mood.streak.currentStreak)
        assertEquals(Mood.HAPPY, mood.weeklyMoodArray.last())

        // The sleep hours and steps passed here are what the sleep and mood insight is built from.
        mood.generateInsights(sleepHours = 8.0, steps = 9000)
        val titles = mood.insights.map { it.title }
        assertTrue(titles.containsAll(listOf("Your Dominant Mood", "Top Mood Trigger", "Sleep & Mood Connection")))
        assertEquals(1, AppContainer.gamification.userProgress!!.moodCheckIns)

        mood.deleteMood(mood.todayMoods.first())
        // Deleting one of the two moods leaves one row on disk.
        assertEquals(1, reloaded().moodEntries.fetchAll().size)
    }

    @Test fun journalCreatesEditsBookmarksAndDeletes() {
        val mood = AppContainer.mood
        mood.createJournalEntry(title = "Morning", content = "Calm start")
        val entry = mood.journalEntries.single()
        entry.content = "Calm start by the sea"
        // The entry is changed in place and then saved; the reloaded row below proves that both
        // the edit and the bookmark were written.
        mood.updateJournalEntry(entry)
        mood.toggleBookmark(entry)
        // The bookmarked list must hold the same entry that was edited.
        assertEquals(listOf(entry), mood.bookmarkedEntries)
        val stored = reloaded().journalEntries.first()!!
        assertEquals("Calm start by the sea", stored.content)
        assertTrue(stored.isBookmarked)

        mood.deleteJournalEntry(entry)
        assertEquals(0, mood.totalJournalEntries)
        assertNull(reloaded().journalEntries.first())
    }

    @Test fun breathingSessionIsRecordedWithXP() {
        // What the breathing screen does when a session finishes.
        AppContainer.meditation.recordSession(300, MeditationSession.SessionType.BREATHING)
        AppContainer.gamification.recordMeditationComplete()

        val stats = AppContainer.meditation.stats!!
        assertEquals(1, stats.totalSessions)
        // The expected 5 minutes is the 300 seconds recorded, counted in minutes.
        assertEquals(5, stats.totalMinutes)
        assertEquals(1, AppContainer.gamification.userProgress!!.meditationsCompleted)
        // Only a floor is set on the XP from the session and its completion.
        assertTrue(AppContainer.gamification.userProgress!!.totalXP >= 20)
        assertEquals(300, reloaded().meditationSessions.first()!!.completedDurationSeconds)
    }

    // Instrumented, so the manager's wall clock is Robolectric's and can be moved on.
    @Config(instrumentedPackages = ["com.zaltero.android.managers"])
    @Test fun sleepSessionIsEstimatedFromMotionSamples() {
        val sensors = AppContainer.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Registers an accelerometer with the shadow SensorManager so the sleep tracker has a
        // sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer)
        val sleep = AppContainer.sleepTracking
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        sleep.startSleepSession()
        // Lying still: gravity only.
        val still = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.80665f)).build()
        // Each still sample is sent before the clock moves 30 minutes, so the four samples cover
        // two hours and 30 more minutes pass before stop; that is why time in bed is at least 2
        // hours.
        repeat(4) {
            shadowOf(sensors).sendSensorEventToListeners(still)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(30))
        }
        val session = sleep.stopSleepSession()!!

        assertEquals(4, session.motionSampleCount)
        assertTrue(session.timeInBedSeconds >= 2 * 3600)
        // The estimated sleep must be positive and shorter than the time in bed.
        assertTrue(session.estimatedSleepSeconds in 1 until session.timeInBedSeconds)
        // The stopped session is the only sleep session saved.
        assertEquals(listOf(session.id), reloaded().sleepSessions.fetchAll().map { it.id })
    }
}
