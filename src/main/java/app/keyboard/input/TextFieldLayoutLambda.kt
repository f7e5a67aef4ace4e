/*
 * Re-runs TextFieldCore with the captured arguments and the composer it receives, ignoring its
 * second argument; only the two change-flag values are transformed on the way.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda

internal class TextFieldLayoutLambda(
    private val value: x3.y_2,
    private val onValueChange: (Any?) -> Any?,
    private val modifier: j2.q_2,
    private val textStyle: r3.h0_2,
    private val visualTransformation: s.o0_2,
    private val onTextLayout: (Any?) -> Any?,
    private val interactionSource: b1.k_2,
    private val cursorBrush: q2.b1_2,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val imeOptions: x3.m_2,
    private val keyboardActions: ImeActionHandlers,
    private val enabled: Boolean,
    private val decorationBox: (Any?, Any?, Any?) -> Any?,
    private val changed: Int,
    private val changed1: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as x1.m_2
        // changed gets its low bit set before x1.d_2.Z, so 4 becomes 5, while changed1 goes
        // through Z unaltered.
        val flags = x1.d_2.Z(changed or 1)
        val flags1 = x1.d_2.Z(changed1)
        // The call is positional, so the order must match TextFieldCore's parameters:
        // decorationBox comes before the composer, followed by both flag values.
        TextFieldCore(
            value, onValueChange, modifier, textStyle, visualTransformation, onTextLayout,
            interactionSource, cursorBrush, singleLine, maxLines, minLines, imeOptions,
            keyboardActions, enabled, decorationBox, composer, flags, flags1
        )
        return Unit
    }
}
