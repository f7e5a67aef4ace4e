/*
 * Serializable per-day score row splitting points by category alongside their total.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

/**
 * Only user_id and total_score lack defaults, so decoding requires both.
 */
@Serializable
data class DailyScoreDTO(
    val id: String = "",
    val user_id: String,
    val date: String = "",
    val steps_pts: Int = 0,
    val water_pts: Int = 0,
    val meals_pts: Int = 0,
    val meditation_pts: Int = 0,
    val mood_pts: Int = 0,
    val streak_pts: Int = 0,
    val total_score: Int,
)
