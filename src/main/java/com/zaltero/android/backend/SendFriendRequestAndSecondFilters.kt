/*
 * Comma-joins the entry's values after SendFriendRequestAndSecondFilter prefixes each one; an
 * empty value list gives an empty string.
 */
package com.zaltero.android.backend

object SendFriendRequestAndSecondFilters {
    operator fun invoke(entry: Pair<String, Iterable<String>>): CharSequence {
        return entry.second.joinToString(",", transform = SendFriendRequestAndSecondFilter(entry))
    }
}
