/*
 * A serializable record linking a user to a friend, with boolean flags derived from its status
 * enum.
 */
package com.zaltero.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Friendship(
    val id: String,
    val userId: String,
    val friendId: String,
    val status: FriendshipStatus,
    val createdAt: Long,
    var friendProfile: UserProfile? = null
) {
    @Serializable
    enum class FriendshipStatus {
        /**
         * Statuses serialize under these lowercase names, so renaming a constant leaves the
         * serialized form unchanged.
         */
        @SerialName("pending") PENDING,
        @SerialName("accepted") ACCEPTED,
        @SerialName("declined") DECLINED,
        @SerialName("blocked") BLOCKED
    }
    
    val isAccepted: Boolean get() = status == FriendshipStatus.ACCEPTED
    val isPending: Boolean get() = status == FriendshipStatus.PENDING
}
