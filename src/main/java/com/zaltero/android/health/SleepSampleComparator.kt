/*
 * Orders k_2 values ascending by O cast to Instant; a non-Instant O throws ClassCastException.
 */
package com.zaltero.android.health

import java.time.Instant

import tb.k_2

internal class SleepSampleComparator<T> : Comparator<k_2<*, *>> {
    override fun compare(
        o1: k_2<*, *>,
        o2: k_2<*, *>
    ): Int =
        compareValues(
            o1.O as Instant,
            o2.O as Instant
        )
}
