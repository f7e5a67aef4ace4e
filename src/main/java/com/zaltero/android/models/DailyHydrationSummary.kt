package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlin.math.max
import kotlin.math.min

/**
 * A complete summary of hydration progress for a single day.
 */
data class DailyHydrationSummary(
    val date: Long,
    val totalML: Int,
    val goalML: Int,
    val entries: List<WaterEntry>,
) {
    /**
     * Declared in the body, so this id is left out of equals, hashCode and toString. Every
     * instance, including one made by copy(), gets a fresh id.
     */
    val id: String = newUUID()

    /**
     * Progress toward the daily goal, 0.0 to 1.0.
     */
    val progress: Double
        get() = if (goalML > 0) min(totalML.toDouble() / goalML.toDouble(), 1.0) else 0.0

    /**
     * Whether the hydration goal has been met.
     */
    val isGoalMet: Boolean
        get() = totalML >= goalML

    /**
     * Remaining amount to reach goal in ml.
     */
    val remainingML: Int
        get() = max(0, goalML - totalML)

    /**
     * Formatted total string, e.g. "1250 ml".
     */
    val formattedTotal: String
        get() = "$totalML ml"

    /**
     * Formatted remaining string, e.g. "750 ml to go".
     */
    val formattedRemaining: String
        get() = "$remainingML ml to go"

    /**
     * Percentage complete, bounded at 100.
     */
    val percentComplete: Int
        get() = (progress * 100).toInt()
}
