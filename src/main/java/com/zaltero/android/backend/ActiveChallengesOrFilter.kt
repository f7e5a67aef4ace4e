/*
 * Prefixes a value with the entry's first string, joined by a dot unless the value is wrapped in
 * parentheses.
 */
package com.zaltero.android.backend

class ActiveChallengesOrFilter(private val entry: Pair<String, Iterable<String>>) : (String) -> CharSequence {
    override operator fun invoke(value: String): CharSequence {
        return "${entry.first}${if (value.startsWith("(") && value.endsWith(")")) "" else "."}$value"
    }
}
