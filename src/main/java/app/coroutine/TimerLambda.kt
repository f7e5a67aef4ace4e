/*
 * Function object whose variant picks one of three bodies over the captured Long. Variant 0 adds
 * the value, converted by bf.b_2.d, to a required start time; variant 1 draws an image sized from
 * the draw area, tinted with the value as colour; the last passes a Cursor-typed entry built from
 * the value to p3.i.h.
 */
package app.coroutine

import android.graphics.PorterDuffColorFilter
import android.os.Build
import q2.t0_2

// The captured value is a duration, a colour or a position, depending on the variant.
class TimerLambda(
    private val value: Long,
    private val variant: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (variant) {
            0 -> {
                val startTime = input as Long?
                if (startTime == null) {
                    throw IllegalStateException("Start the timer with startTimer before calling addTime")
                }
                // Both zero and negative values throw here.
                if (value <= 0L) {
                    throw IllegalArgumentException("Cannot call addTime with a negative duration")
                }
                return bf.b_2.d(value) + startTime
            }
            1 -> {
                val drawScope = input as n2.d_2
                // The radius is half of what p2.f_2.d returns for the draw scope's size.
                val radius = p2.f_2.d(drawScope.O.g()) / 2.0f
                val image = da.a_2.Y(drawScope, radius)
                val colorFilter = q2.n_2(
                    value,
                    5,
                    if (Build.VERSION.SDK_INT >= 29) q2.o_2.a.a(value, 5)
                    else PorterDuffColorFilter(t0_2.B(value), t0_2.E(5))
                )
                return drawScope.b(f1.k_2(radius, image, colorFilter, 1))
            }
            else -> {
                (input as p3.i).h(o1.w_2.c, o1.v_2(k1.f0_2.Cursor, value, 2, true))
                return Unit
            }
        }
    }
}
