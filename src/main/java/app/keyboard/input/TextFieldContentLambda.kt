/*
 * Composes the inner text field by stacking a minimum height taken from the state, line-count
 * bounds, an orientation-specific scroll layout and the caller's semantics, focus, draw and
 * position modifiers. It then emits that stack with TextFieldDecorationLambda mode 0 as content.
 * The cursor offset handed to the scroll layout comes from comparing the current selection with
 * ScrollerPosition.previousSelection. This lambda overwrites that field on every full run, so the
 * two stay in step.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda

internal class TextFieldContentLambda(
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
        // Flags whose low two bits are 0b10, such as 6, take the composer.Q() branch when C() is
        // true; flags 7 (low bits 0b11) always run the body.
        if (((p2 as Number).toInt() and 0b11) == 0b10 && (composer as x1.p_2).C()) {
            composer.Q()
        } else {
            val state = state
            val minHeight = (state.minHeight.value as d4.e_2).O
            val sized = androidx.compose.foundation.layout.d_2.g(j2.n_2.a, minHeight, 0.0f, 2)
            val style = textStyle
            val lineBounded = j2.a_2.a(sized, LineHeightBounds(minLines, maxLines, style))
            val value = value
            val selection = value.b
            val composerImpl = composer as x1.p_2
            val stateChanged = composerImpl.i(state)
            var remembered = composerImpl.L()
            // The text layout provider is rebuilt and stored with h0 only when i(state) is true or
            // the slot still holds x1.l_2.a; otherwise the earlier one is reused.
            if (stateChanged || remembered === x1.l_2.a) {
                remembered = androidx.lifecycle.u0_2(24, state)
                composerImpl.h0(remembered)
            }
            val textLayoutProvider = remembered as () -> Any?
            val scroller = scrollerPosition
            val orientation = scroller.orientation.value as z0.l0_2
            // Follow whichever end of the selection moved since the last composition.
            var cursorOffset = (selection shr 32).toInt()
            val previousSelection = scroller.previousSelection
            // Selection packs the start in the high 32 bits and the end in the low 32; e.g.
            // previous (5, 7) and current (5, 9) share start 5, so the end 9 becomes the offset.
            if (cursorOffset == (previousSelection shr 32).toInt()) {
                cursorOffset = (selection and 0xffffffffL).toInt()
                if (cursorOffset == (0xffffffffL and previousSelection).toInt()) {
                    cursorOffset = r3.g0_2.e(selection)
                }
            }
            scroller.previousSelection = selection
            val text = value.a
            val transformedText = transformText(visualTransformation, text)
            val ordinal = orientation.ordinal
            val scrollModifier: j2.q_2
            // Ordinal 0 selects the vertical scroll layout, 1 selects the horizontal one, and any
            // other value throws.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw androidx.datastore.preferences.protobuf.e1_2(0)
                }
                scrollModifier = HorizontalScrollLayout(scroller, cursorOffset, transformedText, textLayoutProvider)
            } else {
                scrollModifier = VerticalScrollLayoutModifier(scroller, cursorOffset, transformedText, textLayoutProvider)
            }
            val modifier = androidx.compose.foundation.relocation.a_2.a(
                j2.a_2.a(
                    pc.i0_2.q(lineBounded).g(scrollModifier).g(semanticsModifier).g(focusModifier),
                    c1.e2_2(2, style)
                ).g(drawModifier).g(positionModifier),
                bringIntoViewRequester
            )
            // maxLines reaches TextFieldDecorationLambda through its changed argument, which mode
            // 0 passes on to FieldMeasurePolicy.
            val lines = maxLines
            z.c_2.b(
                modifier,
                f2.c_2.c(
                    -363167407,
                    TextFieldDecorationLambda(
                        manager, state, enabled, onTextLayout, value, offsetMapping, density, lines, 0
                    ),
                    composerImpl
                ),
                composerImpl,
                48
            )
        }
        return Unit
    }
}
