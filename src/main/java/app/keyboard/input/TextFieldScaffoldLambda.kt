/*
 * Wraps the inner text field built by TextFieldContentLambda into composable content and passes it
 * to the caller's decorationBox. Apart from decorationBox, every captured value is handed
 * unchanged to TextFieldContentLambda.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda

internal class TextFieldScaffoldLambda(
    private val decorationBox: (Any?, Any?, Any?) -> Any?,
    private val state: CoreTextFieldState,
    private val textStyle: r3.h0_2,
    private val minLines: Int,
    private val maxLines: Int,
    private val scrollerPosition: ScrollerPosition,
    private val value: x3.y_2,
    private val visualTransformation: s.o0_2,
    private val semanticsModifier: j2.q_2,
    private val focusModifier: j2.q_2,
    private val drawModifier: j2.q_2,
    private val positionModifier: j2.q_2,
    private val bringIntoViewRequester: h1.c_2,
    private val manager: o1.i0_2,
    private val enabled: Boolean,
    private val onTextLayout: (Any?) -> Any?,
    private val offsetMapping: x3.s_2,
    private val density: d4.b_2,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as x1.m_2
        // Same skip test as TextFieldContentLambda: low two bits 0b10 with C() true run
        // composer.Q() and build no content.
        if (((p2 as Number).toInt() and 0b11) == 0b10 && (composer as x1.p_2).C()) {
            composer.Q()
        } else {
            // The decoration box receives the inner text field as its content.
            val content = f2.c_2.c(
                2032502107,
                TextFieldContentLambda(
                    state, textStyle, minLines, maxLines, scrollerPosition, value, visualTransformation,
                    semanticsModifier, focusModifier, drawModifier, positionModifier, bringIntoViewRequester,
                    manager, enabled, onTextLayout, offsetMapping, density
                ),
                composer
            )
            // The decoration box receives the wrapped content with flags 6.
            decorationBox.invoke(content, composer, 6)
        }
        return Unit
    }
}
