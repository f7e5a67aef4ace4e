/*
 * Prefixes a value with the entry's first string, adding a separating dot only when the value is
 * not parenthesized.
 */
package com.zaltero.android.backend

class SendFriendRequestOrFilter(private val entry: Pair<String, Iterable<String>>) : (String) -> CharSequence {
    override operator fun invoke(value: String): CharSequence {
        return "${entry.first}${if (value.startsWith("(") && value.endsWith(")")) "" else "."}$value"
    }
}
