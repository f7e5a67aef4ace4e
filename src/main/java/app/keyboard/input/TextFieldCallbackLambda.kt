/*
 * One-argument callback that feeds pointer events to the drag observer: mode 0 passes the start
 * event's position to onStart, and any other mode passes the change's computed delta to onDrag and
 * then consumes the change.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda

internal class TextFieldCallbackLambda(
    private val observer: DragObserver,
    private val mode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val position = (p1 as p2.c_2).a
                observer.onStart(position)
            }
            else -> {
                val change = p1 as c3.r_2
                val delta = c3.p_2.f(change, false)
                observer.onDrag(delta)
                // Consume the change so it is not handled again.
                change.a()
            }
        }
        return Unit
    }
}
