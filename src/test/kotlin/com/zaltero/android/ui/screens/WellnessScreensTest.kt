/*
 * Walks the wellness screen's mood check-in wizard, journal and breathing timer, then checks the
 * mood, meditation and gamification stores in AppContainer. The setup starts the app and hosts
 * WellnessView before every test, so each begins on the same screen. The phone-sized window
 * applies to all tests, so scroll targets are laid out the same way each run.
 */
package com.zaltero.android.ui.screens

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.zaltero.android.AppContainer
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.Mood
import com.zaltero.android.models.MoodTrigger
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.field
import com.zaltero.android.testing.hostScreen
import com.zaltero.android.testing.startApp
import com.zaltero.android.ui.screens.wellness.WellnessView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class WellnessScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so each read reaches the mood store AppContainer holds after startApp.
     */
    private val mood get() = AppContainer.mood

    @Before fun start() {
        startApp()
        hostScreen { WellnessView() }
    }

    @Test fun theMoodWizardSavesAMood() {
        rule.onNodeWithText("Check In").performScrollTo().performClick()
        // Each Continue moves one wizard step: the mood emoji, then intensity from the numbered
        // buttons, then triggers, then the save step.
        rule.onNodeWithText(Mood.CALM.emoji).performClick()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("4").performClick()
        rule.onNodeWithText("Continue").performClick()
        // The trigger chip is matched with its click action so other text with the same value
        // isn't picked.
        rule.onNode(hasText(MoodTrigger.WORK.rawValue) and hasClickAction()).performClick()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Check-in Complete!").assertExists()
        // single() fails the test if the wizard saved no mood or more than one.
        val saved = mood.todayMoods.single()
        assertEquals(Mood.CALM, saved.mood)
        assertEquals(4, saved.intensity)
        assertEquals(listOf(MoodTrigger.WORK), saved.triggers)
        // The check-in also counts on the user's progress; the !! fails the test if startApp left
        // no progress.
        assertEquals(1, AppContainer.gamification.userProgress!!.moodCheckIns)
    }

    @Test fun aJournalEntryIsCreatedEditedAndDeleted() {
        rule.onNodeWithText("New Entry").performScrollTo().performClick()
        rule.field("Title (optional)").performTextInput("Morning")
        rule.field("What's on your mind?").performTextInput("Slept well")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(listOf("Slept well"), mood.journalEntries.map { it.content })

        // The link's count shows the one saved entry; tapping it opens the list.
        rule.onNodeWithText("View all (1)").performScrollTo().performClick()
        rule.onNode(hasText("Morning") and hasClickAction()).performClick()
        // The editor's content field is the editable node holding the old text, and replacement
        // swaps that text whole.
        rule.onNode(hasText("Slept well") and hasSetTextAction()).performTextReplacement("Slept badly")
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(listOf("Slept badly"), mood.journalEntries.map { it.content })

        rule.onNodeWithText("View all (1)").performScrollTo().performClick()
        // Swiping the row left deletes the entry.
        rule.onNode(hasText("Morning") and hasClickAction()).performTouchInput { swipeLeft() }
        rule.waitForIdle()
        assertTrue(mood.journalEntries.isEmpty())
    }

    /** Stopping a breathing session records it (with XP) only once it ran 30 seconds. */
    @Test fun aBreathingSessionOfThirtySecondsIsRecordedWithXpAShorterOneIsNot() {
        // Read once; the later assertions check this same object's totals.
        val progress = AppContainer.gamification.userProgress!!
        // Its timer ticks forever while a session runs, so the test clock is moved by hand then.
        fun breathe(millis: Long) {
            rule.onNodeWithText("Start").performClick()
            // With auto-advance off, time moves only by advanceTimeBy, so the session lasts
            // exactly the given span; it is switched back on so later steps wait for idle as
            // usual.
            rule.mainClock.autoAdvance = false
            rule.mainClock.advanceTimeBy(millis)
            rule.onNodeWithText("Stop").performClick()
            rule.mainClock.autoAdvance = true
        }
        val xp = progress.totalXP
        rule.onNodeWithText("Breathe & Relax").performScrollTo().performClick()
        // 29.5 seconds falls short of 30: no session is recorded and XP stays the same.
        breathe(29_500)
        assertTrue(AppContainer.meditation.recentSessions.isEmpty())
        assertEquals(xp, progress.totalXP)

        // 30.5 seconds passes the threshold and is recorded as a 30-second session.
        breathe(30_500)
        val session = AppContainer.meditation.recentSessions.single()
        assertEquals(MeditationSession.SessionType.BREATHING, session.type)
        assertEquals(30, session.durationSeconds)
        assertEquals(1, progress.meditationsCompleted)
        assertTrue(progress.totalXP > xp)
        rule.onNodeWithText("Great Breathing!").assertExists()
    }
}
