/*
 * Serializable record of one wearable reading: a source tag, a creation time in epoch
 * milliseconds, and nullable metrics that stay null unless supplied.
 */
package com.zaltero.android.health

import kotlinx.serialization.Serializable

/**
 * cachedAt defaults to the time the object is constructed, so any age check counts from then.
 */
@Serializable
class CachedWearableData(
    var source: String,         // "oura" or "whoop"
    var cachedAt: Long = System.currentTimeMillis(),

    // Oura fields
    var sleepScore: Int? = null,
    var readinessScore: Int? = null,
    var activityScore: Int? = null,

    // WHOOP fields
    var recoveryScore: Int? = null,
    var strain: Double? = null,
    var hrv: Double? = null,
    var restingHR: Int? = null,
)
