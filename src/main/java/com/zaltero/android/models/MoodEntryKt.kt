package com.zaltero.android.models

/** Returns the most frequent element and its occurrence count. */
internal fun <K> List<K>.mostCommon(): Pair<K, Int>? {
    if (isEmpty()) return null
    val counts = groupingBy { it }.eachCount()
    // On a tie, maxByOrNull keeps the first entry in map iteration order.
    val top = counts.entries.maxByOrNull { it.value } ?: return null
    return Pair(top.key, top.value)
}
