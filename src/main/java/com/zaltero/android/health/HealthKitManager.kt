/*
 * Tracks whether the app may read health data through a lazily created Health Connect client,
 * loads a day's vitals and writes manually entered sleep sessions. Authorization is settled first
 * by checkAuthorizationStatus or requestAuthorization, and the fetch entry points return early or
 * empty unless the status is AUTHORIZED. Each fetch starts one concurrent query per metric, wraps
 * each query in safe so a failed one yields a default instead of throwing, and assembles the
 * results into a DailyVitals. Today's result goes into Compose snapshot state, while other days
 * are read from and stored in AppContainer.healthCache. Saving sleep ends by reloading today's
 * vitals.
 */
package com.zaltero.android.health

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RespiratoryRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.services.Cal
import com.zaltero.android.viewmodels.DashboardViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.reflect.KClass

/**
 * Reads health data (steps, sleep, heart rate, HRV, resting heart rate,
 * respiratory rate, blood oxygen, body mass, active energy, distance, flights
 * climbed, exercise minutes) and writes sleep sessions via Health Connect.
 */
class HealthKitManager(private val context: Context) {

    // UI-facing state, backed by Compose snapshot state.
    var authorizationStatus: AuthorizationStatus by mutableStateOf(AuthorizationStatus.NOT_DETERMINED)
        /**
         * Only checkAuthorizationStatus and requestAuthorization assign this, and
         * fetchTodayVitals, fetchVitals, fetchWeeklyVitals and fetchMonthlyVitals gate on it.
         */
        private set

    /**
     * Replaced as a whole in one assignment inside fetchTodayVitals, so observers never see a
     * half-filled value.
     */
    var todayVitals: DailyVitals by mutableStateOf(DailyVitals.empty)
        private set

    /**
     * Set true before fetchTodayVitals launches its queries and false after all of them are
     * awaited; no other fetch touches it.
     */
    var isLoading: Boolean by mutableStateOf(false)
        private set

    /**
     * Cleared at the start of each fetchTodayVitals run and set by requestAuthorization; metric
     * query failures are swallowed by safe and never reach it.
     */
    var errorMessage: String? by mutableStateOf<String?>(null)
        private set

    /**
     * Invoked by handleBackgroundUpdate after today's vitals reload; when null, nobody is
     * notified.
     */
    var onDataUpdated: (suspend () -> Unit)? = null

    /**
     * Holds only the "requested" flag, which survives restarts and lets checkAuthorizationStatus
     * tell a never-asked user from one who declined.
     */
    private val prefs =
        context.getSharedPreferences("zaltero_health", Context.MODE_PRIVATE)

    enum class AuthorizationStatus {
        NOT_DETERMINED,
        AUTHORIZED,
        DENIED,
        UNAVAILABLE,
        ;

        // Only NOT_DETERMINED allows a new request, because once the flag is stored a missing
        // permission is reported as DENIED and has to be changed in system settings.
        val canRequestAuthorization: Boolean
            get() = this == NOT_DETERMINED

        val message: String
            get() = when (this) {
                NOT_DETERMINED -> "Health data access has not been requested yet."
                AUTHORIZED -> "Health data access granted."
                DENIED -> "Health data access was denied. Please enable it in Settings."
                UNAVAILABLE -> "Health Connect is not available on this device."
            }
    }

    /**
     * Lazy, so getSdkStatus is consulted on first use only; a null stored then stays for the life
     * of this instance.
     */
    private val client: HealthConnectClient? by lazy {
        if (isHealthKitAvailable()) HealthConnectClient.getOrCreate(context) else null
    }

    /**
     * Holds only the sleep write permission, which saveSleepValue asks for again if it is missing.
     */
    private val typesToShare: Set<String> = setOf(
        HealthPermission.getWritePermission(SleepSessionRecord::class),
    )
    /**
     * One read permission per metric, but checkAuthorizationStatus treats the steps permission
     * alone as AUTHORIZED; any other denied metric just falls back to its default through safe.
     */
    private val typesToRead: Set<String> = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class),
        HealthPermission.getReadPermission(FloorsClimbedRecord::class),
        HealthPermission.getReadPermission(ExerciseSessionRecord::class),
        HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(RestingHeartRateRecord::class),
        HealthPermission.getReadPermission(HeartRateVariabilityRmssdRecord::class),
        HealthPermission.getReadPermission(RespiratoryRateRecord::class),
        HealthPermission.getReadPermission(OxygenSaturationRecord::class),
        HealthPermission.getReadPermission(WeightRecord::class),
        HealthPermission.getReadPermission(SleepSessionRecord::class),
    )

    /**
     * The union is passed in a single request by requestAuthorization.
     */
    fun getAllPermissions(): Set<String> = typesToRead + typesToShare

    fun isHealthKitAvailable(): Boolean {
        // Only a fully available Health Connect provider counts.
        return HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE
    }

    // ---------------------------------------------------------------------
    // Authorization
    // ---------------------------------------------------------------------

    suspend fun checkAuthorizationStatus() {
        // Copied to a local because a lazy-delegated property cannot be smart-cast after the null
        // check.
        val client = client
        if (client == null) {
            authorizationStatus = AuthorizationStatus.UNAVAILABLE
            return
        }
        // A failure while reading granted permissions is treated as nothing granted, so the result
        // depends on the stored flag.
        val granted: Set<String> = try {
            client.permissionController.getGrantedPermissions()
        } catch (e: Exception) {
            emptySet()
        }
        // Example: steps read granted gives AUTHORIZED even with heart rate denied; nothing
        // granted and the flag stored gives DENIED; nothing granted and never asked gives
        // NOT_DETERMINED.
        authorizationStatus = when {
            granted.contains(HealthPermission.getReadPermission(StepsRecord::class)) -> AuthorizationStatus.AUTHORIZED
            // Once we've asked, treat missing permissions as an explicit denial.
            prefs.getBoolean("requested", false) -> AuthorizationStatus.DENIED
            else -> AuthorizationStatus.NOT_DETERMINED
        }
    }

    suspend fun requestAuthorization() {
        val client = client
        if (client == null) {
            authorizationStatus = AuthorizationStatus.UNAVAILABLE
            errorMessage = "Health Connect is not available on this device"
            return
        }
        try {
            // Written before the request is made, so even if the request throws, later checks
            // report DENIED rather than NOT_DETERMINED.
            prefs.edit().putBoolean("requested", true).apply()
            ActivityBridge.requestHealthPermissions(getAllPermissions())
            // The status is read again right after the bridge call returns, so it reflects the
            // user's choice only if that call returns after the permission dialog has closed.
            checkAuthorizationStatus()
            if (authorizationStatus == AuthorizationStatus.AUTHORIZED) {
                // On success, today's vitals load at once and onDataUpdated is notified.
                handleBackgroundUpdate()
            }
        } catch (e: Exception) {
            // Any exception from the bridge, the re-check or the follow-up load lands here and
            // sets DENIED.
            authorizationStatus = AuthorizationStatus.DENIED
            errorMessage = "Failed to request authorization: ${e.localizedMessage}"
        }
    }

    /**
     * A plain alias for fetchTodayVitals, with the same authorization gate.
     */
    suspend fun refresh() {
        fetchTodayVitals()
    }

    // ---------------------------------------------------------------------
    // Date helpers
    // ---------------------------------------------------------------------

    internal fun range(start: Instant, end: Instant): TimeRangeFilter =
        TimeRangeFilter.between(start, end)

    /**
     * Runs a Health Connect query and returns its result, or [default] when no
     * client is available or the query fails, so a single failing metric never
     * aborts a set of concurrent fetches.
     */
    private suspend fun <T> safe(default: T, block: suspend (HealthConnectClient) -> T): T {
        // With no client the query is never attempted and the default comes back directly.
        val client = client ?: return default
        return try {
            // Example: if the steps aggregate throws, fetchSteps yields 0 and the other concurrent
            // metric queries still complete.
            block(client)
        } catch (e: Exception) {
            Log.d("Health", "Health Connect query failed: $e")
            default
        }
    }

    /** The newest record of a single vital, if any. */
    private suspend fun <T : Record> latest(
        type: KClass<T>,
        start: Instant,
        end: Instant,
        startOf: (T) -> Instant,
    ): T? = safe(null) { client ->
        client.readRecords(ReadRecordsRequest(type, range(start, end))).records.maxByOrNull(startOf)
    }

    // ---------------------------------------------------------------------
    // Today's Vitals
    // ---------------------------------------------------------------------

    suspend fun fetchTodayVitals() {
        // When not authorized, this only refreshes the status and returns, leaving todayVitals
        // untouched; the caller has to call again to load data.
        if (authorizationStatus != AuthorizationStatus.AUTHORIZED) {
            checkAuthorizationStatus()
            return
        }
        isLoading = true
        errorMessage = null
        val now = Instant.now()
        // Today's window runs from the start of the current day, as given by Cal.startOfDay, up to
        // now.
        val startOfDay = Instant.ofEpochMilli(Cal.startOfDay())
        // All metrics are queried concurrently.
        coroutineScope {
            // Each async starts at once, and coroutineScope does not return until every child has
            // finished.
            val steps = async { fetchSteps(startOfDay, now) }
            // Sleep uses the overnight window of fetchLastNightSleep rather than startOfDay to
            // now.
            val sleep = async { fetchLastNightSleep() }
            val heartRate = async { fetchAverageHeartRate(startOfDay, now) }
            val hrv = async { fetchHRV(startOfDay, now) }
            val restingHR = async { fetchRestingHeartRate(startOfDay, now) }
            val activeEnergy = async { fetchActiveEnergy(startOfDay, now) }
            val distance = async { fetchWalkingDistance(startOfDay, now) }
            val flights = async { fetchFlightsClimbed(startOfDay, now) }
            val exercise = async { fetchExerciseMinutes(startOfDay, now) }
            // Respiratory rate and blood oxygen use their default windows, which start at the
            // beginning of today; body mass looks back 30 days.
            val respiratory = async { fetchLatestRespiratoryRate() }
            val oxygen = async { fetchLatestBloodOxygen() }
            val bodyMass = async { fetchLatestBodyMass() }

            // The date here is the current wall-clock time, whereas fetchVitals stores the date it
            // was passed.
            todayVitals = DailyVitals(
                date = System.currentTimeMillis(),
                steps = steps.await(),
                sleepHours = sleep.await(),
                heartRate = heartRate.await(),
                heartRateVariability = hrv.await(),
                restingHeartRate = restingHR.await(),
                activeEnergy = activeEnergy.await(),
                walkingDistance = distance.await(),
                flightsClimbed = flights.await(),
                exerciseMinutes = exercise.await(),
                respiratoryRate = respiratory.await(),
                bloodOxygen = oxygen.await(),
                bodyMass = bodyMass.await(),
            )
        }
        // Reset only after every deferred value has been awaited and todayVitals assigned.
        isLoading = false
        // Today's steps and sleep against the dashboard's goals; each goal hit counts once a day.
        val goals = DashboardViewModel()
        if (todayVitals.steps >= goals.stepGoal) AppContainer.gamification.recordStepGoalHit()
        if (todayVitals.sleepHours >= goals.sleepGoal) AppContainer.gamification.recordSleepGoalHit()
        // Reported with the day's running total on every run, whether or not the step goal was
        // reached.
        AppContainer.gamification.recordStepMilestone(todayVitals.steps)
    }

    // ---------------------------------------------------------------------
    // Vitals for Any Given Day
    // ---------------------------------------------------------------------

    /** Fetches (and caches) vitals for a single calendar day. */
    suspend fun fetchVitals(date: Long): DailyVitals {
        // Unauthorized calls return DailyVitals.empty without touching the cache.
        if (authorizationStatus != AuthorizationStatus.AUTHORIZED || client == null) return DailyVitals.empty

        // A cache hit returns immediately with no Health Connect queries.
        AppContainer.healthCache.getCachedVitals(date)?.let { return it }

        val start = Instant.ofEpochMilli(Cal.startOfDay(date))
        // The window runs from that day's start to the next day's start, and fetchSleep keeps only
        // sessions that begin before that end.
        val end = Instant.ofEpochMilli(Cal.addDays(Cal.startOfDay(date), 1))

        val vitals = coroutineScope {
            val steps = async { fetchSteps(start, end) }
            // Unlike today's overnight window, this counts only sleep sessions that begin within
            // the calendar day.
            val sleep = async { fetchSleep(start, end) }
            val heartRate = async { fetchAverageHeartRate(start, end) }
            val hrv = async { fetchHRV(start, end) }
            val restingHR = async { fetchRestingHeartRate(start, end) }
            val activeEnergy = async { fetchActiveEnergy(start, end) }
            val distance = async { fetchWalkingDistance(start, end) }
            val flights = async { fetchFlightsClimbed(start, end) }
            val exercise = async { fetchExerciseMinutes(start, end) }
            val respiratory = async { fetchLatestRespiratoryRate(start, end) }
            val oxygen = async { fetchLatestBloodOxygen(start, end) }
            // Weight looks back 30 days from the next day's start, so the newest weigh-in up to
            // and including that day is used.
            val bodyMass = async { fetchLatestBodyMass(end) }

            DailyVitals(
                date = date,
                steps = steps.await(),
                sleepHours = sleep.await(),
                heartRate = heartRate.await(),
                heartRateVariability = hrv.await(),
                restingHeartRate = restingHR.await(),
                activeEnergy = activeEnergy.await(),
                walkingDistance = distance.await(),
                flightsClimbed = flights.await(),
                exerciseMinutes = exercise.await(),
                respiratoryRate = respiratory.await(),
                bloodOxygen = oxygen.await(),
                bodyMass = bodyMass.await(),
            )
        }

        // Every computed result is cached, including defaults produced by failed queries.
        AppContainer.healthCache.cacheVitals(vitals)
        return vitals
    }

    // ---------------------------------------------------------------------
    // Weekly & Monthly Vitals
    // ---------------------------------------------------------------------

    suspend fun fetchWeeklyVitals(): List<DailyVitals> {
        // The days are fetched one after another, not concurrently, each going through fetchVitals
        // and its cache.
        if (authorizationStatus != AuthorizationStatus.AUTHORIZED) return emptyList()
        val now = System.currentTimeMillis()
        // daysAgo runs 0 to 6 (newest first) and is then reversed, so index 0 is six days ago and
        // the last element is today.
        return (0 until 7).map { daysAgo -> fetchVitals(Cal.addDays(now, -daysAgo)) }.reversed()
    }

    suspend fun fetchMonthlyVitals(): List<DailyVitals> {
        if (authorizationStatus != AuthorizationStatus.AUTHORIZED) return emptyList()
        val now = System.currentTimeMillis()
        // The same as the weekly list but for 30 days, again ordered oldest first.
        return (0 until 30).map { daysAgo -> fetchVitals(Cal.addDays(now, -daysAgo)) }.reversed()
    }

    // ---------------------------------------------------------------------
    // Individual Metric Fetchers
    // ---------------------------------------------------------------------

    private suspend fun fetchSteps(start: Instant, end: Instant): Int = safe(0) { client ->
        val response = client.aggregate(
            AggregateRequest(setOf(StepsRecord.COUNT_TOTAL), range(start, end)),
        )
        (response[StepsRecord.COUNT_TOTAL]?.toInt()) ?: 0
    }

    /**
     * Sessions are kept only if they start in [start, end); a session that began before start is
     * dropped even if it overlaps the window.
     */
    private suspend fun fetchSleep(start: Instant, end: Instant): Double = safe(0.0) { client ->
        val sessions = client.readRecords(
            ReadRecordsRequest(SleepSessionRecord::class, range(start, end)),
        ).records.filter { it.startTime >= start && it.startTime < end }

        // Sleeping, light, deep and REM stages count as asleep.
        val asleep = setOf(2, 4, 5, 6)
        // A session with stages contributes only its asleep stages; a session without stages
        // contributes its whole span.
        val intervals = sessions.flatMap { session ->
            if (session.stages.isEmpty()) {
                // Fall back to the entire session span if no stages.
                listOf(session.startTime to session.endTime)
            } else {
                // Only genuine sleep stages count; awake and out-of-bed spans are excluded.
                session.stages.filter { it.stage in asleep }.map { it.startTime to it.endTime }
            }
        }

        // Merge overlapping and adjacent spans so no time is counted twice.
        val merged = mutableListOf<Pair<Instant, Instant>>()
        // Sorting by start lets a single pass merge. Example: 22:00–01:00, 00:30–03:00 and
        // 03:00–06:00 merge into 22:00–06:00, which is 8 hours; touching ends merge because the
        // check uses not-after.
        for ((intervalStart, intervalEnd) in intervals.sortedBy { it.first }) {
            // Spans of zero or negative length are skipped.
            if (!intervalEnd.isAfter(intervalStart)) continue
            val last = merged.lastOrNull()
            if (last != null && !intervalStart.isAfter(last.second)) {
                // Extends the last merged span to whichever end is later, so a span nested inside
                // another adds nothing.
                merged[merged.lastIndex] = last.first to maxOf(last.second, intervalEnd)
                continue
            }
            merged.add(intervalStart to intervalEnd)
        }

        var totalSeconds = 0.0
        for ((intervalStart, intervalEnd) in merged) {
            // Dividing the millisecond difference by 1000.0 keeps fractional seconds.
            totalSeconds += (intervalEnd.toEpochMilli() - intervalStart.toEpochMilli()) / 1000.0
        }
        // Converts to hours, e.g. 27,000 seconds becomes 7.5.
        totalSeconds / 3600.0
    }

    /**
     * Average bpm across all heart rate samples in the window; with no data this gives 0 rather
     * than null.
     */
    internal suspend fun fetchAverageHeartRate(start: Instant, end: Instant): Int =
        safe(0) { client ->
            val response = client.aggregate(
                AggregateRequest(setOf(HeartRateRecord.BPM_AVG), range(start, end)),
            )
            // The average is truncated, so 71.8 bpm becomes 71.
            response[HeartRateRecord.BPM_AVG]?.toInt() ?: 0
        }

    /**
     * Picks the resting sample with the latest time in the window and truncates its bpm to Int;
     * null if there are none.
     */
    internal suspend fun fetchRestingHeartRate(start: Instant, end: Instant): Int? =
        latest(RestingHeartRateRecord::class, start, end) { it.time }?.beatsPerMinute?.toInt()

    /**
     * The RMSSD in milliseconds from the newest HRV sample in the window.
     */
    internal suspend fun fetchHRV(start: Instant, end: Instant): Double? =
        latest(HeartRateVariabilityRmssdRecord::class, start, end) { it.time }
            ?.heartRateVariabilityMillis

    /**
     * Returns null both when nothing was recorded and when the query fails.
     */
    internal suspend fun fetchActiveEnergy(start: Instant, end: Instant): Int? =
        safe(null) { client ->
            val response = client.aggregate(
                AggregateRequest(setOf(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL), range(start, end)),
            )
            // Kilocalories are truncated, so 412.9 becomes 412.
            response[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories?.toInt()
        }

    /**
     * Sums every distance record in the window, whatever activity produced it.
     */
    internal suspend fun fetchWalkingDistance(start: Instant, end: Instant): Double? =
        safe(null) { client ->
            val response = client.aggregate(
                AggregateRequest(setOf(DistanceRecord.DISTANCE_TOTAL), range(start, end)),
            )
            // Reported in miles.
            response[DistanceRecord.DISTANCE_TOTAL]?.inMiles
        }

    internal suspend fun fetchFlightsClimbed(start: Instant, end: Instant): Int? =
        safe(null) { client ->
            val response = client.aggregate(
                AggregateRequest(setOf(FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL), range(start, end)),
            )
            // The floor total is truncated, so 3.7 becomes 3.
            response[FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL]?.toInt()
        }

    internal suspend fun fetchExerciseMinutes(start: Instant, end: Instant): Int? =
        safe(null) { client ->
            val response = client.aggregate(
                AggregateRequest(setOf(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL), range(start, end)),
            )
            // Duration.toMinutes drops partial minutes, so 29 minutes 50 seconds gives 29.
            response[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL]?.toMinutes()?.toInt()
        }

    /**
     * The default arguments are evaluated at each call, so the window always ends at the moment of
     * the call.
     */
    internal suspend fun fetchLatestRespiratoryRate(
        start: Instant = Instant.ofEpochMilli(Cal.startOfDay()),
        end: Instant = Instant.now(),
    ): Double? {
        // Unless given a window, looks only at samples since the start of today.
        return latest(RespiratoryRateRecord::class, start, end) { it.time }?.rate
    }

    internal suspend fun fetchLatestBloodOxygen(
        start: Instant = Instant.ofEpochMilli(Cal.startOfDay()),
        end: Instant = Instant.now(),
    ): Int? {
        val sample = latest(OxygenSaturationRecord::class, start, end) { it.time }
        // The percentage is truncated, so 97.6 becomes 97.
        return sample?.percentage?.value?.toInt()
    }

    /**
     * Covers the night before today rather than a calendar day.
     */
    internal suspend fun fetchLastNightSleep(): Double {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // The window opens at 18:00 yesterday in local time.
        val start = today.minusDays(1).atTime(18, 0).atZone(zone).toInstant()
        // The window closes at noon today, so a session from 23:00 to 07:00 counts while one
        // starting at 13:00 today does not.
        val end = today.atTime(12, 0).atZone(zone).toInstant()
        return fetchSleep(start, end)
    }

    /**
     * The default end is now, and fetchVitals passes the next day's start.
     */
    internal suspend fun fetchLatestBodyMass(end: Instant = Instant.now()): Double? {
        // Weight looks back 30 days from end, so a weekly or monthly weigh-in is still found.
        val start = Instant.ofEpochMilli(Cal.addDays(end.toEpochMilli(), -30))
        // Reported in pounds.
        return latest(WeightRecord::class, start, end) { it.time }?.weight?.inPounds
    }

    // ---------------------------------------------------------------------
    // Write Sleep Data
    // ---------------------------------------------------------------------

    suspend fun saveSleepValue(hours: Double, startDate: Long, endDate: Long) {
        // Unlike the fetchers, writing throws when no client is available instead of returning a
        // default.
        val client = client ?: throw IllegalStateException("Health Connect or Sleep unavailable")
        val sleepWrite = HealthPermission.getWritePermission(SleepSessionRecord::class)

        // Writing requires the sleep write permission to be granted.
        val granted = client.permissionController.getGrantedPermissions()
        // The permission is checked live on each save, not taken from authorizationStatus.
        if (!granted.contains(sleepWrite)) {
            // Request it once more if not granted.
            ActivityBridge.requestHealthPermissions(setOf(sleepWrite, HealthPermission.getReadPermission(SleepSessionRecord::class)))

            // Final check after the request
            val updatedGranted = client.permissionController.getGrantedPermissions()
            // If the permission is still missing after the request, nothing is written and the
            // caller gets the exception.
            if (!updatedGranted.contains(sleepWrite)) {
                throw IllegalStateException("Sleep logging not authorized. Please enable it in Health Connect > App permissions.")
            }
        }

        val zone = ZoneId.systemDefault()
        val start = Instant.ofEpochMilli(startDate)
        val end = Instant.ofEpochMilli(endDate)

        // Each endpoint carries the local UTC offset at that instant.
        val startOffset = zone.rules.getOffset(start)
        // Each offset is computed separately, so a session that crosses a daylight-saving change
        // records different start and end offsets.
        val endOffset = zone.rules.getOffset(end)

        // The record has no stages, so fetchSleep counts its whole span from startDate to endDate
        // as asleep.
        val sample = SleepSessionRecord(start, startOffset, end, endOffset, Metadata.manualEntry(), null, null, emptyList())
        // Insert failures are not caught and propagate to the caller.
        client.insertRecords(listOf(sample))

        // Refresh today's vitals now that new sleep data exists.
        fetchTodayVitals()
    }

    /** Refreshes today's vitals and notifies [onDataUpdated]. */
    suspend fun handleBackgroundUpdate() {
        // Runs even when unauthorized, in which case it only re-checks the status before
        // onDataUpdated is still invoked.
        fetchTodayVitals()
        onDataUpdated?.invoke()
    }
}
