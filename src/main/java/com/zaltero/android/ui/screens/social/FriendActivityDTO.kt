/*
 * Holds one friend activity record for kotlinx.serialization, with snake_case property names and
 * an optional embedded user profile.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.backend.UserProfileDTO
import kotlinx.serialization.Serializable

@Serializable
data class FriendActivityDTO(
    val id: String,
    val user_id: String,
    val activity_type: String,
    val title: String,
    val subtitle: String,
    val value: Int,
    val metadata: Map<String, String>? = null,
    val created_at: String,
    val users: UserProfileDTO? = null
)
