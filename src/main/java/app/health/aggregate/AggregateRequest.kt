/*
 * Holds a set a and a time range filter. Equality and hashing cover both of these plus c, which
 * every instance sets to the same w_2.O, so two requests are equal when their a sets and time
 * ranges are equal.
 */
package app.health.aggregate

import c7.a_2
import ub.w_2

class AggregateRequest(
    val a: Set<*>,
    val timeRangeFilter: a_2,
) {
    val c: Set<*> = w_2.O

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (AggregateRequest::class.java != other?.javaClass) return false
        other as AggregateRequest
        if (a != other.a) return false
        if (timeRangeFilter != other.timeRangeFilter) return false
        if (c != other.c) return false
        return true
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = 31 * result + timeRangeFilter.hashCode()
        result = 31 * result + c.hashCode()
        return result
    }
}
