/*
 * Serializable goal that tracks progress toward a numeric target.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

@Serializable
data class CircleGoal(
    val title: String,
    val target: Int,
    val progress: Int,
    val startsAt: Long? = null,
    val endsAt: Long? = null,
) {
    /**
     * Capped at 1.0 (15 of 10 gives 1.0); a zero or negative target gives 0.0.
     */
    val progressRatio: Double
        get() = if (target > 0) minOf(progress.toDouble() / target, 1.0) else 0.0
}
