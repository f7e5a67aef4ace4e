/*
 * Orders friendships by createdAt, newest first, because b is passed to compareValues before a.
 */
package com.zaltero.android.backend

import com.zaltero.android.models.Friendship

class FriendshipCreatedAtDescending : Comparator<Friendship> {
    override fun compare(a: Friendship, b: Friendship): Int =
        compareValues(b.createdAt, a.createdAt)
}
