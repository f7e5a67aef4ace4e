/*
 * Prefixes a value with the entry's first string; a dot separates them unless the value starts
 * with "(" and ends with ")".
 */
package com.zaltero.android.backend

class SendFriendRequestAndFilter(private val entry: Pair<String, Iterable<String>>) : (String) -> CharSequence {
    override operator fun invoke(value: String): CharSequence {
        return "${entry.first}${if (value.startsWith("(") && value.endsWith(")")) "" else "."}$value"
    }
}
