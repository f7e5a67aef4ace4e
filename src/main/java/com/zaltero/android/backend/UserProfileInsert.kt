/*
 * Serializable profile record with id; its snake_case property names become the serialized keys
 * unchanged.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileInsert(
    val id: String,
    val username: String,
    val display_name: String?,
    val avatar_url: String?,
    val bio: String?,
    val is_competing: Boolean,
    val privacy_level: String
)
