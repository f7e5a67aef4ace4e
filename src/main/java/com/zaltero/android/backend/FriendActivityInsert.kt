/*
 * Serializable record of one user's activity entry; its snake_case property names become the
 * serialized keys unchanged.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
data class FriendActivityInsert(
    val user_id: String,
    val activity_type: String,
    val title: String,
    val subtitle: String,
    val value: Int,
    val metadata: Map<String, String>
)
