/*
 * Sorts map entries by their Int value, highest first, ignoring keys.
 */
package com.zaltero.android.backend

class LeaderboardEntryValueDescending : Comparator<Map.Entry<*, Int>> {
    override fun compare(a: Map.Entry<*, Int>, b: Map.Entry<*, Int>): Int =
        compareValues(b.value, a.value)
}
