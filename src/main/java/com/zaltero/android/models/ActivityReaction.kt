/*
 * Immutable record of one user's typed reaction to one activity, with a creation timestamp.
 */
package com.zaltero.android.models

data class ActivityReaction(
    val id: String,
    val activityId: String,
    val userId: String,
    val type: ReactionType,
    val createdAt: Long
)
