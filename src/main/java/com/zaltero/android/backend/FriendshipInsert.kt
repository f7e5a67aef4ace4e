/*
 * Serializable friendship payload without the id or created_at fields that FriendshipDTO carries.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class FriendshipInsert(
    val user_id: String,
    val friend_id: String,
    val status: String,
)
