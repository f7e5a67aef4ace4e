/*
 * Runs a timed meditation session: it creates a session record, counts seconds toward the planned
 * duration, and cycles through breathing phases with haptic cues while animating progress within
 * each phase. Observable values live in Compose state with private setters, so the UI reads them
 * and only this manager writes them. configure must run first, because starting, recording,
 * deleting and loading all return early without a schema. Three coroutine jobs on the given scope
 * drive the session: a one-second ticker, a per-phase timer that advances the phase, and a
 * progress animation. Pausing cancels the first two, and the others check isPaused before acting.
 */
package com.zaltero.android.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.BreathingPattern
import com.zaltero.android.models.BreathingPhase
import com.zaltero.android.models.MeditationSession
import com.zaltero.android.models.MeditationStats
import com.zaltero.android.models.Mood
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.Cal
import com.zaltero.android.services.HapticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MeditationManager(private val scope: CoroutineScope) {

    private val haptics get() = HapticsService.shared(AppContainer.context)

    companion object {
        // Each phase's progress rises from 0 to 1 in this many equal steps; a 4-second inhale
        // updates every 66 ms (4 / 60 = 0.0667 s, truncated to whole milliseconds).
        private const val ANIMATION_STEPS = 60
    }

    // Re-assigning the same (mutated) session must still notify observers
    var currentSession by mutableStateOf<MeditationSession?>(null, neverEqualPolicy())
        private set

    var isSessionActive by mutableStateOf(false)
        private set

    var isPaused by mutableStateOf(false)
        private set

    var currentPhase by mutableStateOf(BreathingPhase.READY)
        private set

    var currentPattern by mutableStateOf(BreathingPattern.FOUR_SEVEN_EIGHT)
        private set

    var phaseProgress by mutableDoubleStateOf(0.0)
        private set

    var breathCount by mutableIntStateOf(0)
        private set

    var elapsedSeconds by mutableIntStateOf(0)
        private set

    var remainingSeconds by mutableIntStateOf(0)
        private set

    var recentSessions by mutableStateOf<List<MeditationSession>>(emptyList())
        private set

    var stats by mutableStateOf<MeditationStats?>(null)
        private set

    /**
     * timer counts elapsed seconds, breathTimer fires at the end of each phase, and animationTask
     * drives phaseProgress; each is cancelled before it is replaced.
     */
    private var timer: Job? = null
    private var breathTimer: Job? = null
    private var animationTask: Job? = null

    private var schema: AppSchema? = null
    /**
     * Holds the session inserted at start until it is ended or cancelled.
     */
    private var pendingInsert: MeditationSession? = null

    // Derived
    val totalDuration: Int get() = currentSession?.durationSeconds ?: 0

    /**
     * Returns 0 when there is no session or the duration is zero, which avoids dividing by zero;
     * 90 of 300 seconds gives 0.3.
     */
    val sessionProgress: Double
        get() = if (totalDuration > 0) elapsedSeconds.toDouble() / totalDuration.toDouble() else 0.0

    /**
     * Only searches recentSessions, the 20 newest loaded, so older sessions on that day are not
     * included.
     */
    fun sessions(date: Long): List<MeditationSession> {
        return recentSessions.filter { Cal.isSameDay(it.timestamp, date) }
    }

    /**
     * Each session is divided down to whole minutes before summing, so two 90-second sessions give
     * 1 + 1 = 2 and sessions under 60 seconds add nothing.
     */
    val todayMinutes: Int
        get() {
            val today = System.currentTimeMillis()
            return sessions(today)
                .filter { it.completed }
                .sumOf { it.completedDurationSeconds / 60 }
        }

    /**
     * Gives minutes and zero-padded seconds, e.g. 125 becomes "2:05"; minutes are never folded
     * into hours.
     */
    val formattedElapsed: String
        get() {
            val mins = elapsedSeconds / 60
            val secs = elapsedSeconds % 60
            return "%d:%02d".format(mins, secs)
        }

    val formattedRemaining: String
        get() {
            val mins = remainingSeconds / 60
            val secs = remainingSeconds % 60
            return "%d:%02d".format(mins, secs)
        }

    /**
     * Stores the schema that every persistence call depends on, then fills the recent list and
     * stats from it.
     */
    fun configure(schema: AppSchema) {
        this.schema = schema
        loadRecentSessions()
        calculateStats()
    }

    // ========== SESSION CONTROL ==========

    fun startSession(
        type: MeditationSession.SessionType,
        duration: Int,
        pattern: BreathingPattern? = null,
        moodBefore: Mood? = null
    ) {
        // Without a configured schema nothing starts and no state changes.
        val store = schema?.meditationSessions ?: return
        val session = MeditationSession(
            type = type,
            durationSeconds = duration,
            breathingPattern = pattern ?: type.defaultPattern,
            moodBefore = moodBefore
        )
        // The record is inserted right away but only saved later through endSession; cancelSession
        // deletes it instead.
        store.insert(session)
        pendingInsert = session
        currentSession = session
        // FOUR_SEVEN_EIGHT is used when neither the argument nor the type's default supplies a
        // pattern.
        currentPattern = session.breathingPattern ?: BreathingPattern.FOUR_SEVEN_EIGHT
        elapsedSeconds = 0
        remainingSeconds = duration
        breathCount = 0
        currentPhase = BreathingPhase.READY
        phaseProgress = 0.0
        isSessionActive = true
        isPaused = false
        startTimers()
        haptics.success()
    }

    fun pauseSession() {
        // Repeated pause calls, or a pause with no active session, do nothing.
        if (!isSessionActive || isPaused) return
        isPaused = true
        // The phase timer is cancelled here; the animation loop exits on its next step because
        // isPaused is now true.
        stopTimers()
        haptics.lightTap()
    }

    fun resumeSession() {
        if (!isSessionActive || !isPaused) return
        isPaused = false
        // Resuming restarts breathing at INHALE rather than the interrupted phase, and the ticker
        // waits a full second before counting again.
        startTimers()
        haptics.lightTap()
    }

    fun endSession(moodAfter: Mood? = null, completed: Boolean = true) {
        val session = currentSession ?: return
        stopTimers()
        session.completedDurationSeconds = elapsedSeconds
        session.moodAfter = moodAfter
        // The session only counts as completed if at least half the planned time elapsed; with 300
        // seconds planned, ending at 149 marks it incomplete even when completed is true.
        session.completed = completed && elapsedSeconds >= session.durationSeconds / 2
        saveSession()
        pendingInsert = null
        isSessionActive = false
        isPaused = false
        currentPhase = BreathingPhase.COMPLETE
        loadRecentSessions()
        calculateStats()
        currentSession = session
        if (session.completed) {
            haptics.success()
        }
    }

    fun cancelSession() {
        stopTimers()
        // Removes the record inserted at start; no save call follows here.
        currentSession?.let { schema?.meditationSessions?.delete(it) }
        pendingInsert = null
        currentSession = null
        isSessionActive = false
        isPaused = false
        currentPhase = BreathingPhase.READY
        haptics.warning()
    }

    /**
     * Stores a session that is already finished and saves it at once, leaving the live session
     * state untouched.
     */
    fun recordSession(durationSeconds: Int, type: MeditationSession.SessionType) {
        val store = schema?.meditationSessions ?: return
        val session = MeditationSession(
            type = type,
            durationSeconds = durationSeconds,
            completedDurationSeconds = durationSeconds,
            breathingPattern = type.defaultPattern,
            timestamp = System.currentTimeMillis(),
            completed = true
        )
        store.insert(session)
        store.save()
        loadRecentSessions()
        calculateStats()
    }

    fun deleteSession(session: MeditationSession) {
        val store = schema?.meditationSessions ?: return
        store.delete(session)
        store.save()
        // Filters the list locally by id instead of reloading, so it can hold fewer than 20
        // entries afterwards.
        recentSessions = recentSessions.filter { it.id != session.id }
        calculateStats()
    }

    fun refresh() {
        loadRecentSessions()
        calculateStats()
    }

    // ========== TIMERS ==========

    private fun startTimers() {
        // Cancels any earlier ticker so a resume cannot leave two loops counting.
        timer?.cancel()
        timer = scope.launch {
            // The loop sleeps before ticking, so the first increment comes one second after start
            // or resume.
            while (isActive) {
                delay(1000L)
                tickSession()
            }
        }
        startBreathingCycle()
    }

    private fun stopTimers() {
        timer?.cancel()
        timer = null
        breathTimer?.cancel()
        breathTimer = null
    }

    private fun tickSession() {
        if (!isSessionActive || isPaused) return
        elapsedSeconds++
        remainingSeconds = maxOf(0, totalDuration - elapsedSeconds)
        // endSession runs inside this ticker's coroutine and cancels its job, so the loop stops at
        // its next delay.
        if (remainingSeconds <= 0) {
            endSession(completed = true)
        }
    }

    // ========== BREATHING ==========

    private fun startBreathingCycle() {
        transitionToPhase(BreathingPhase.INHALE)
    }

    /**
     * Sets the phase, plays its haptic cue, then schedules advancePhase after the phase length in
     * seconds.
     */
    private fun transitionToPhase(phase: BreathingPhase) {
        if (!isSessionActive || isPaused) return
        currentPhase = phase
        phaseProgress = 0.0
        val pattern = currentPattern
        val duration = when (phase) {
            BreathingPhase.INHALE -> {
                haptics.playInhale(pattern.inhaleDuration)
                pattern.inhaleDuration
            }
            BreathingPhase.HOLD_INHALE -> {
                if (pattern.holdInhaleDuration > 0) haptics.playHold(pattern.holdInhaleDuration)
                pattern.holdInhaleDuration
            }
            BreathingPhase.EXHALE -> {
                haptics.playExhale(pattern.exhaleDuration)
                pattern.exhaleDuration
            }
            BreathingPhase.HOLD_EXHALE -> {
                if (pattern.holdExhaleDuration > 0) haptics.playHold(pattern.holdExhaleDuration)
                pattern.holdExhaleDuration
            }
            // READY and COMPLETE have no timing, so nothing is scheduled for them.
            BreathingPhase.READY, BreathingPhase.COMPLETE -> return
        }
        // A phase with zero or negative length moves straight on without a timer or animation.
        if (duration <= 0.0) {
            advancePhase()
            return
        }
        animatePhaseProgress(duration)
        // Only one phase advance may be pending, otherwise phases would skip ahead.
        breathTimer?.cancel()
        breathTimer = scope.launch {
            // Fractional seconds become milliseconds, e.g. a 7.0-second hold waits 7000 ms.
            delay((duration * 1000).toLong())
            advancePhase()
        }
    }

    private fun animatePhaseProgress(duration: Double) {
        val stepDuration = duration / ANIMATION_STEPS
        animationTask?.cancel()
        animationTask = scope.launch {
            for (i in 1..ANIMATION_STEPS) {
                // Stops early on pause, end or cancellation; a newer animation replaces this one
                // through the cancel above.
                if (!isActive || !isSessionActive || isPaused) break
                // Progress is set before each delay, so the first step jumps to 1/60 at once and
                // 1.0 is reached one step before the phase ends.
                phaseProgress = i.toDouble() / ANIMATION_STEPS.toDouble()
                delay((stepDuration * 1000).toLong())
            }
        }
    }

    /**
     * Picks the next phase, skipping holds of zero length, and counts a breath each time the cycle
     * returns to INHALE, after either EXHALE or HOLD_EXHALE.
     */
    private fun advancePhase() {
        if (!isSessionActive || isPaused) return
        val nextPhase = when (currentPhase) {
            BreathingPhase.INHALE -> {
                if (currentPattern.holdInhaleDuration > 0) BreathingPhase.HOLD_INHALE
                else BreathingPhase.EXHALE
            }
            BreathingPhase.HOLD_INHALE -> BreathingPhase.EXHALE
            BreathingPhase.EXHALE -> {
                val next = if (currentPattern.holdExhaleDuration > 0) BreathingPhase.HOLD_EXHALE
                else BreathingPhase.INHALE
                if (next == BreathingPhase.INHALE) breathCount++
                next
            }
            BreathingPhase.HOLD_EXHALE -> {
                breathCount++
                BreathingPhase.INHALE
            }
            BreathingPhase.READY -> BreathingPhase.INHALE
            BreathingPhase.COMPLETE -> return
        }
        transitionToPhase(nextPhase)
    }

    // ========== STATS ==========

    private fun loadRecentSessions() {
        // Keeps the 20 newest sessions by timestamp; stats and the per-day lookups only see these.
        val store = schema?.meditationSessions ?: return
        recentSessions = store.fetchAll()
            .sortedByDescending { it.timestamp }
            .take(20)
    }

    private fun calculateStats() {
        // Stats are rebuilt from the current recent list, so any list change must come before this
        // call.
        stats = MeditationStats(recentSessions)
    }

    private fun saveSession() {
        schema?.meditationSessions?.save()
    }
}
