/*
 * Turns a width and a layout direction into a rounded offset, with mode choosing the formula;
 * INSTANCE uses mode 0.
 */
package app.ui

import functions.ComposableLambda
import kotlin.jvm.internal.Lambda
import unit.Direction

class CenterRounding(
    arity: Int,
    @JvmField val mode: Int,
) : Lambda<Any?>(arity), ComposableLambda {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0 -> {
                val width = (p1 as Number).toInt()
                // A direction other than Ltr makes the factor 1, so width 101 gives 101; Ltr makes
                // it -1, giving 0.
                Math.round((1 + (if (p2 as Direction != Direction.Ltr) -1.0f * -1 else -1.0f)) * (width / 2.0f))
            }

            1 -> {
                val width = (p1 as Number).toInt()
                // Mode 1 and every other mode give half the width, rounded: width 101 gives 50.5,
                // which rounds to 51.
                Math.round(((width + 0) / 2.0f) * (1 + (-1 * (if (p2 as Direction == Direction.Ltr) 0.0f else 0.0f))))
            }

            else -> {
                val width = (p1 as Number).toInt()
                val alignment = (p2 as Direction)
                Math.round(((width + 0) / 2.0f) * (1 + 0.0f))
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE: CenterRounding = CenterRounding(2, 0)
    }
}
