/*
 * Serializable profile record without an id; snake_case property names become the serialized keys.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileUpdate(
    val username: String,
    val display_name: String?,
    val avatar_url: String?,
    val bio: String?,
    val is_competing: Boolean,
    val privacy_level: String,
    var name_change_count: Int? = null,
    var profile_skin_id: String? = null
)
