/*
 * Models a friend's feed activity. The reaction totals, per-type counts and relative time are
 * recomputed on every read, so reassigning reactions updates them.
 */
package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters

data class FriendActivity(
    val id: String,
    val userId: String,
    val activityType: ActivityType,
    val title: String,
    val subtitle: String,
    val value: Int,
    val metadata: Map<String, String> = emptyMap(),
    val createdAt: Long = System.currentTimeMillis(),
    var userProfile: UserProfile? = null,
    var reactions: List<ActivityReaction> = emptyList(),
    var myReaction: ReactionType? = null
) {
    val totalReactions: Int get() = reactions.size
    
    val reactionCounts: Map<ReactionType, Int> get() {
        // Reaction types with no reactions are absent from the map rather than counted as zero;
        // three reactions of two types give two entries summing to 3.
        return reactions.groupingBy { it.type }.eachCount()
    }

    /** Human-readable time since creation. */
    val timeAgo: String
        get() = DateFormatters.relative(createdAt, withSuffix = true)
}
