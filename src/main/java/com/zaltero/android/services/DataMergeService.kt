/*
 * Builds the day's vitals, plus a source for each metric, from a single DailyVitals record. Each
 * getMostAccurate function wraps a positive reading in a MergedMetric tagged HEALTH_KIT with a
 * fixed confidence for that metric. A missing or non-positive reading returns a zero value with
 * zero confidence, still tagged HEALTH_KIT. mergeDailyVitals runs all four, copies the values back
 * into a copy of the record, and returns that copy with the source map.
 */
package com.zaltero.android.services

import com.zaltero.android.models.DailyVitals

// MARK: - Data Merge Service

object DataMergeService {

    // MARK: - Merged Models

    data class MergedMetric<out T>(
        val value: T,
        val source: DataSource,
        val confidence: Double,
        val timestamp: Long,
    )

    // MARK: - Data Source

    enum class DataSource(val rawValue: String) {
        /**
         * rawValue is the display label, so the HEALTH_KIT constant carries the Health Connect
         * label.
         */
        HEALTH_KIT("Health Connect"),
        WHOOP("Whoop"),
        MANUAL("Manual");

        /**
         * Color and icon are returned as plain name strings, not platform resources.
         */
        val color: String
            get() = when (this) {
                HEALTH_KIT -> "red"
                WHOOP -> "green"
                MANUAL -> "blue"
            }

        val icon: String
            get() = when (this) {
                HEALTH_KIT -> "heart.fill"
                WHOOP -> "waveform.path.ecg"
                MANUAL -> "hand.tap"
            }
    }

    /**
     * Timestamps are epoch milliseconds taken at merge time, not the time of the reading.
     */
    private fun now(): Long = System.currentTimeMillis()

    // MARK: - HRV

    fun getMostAccurateHRV(healthKit: Double?): MergedMetric<Double> {
        if (healthKit != null && healthKit > 0) {
            // HRV gets 0.75 confidence, lower than the 0.85 for sleep and resting HR and the 0.95
            // for steps.
            return MergedMetric(healthKit, DataSource.HEALTH_KIT, 0.75, now())
        }

        // The fallback still names HEALTH_KIT as its source, so callers must check value or
        // confidence to tell that no reading was present.
        return MergedMetric(0.0, DataSource.HEALTH_KIT, 0.0, now())
    }

    // MARK: - Resting HR

    fun getMostAccurateRestingHR(healthKit: Int?): MergedMetric<Int> {
        if (healthKit != null && healthKit > 0) {
            return MergedMetric(healthKit, DataSource.HEALTH_KIT, 0.85, now())
        }

        return MergedMetric(0, DataSource.HEALTH_KIT, 0.0, now())
    }

    // MARK: - Sleep

    fun getMostAccurateSleepData(healthKit: Double?): MergedMetric<Double> {
        if (healthKit != null && healthKit > 0) {
            return MergedMetric(healthKit, DataSource.HEALTH_KIT, 0.85, now())
        }

        return MergedMetric(0.0, DataSource.HEALTH_KIT, 0.0, now())
    }

    // MARK: - Steps

    fun getMostAccurateSteps(healthKit: Int?): MergedMetric<Int> {
        if (healthKit != null && healthKit > 0) {
            return MergedMetric(healthKit, DataSource.HEALTH_KIT, 0.95, now())
        }

        return MergedMetric(0, DataSource.HEALTH_KIT, 0.0, now())
    }

    // MARK: - Merged Daily Vitals

    fun mergeDailyVitals(healthKit: DailyVitals): Pair<DailyVitals, Map<String, DataSource>> {
        // Zero or negative sleep and step counts become null before the call; the callee falls
        // back to 0 either way.
        val safeSleepHourSource: Double? = if (healthKit.sleepHours > 0) healthKit.sleepHours else null
        val sleep = getMostAccurateSleepData(safeSleepHourSource)
        val hrv = getMostAccurateHRV(healthKit.heartRateVariability)
        val safeStepCountSource: Int? = if (healthKit.steps > 0) healthKit.steps else null
        val steps = getMostAccurateSteps(safeStepCountSource)
        val restingHR = getMostAccurateRestingHR(healthKit.restingHeartRate)

        // linkedMapOf keeps insertion order, so iteration yields sleep, hrv, steps, restingHR.
        val dataSources: Map<String, DataSource> = linkedMapOf(
            "sleep" to sleep.source,
            "hrv" to hrv.source,
            "steps" to steps.source,
            "restingHR" to restingHR.source,
        )

        // Example: steps of -5 become 0 and sleep of 0 stays 0.0, while a non-positive merged HRV
        // or resting HR keeps the record's own field value instead of the 0 fallback.
        val mergedVitals = healthKit.copy(
            steps = steps.value,
            sleepHours = sleep.value,
            heartRateVariability = if (hrv.value > 0) hrv.value else healthKit.heartRateVariability,
            restingHeartRate = if (restingHR.value > 0) restingHR.value else healthKit.restingHeartRate,
        )

        return Pair(mergedVitals, dataSources)
    }
}
