/*
 * Builds one term from a value: for key "x", "y" becomes "x.y" but "(y)" becomes "x(y)", with no
 * dot.
 */
package com.zaltero.android.backend

class SendFriendRequestAndSecondFilter(private val entry: Pair<String, Iterable<String>>) : (String) -> CharSequence {
    override operator fun invoke(value: String): CharSequence {
        return "${entry.first}${if (value.startsWith("(") && value.endsWith(")")) "" else "."}$value"
    }
}
