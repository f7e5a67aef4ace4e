/*
 * Data class of three timeout durations, defaulting to 45, 5 and 5 seconds via z.c_2.f0, plus a
 * time source; toString formats each duration through bf.b_2.i.
 */
package app.coroutine

import com.zaltero.android.TimeSource

data class TimeoutOptions(
    public val initialTimeout: Long = z.c_2.f0(45, bf.d_2.SECONDS),
    public val additionalTime: Long = z.c_2.f0(5, bf.d_2.SECONDS),
    public val idleTimeout: Long = z.c_2.f0(5, bf.d_2.SECONDS),
    public val timeSource: TimeSource = DefaultTimeSource
) {
    override fun toString(): String {
        return "TimeoutOptions(initialTimeout=" + bf.b_2.i(initialTimeout) + ", additionalTime=" +
            bf.b_2.i(additionalTime) + ", idleTimeout=" + bf.b_2.i(idleTimeout) + ", timeSource=" + timeSource + ")"
    }
}
