package com.zaltero.android.health

import android.content.Context
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.services.Cal
import com.zaltero.android.services.ModelStore

/**
 * Cache for HealthKit and wearable data with time-based invalidation.
 */
class HealthDataCache(context: Context) {

    private val vitalsStore = ModelStore<CachedDailyVitals>(context, "CachedDailyVitals", CachedDailyVitals.serializer())
    private val wearableStore = ModelStore<CachedWearableData>(context, "CachedWearableData", CachedWearableData.serializer())

    // Cache expiration times in seconds
    private val healthKitCacheExpiration = 15.0 * 60          // 15 minutes
    private val wearableCacheExpiration = 60.0 * 60           // 1 hour
    private val insightCacheExpiration = 2.0 * 60 * 60        // 2 hours

    /** Removes expired entries from all stores */
    fun configure() {
        cleanExpiredCache()
    }

    // Retrieve cached vitals for a specific date
    fun getCachedVitals(date: Long): DailyVitals? {
        // Keyed by start of day, so any time within a day finds the same entry.
        val startOfDay = Cal.startOfDay(date)
        val cached = vitalsStore.first { it.date == startOfDay } ?: return null

        // Age in seconds to match the expiration constants; e.g. cached 20 minutes ago gives 1200,
        // past the 900 limit.
        val age = (System.currentTimeMillis() - cached.cachedAt) / 1000.0
        return if (age < healthKitCacheExpiration) {
            cached.toDailyVitals()
        } else {
            // A stale entry is dropped on read, so later reads miss until vitals are cached again.
            vitalsStore.delete(cached)
            vitalsStore.save()
            null
        }
    }

    // Save vitals to cache
    fun cacheVitals(vitals: DailyVitals) {
        // Normalized like the lookup; deleting first keeps at most one entry per day.
        val startOfDay = Cal.startOfDay(vitals.date)

        // Remove existing cache for this date
        vitalsStore.deleteAll { it.date == startOfDay }

        // Insert new cache entry
        vitalsStore.insert(CachedDailyVitals.from(vitals))
        vitalsStore.save()
    }

    // Cache Oura data
    fun cacheOuraData(sleepScore: Int?, readinessScore: Int?, activityScore: Int?) {
        val cached = CachedWearableData("oura",
            sleepScore = sleepScore,
            readinessScore = readinessScore,
            activityScore = activityScore,
        )

        // Each call appends a row; earlier Oura rows are not replaced.
        wearableStore.insert(cached)
        wearableStore.save()
    }

    // Cache WHOOP data
    fun cacheWhoopData(recoveryScore: Int?, strain: Double?, hrv: Double?, restingHR: Int?) {
        val cached = CachedWearableData("whoop",
            recoveryScore = recoveryScore,
            strain = strain,
            hrv = hrv,
            restingHR = restingHR,
        )

        wearableStore.insert(cached)
        wearableStore.save()
    }

    // Clear all caches
    fun invalidateAll() {
        vitalsStore.deleteAll()
        wearableStore.deleteAll()
        vitalsStore.save()
        wearableStore.save()
    }

    /** Internal: Remove expired entries from all stores */
    private fun cleanExpiredCache() {
        // Uses a fixed 24 hours, not the per-type expirations, so younger stale entries survive
        // it.
        val maxAge = 24L * 60 * 60 * 1000  // 24 hours in milliseconds
        val cutoffTime = System.currentTimeMillis() - maxAge

        vitalsStore.deleteAll { it.cachedAt < cutoffTime }
        wearableStore.deleteAll { it.cachedAt < cutoffTime }

        vitalsStore.save()
        wearableStore.save()
    }
}
