/*
 * Serializable leaderboard row: user id, username, optional avatar URL, monthly score.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardDTO(
    val user_id: String,
    val username: String,
    val avatar_url: String? = null,
    val monthly_score: Int,
)
