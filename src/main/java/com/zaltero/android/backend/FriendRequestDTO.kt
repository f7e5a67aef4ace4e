/*
 * Serializable request record with id, user_id and created_at; the nested users profile defaults
 * to null when absent from input.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
    data class FriendRequestDTO(
        val id: String,
        val user_id: String,
        val created_at: String,

        val users: UserProfileDTO? = null
    )
