/*
 * Serializable payload of activity id, user id and reaction type; the snake_case property names
 * serialize unchanged.
 */
package com.zaltero.android.ui.screens.social

import kotlinx.serialization.Serializable

@Serializable
data class ActivityReactionInsert(
    val activity_id: String,
    val user_id: String,
    val type: String
)
