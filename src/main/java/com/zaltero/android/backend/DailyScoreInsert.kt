package com.zaltero.android.backend

import kotlinx.serialization.Serializable

// ───────────────────────── Score / streak rows ──────────────────────────

@Serializable
data class DailyScoreInsert(
    val user_id: String,
    val date: String,
    val steps_pts: Int,
    val water_pts: Int,
    val meals_pts: Int,
    val meditation_pts: Int,
    val mood_pts: Int,
    val streak_pts: Int,
)
