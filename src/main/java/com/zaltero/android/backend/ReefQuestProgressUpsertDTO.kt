/*
 * Serializable shape of one user's daily quest progress entry for an upsert, with snake_case
 * property names used directly as JSON keys.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class ReefQuestProgressUpsertDTO(
    val user_id: String,
    val date_key: String,
    val quest_type: String,
    val target: Int,
    val progress: Int,
    val completed_at: String?,
    val reward_claimed_at: String?,
    val updated_at: String,
)
