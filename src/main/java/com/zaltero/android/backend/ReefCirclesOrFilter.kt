/*
 * Builds one term from a value: for key "a", "b" becomes "a.b" while "(b)" becomes "a(b)".
 */
package com.zaltero.android.backend

class ReefCirclesOrFilter(private val entry: Pair<String, Iterable<String>>) : (String) -> CharSequence {
    override operator fun invoke(value: String): CharSequence {
        return "${entry.first}${if (value.startsWith("(") && value.endsWith(")")) "" else "."}$value"
    }
}
