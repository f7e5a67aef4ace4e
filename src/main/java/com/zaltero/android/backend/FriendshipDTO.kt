/*
 * Serializable friendship record whose snake_case property names serve directly as its wire keys.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class FriendshipDTO(
    val id: String,
    val user_id: String,
    val friend_id: String,
    val status: String,
    val created_at: String,
)
