/*
 * Zero-argument callback for the drag observer: mode 0 calls onStop, any other mode calls
 * onCancel, and both return Unit.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda

internal class TextFieldActionLambda(
    private val observer: DragObserver,
    private val mode: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> observer.onStop()
            else -> observer.onCancel()
        }
        return Unit
    }
}
