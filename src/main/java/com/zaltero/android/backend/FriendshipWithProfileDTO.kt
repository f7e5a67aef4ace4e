/*
 * Friendship record plus an optional users profile; its null default lets decoding succeed without
 * that key.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class FriendshipWithProfileDTO(
    val id: String,
    val user_id: String,
    val friend_id: String,
    val status: String,
    val created_at: String,
    val users: UserProfileDTO? = null,
)
