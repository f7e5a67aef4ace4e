package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters

/**
 * Unlike FriendActivity, createdAt has no default, so the caller supplies the send time.
 */
data class FriendRequest(
    val id: String,
    val fromUser: UserProfile,
    val toUserId: String,
    val createdAt: Long,
    val message: String? // Optional message from sender
) {
    /** Human-readable time since sent. */
    val timeAgo: String
        get() = DateFormatters.relative(createdAt, withSuffix = true)
}
