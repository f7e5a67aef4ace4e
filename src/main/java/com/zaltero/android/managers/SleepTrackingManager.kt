/*
 * Tracks one sleep session at a time. startSleepSession resets state, keeps the screen on,
 * registers a motion sensor and launches a one-second loop. onSensorChanged turns throttled
 * readings into 0–1 intensity samples, and tick rebuilds the live snapshot from elapsed time and
 * those samples. stopSleepSession tears all of this down, builds a SleepSession from a final
 * estimate, stores it and reports it to gamification. Compose state fields expose the live values
 * to the UI, and recentSessions is reloaded from the configured store after each write; without
 * configure, sessions are kept only in memory.
 */
package com.zaltero.android.managers

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager

import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.models.SleepQualitySnapshot
import com.zaltero.android.models.SleepSession
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.time.LocalDate

import kotlin.math.abs
import kotlin.math.sqrt

class SleepTrackingManager(private val scope: CoroutineScope) : SensorEventListener {

    // Persistence layer, set in configure.
    private var schema: AppSchema? = null

    private val _isTracking = mutableStateOf(false)
    var isTracking by _isTracking
        private set
    private val _elapsedSeconds = mutableIntStateOf(0)
    var elapsedSeconds by _elapsedSeconds
        private set
    private val _currentMovementIntensity = mutableDoubleStateOf(0.0)
    var currentMovementIntensity by _currentMovementIntensity
        private set
    private val _currentSnapshot = mutableStateOf(SleepQualitySnapshot.empty)
    var currentSnapshot by _currentSnapshot
        private set
    private val _recentSessions = mutableStateOf(emptyList<SleepSession>())
    var recentSessions by _recentSessions
        private set
    private val _errorMessage = mutableStateOf(null as String?)
    var errorMessage by _errorMessage
        private set

    /**
     * Epoch millis when the current session started, or null when idle; stopSleepSession and tick
     * both return early on null.
     */
    private var activeStartDate: Long? = null
    private var trackingTask: Job? = null
    private var movementSamples = ArrayList<Double>()
    /**
     * Reset to zero when tracking starts, so the first reading of a session passes the five-second
     * throttle.
     */
    private var lastSampleAt: Long = 0

    private val sensorManager: SensorManager by lazy {
        AppContainer.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val linearSensor: Sensor? by lazy { sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) }
    private val accelSensor: Sensor? by lazy { sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) }
    /**
     * Selects which intensity formula onSensorChanged applies, since the two sensors report
     * different baselines.
     */
    private var usingLinear = false

    /**
     * Linear acceleration is preferred when both sensors exist.
     */
    val motionAvailable get() = linearSensor != null || accelSensor != null

    fun configure(schema: AppSchema) {
        this.schema = schema
        loadRecentSessions()
    }

    private fun loadRecentSessions() {
        // Keeps the 14 newest sessions by startDate; with no store the list is left unchanged.
        schema?.sleepSessions?.let { store ->
            recentSessions = store.fetchAll().sortedByDescending { it.startDate }.take(14)
        }
    }

    fun startSleepSession() {
        if (isTracking) return
        errorMessage = null
        activeStartDate = System.currentTimeMillis()
        elapsedSeconds = 0
        currentMovementIntensity = 0.0
        currentSnapshot = SleepQualitySnapshot.empty
        movementSamples = ArrayList()
        isTracking = true
        setIdleTimerDisabled(true)
        startMotionUpdates()
        startElapsedLoop()
    }

    fun stopSleepSession(): SleepSession? {
        // Returns null with no side effects when no session is active.
        val startedAt = activeStartDate ?: return null
        if (!isTracking) return null
        val endedAt = System.currentTimeMillis()
        isTracking = false
        activeStartDate = null
        trackingTask?.cancel(); trackingTask = null
        stopMotionUpdates()
        setIdleTimerDisabled(false)

        // Fractional seconds, so eight hours gives 28800.0.
        val durationSeconds = (endedAt - startedAt) / 1000.0
        val snapshot = SleepQualitySnapshot.estimate(durationSeconds, movementSamples)
        val session = SleepSession(
            startDate = startedAt,
            endDate = endedAt,
            timeInBedSeconds = snapshot.elapsedSeconds,
            estimatedSleepSeconds = snapshot.estimatedSleepSeconds,
            qualityScore = snapshot.qualityScore,
            restlessnessScore = snapshot.restlessnessScore,
            confidenceScore = snapshot.confidenceScore,
            motionSampleCount = snapshot.movementSampleCount,
            sourceRawValue = SleepSession.SleepSource.IPHONE_MOTION.rawValue
        )
        // Persist when wired up; fall back to the in-memory list otherwise.
        schema?.sleepSessions?.let { it.insert(session); it.save(); loadRecentSessions() }
            ?: run { recentSessions = listOf(session) + recentSessions }
        // Converts seconds to hours, so 27000 estimated seconds is reported as 7.5.
        AppContainer.gamification.recordSleepSessionTracked(snapshot.qualityScore, snapshot.estimatedSleepSeconds / 3600.0)
        // The final snapshot stays visible after tracking ends, until the next start or a discard
        // resets it.
        currentSnapshot = snapshot
        return session
    }

    fun deleteSession(session: SleepSession) {
        schema?.sleepSessions?.let { it.delete(session); it.save(); loadRecentSessions() }
    }

    /**
     * Unlike stopSleepSession, this also clears the displayed values and saves nothing.
     */
    fun discardActiveSession() {
        if (!isTracking) return
        isTracking = false
        activeStartDate = null
        elapsedSeconds = 0
        currentMovementIntensity = 0.0
        currentSnapshot = SleepQualitySnapshot.empty
        movementSamples = ArrayList()
        trackingTask?.cancel(); trackingTask = null
        stopMotionUpdates()
        setIdleTimerDisabled(false)
    }

    val activeStartDisplay: String
        get() = activeStartDate?.let { DateFormatters.shortTime(it) } ?: "Not started"

    val averageRecentQuality: Int
        get() { val r = recentSessions.take(7); if (r.isEmpty()) return 0; return r.sumOf { it.qualityScore } / r.size }

    val sleepStreak: Int
        get() {
            // Days are taken from endDate, so a night that ended this morning counts for today.
            val days = recentSessions.map { Cal.localDate(it.endDate) }.toSet()
            var streak = 0; var date = LocalDate.now(Cal.zone)
            // Counts consecutive days backward from today; if today has no session the streak is
            // 0, even when yesterday had one.
            while (date in days) { streak++; date = date.minusDays(1) }
            return streak
        }

    /// Flags the session as written to Health and persists the flag when a store is configured.
    fun markWrittenToHealthKit(session: SleepSession) {
        session.wasWrittenToHealthKit = true
        schema?.sleepSessions?.save()
        loadRecentSessions()
    }

    fun refresh() { loadRecentSessions() }

    // region Motion
    override fun onSensorChanged(event: SensorEvent) {
        val now = System.currentTimeMillis()
        // Readings within five seconds of the last accepted one are dropped, giving at most one
        // sample every five seconds.
        if (now - lastSampleAt < UPDATE_INTERVAL_MS) return
        lastSampleAt = now
        val g = 9.80665f
        // Converts m/s² to multiples of standard gravity.
        val x = event.values[0] / g; val y = event.values[1] / g; val z = event.values[2] / g
        val magnitude = sqrt((x * x + y * y + z * z).toDouble())
        val intensity = if (usingLinear) {
            // Linear acceleration excludes gravity, so the magnitude is motion alone: 0.05 g maps
            // to 0.4, and 0.125 g or more saturates at 1.0.
            minOf(1.0, maxOf(0.0, magnitude * 8.0))
        } else {
            // Raw accelerometer readings include about 1 g at rest, so movement is the distance
            // from 1: 1.1 g maps to 0.4, and 1.25 g saturates at 1.0.
            val delta = abs(magnitude - 1.0)
            minOf(1.0, maxOf(0.0, delta * 4.0))
        }
        recordMovement(intensity)
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private fun recordMovement(intensity: Double) {
        // Readings that arrive after tracking has stopped are ignored.
        if (!isTracking) return
        val clamped = minOf(1.0, maxOf(0.0, intensity))
        currentMovementIntensity = clamped
        movementSamples.add(clamped)
        // Only the newest 8640 samples are kept; at one sample per five seconds that is twelve
        // hours, and the oldest are dropped first.
        if (movementSamples.size > 8640) movementSamples.subList(0, movementSamples.size - 8640).clear()
    }

    private fun setIdleTimerDisabled(disabled: Boolean) {
        // Does nothing when no activity is attached.
        val window = ActivityBridge.activity?.window ?: return
        if (disabled) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun startElapsedLoop() {
        // Cancels any earlier loop so that only one ticker runs.
        trackingTask?.cancel()
        trackingTask = scope.launch {
            // The loop runs until stopSleepSession or discardActiveSession cancels trackingTask.
            while (isActive) { delay(1_000); tick() }
        }
    }

    private fun startMotionUpdates() {
        // Tracking still proceeds without sensors; the snapshot then rests on elapsed time with no
        // samples.
        if (!motionAvailable) { errorMessage = "Motion sensors are unavailable, so this session will use time-based estimation only."; return }
        lastSampleAt = 0L
        val sensor = linearSensor ?: accelSensor
        usingLinear = linearSensor != null
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }
    private fun stopMotionUpdates() {
        // Unregisters this listener from every sensor it was registered for.
        if (linearSensor != null || accelSensor != null) sensorManager.unregisterListener(this)
    }

    private fun tick() {
        val started = activeStartDate ?: return
        if (!isTracking) return
        // Elapsed time is derived from the wall clock rather than from counting ticks, so late
        // ticks do not drift; maxOf keeps the value at zero if the clock moves backward.
        elapsedSeconds = maxOf(0, ((System.currentTimeMillis() - started) / 1000).toInt())
        currentSnapshot = SleepQualitySnapshot.estimate(elapsedSeconds.toDouble(), movementSamples)
    }
    // endregion

    private companion object {
        // Minimum time between two movement samples.
        const val UPDATE_INTERVAL_MS = 5000L
    }
}
