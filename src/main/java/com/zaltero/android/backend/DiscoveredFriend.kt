/*
 * Wraps a discovered user for display, with a title taken from the first non-null of display name,
 * contact name and username.
 */
package com.zaltero.android.backend

import com.zaltero.android.services.newUUID

data class DiscoveredFriend(
    val userId: String,
    val username: String,
    val displayName: String?,
    val avatarUrl: String?,
    val contactName: String?,
    val mutualFriends: Int,
    val isAlreadyFriend: Boolean,
    val requestSent: Boolean = false,
) {
    // Fresh random id per instance; not part of equals/hashCode
    val id: String = newUUID()

    val displayTitle: String
        get() = displayName ?: contactName ?: username

    val subtitle: String
        get() = when {
            // The first true branch wins, so being friends outranks a sent request or mutual
            // friends; mutualFriends 3 with both flags false gives "3 mutual friends".
            isAlreadyFriend -> "Already friends"
            requestSent -> "Request sent"
            mutualFriends > 0 -> "$mutualFriends mutual friends"
            contactName != null -> "From your contacts: $contactName"
            else -> "@$username"
        }
}
