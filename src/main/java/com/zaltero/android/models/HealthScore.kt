/*
 * Holds one user's per-category health points, serializable via kotlinx.serialization; id defaults
 * to newUUID() and date to the current epoch milliseconds.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

@Serializable
data class HealthScore(
    val id: String = newUUID(),
    val userId: String,
    val date: Long = System.currentTimeMillis(),
    var stepsPoints: Int = 0,
    var waterPoints: Int = 0,
    var mealsPoints: Int = 0,
    var meditationPoints: Int = 0,
    var moodPoints: Int = 0,
    var streakPoints: Int = 0,
    var sleepPoints: Int = 0
) {
    /**
     * Summed from all seven point fields on each read, so it has no backing field and is never
     * serialized.
     */
    val totalScore: Int
        get() = stepsPoints + waterPoints + mealsPoints + meditationPoints +
                moodPoints + streakPoints + sleepPoints
}
