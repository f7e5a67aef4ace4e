/*
 * Turns each value of the entry into a ReefCirclesOrFilter term and joins the terms with commas.
 */
package com.zaltero.android.backend

object ReefCirclesOrFilters {
    operator fun invoke(entry: Pair<String, Iterable<String>>): CharSequence {
        return entry.second.joinToString(",", transform = ReefCirclesOrFilter(entry))
    }
}
