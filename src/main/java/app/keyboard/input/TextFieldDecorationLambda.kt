/*
 * Emits one of four pieces of composable content, with mode fixing how the generic slots are cast.
 * Mode 0 hosts the text field: it emits a layout node measured by FieldMeasurePolicy, then the
 * selection handles and, when applicable, the cursor handle, reading handle state and layout
 * coordinates from CoreTextFieldState. Modes 1 to 3 cast the slots back to their types and forward
 * them, with the low bit of changed set, to e2_2.b, e3_2.c and v1.h_2.a. The two secondary
 * constructors fix modes 1 and 3; modes 0 and 2 come only from the primary constructor.
 */
package app.keyboard.input

import kotlin.jvm.internal.Lambda
import t1.e2_2
import t1.e3_2
import t1.g3_2
import t1.q2_2

/**
 * Composable content shared by several call sites; [mode] selects which content is emitted.
 */
internal class TextFieldDecorationLambda(
    private val primary: Any?,
    private val secondary: Any?,
    private val flag: Boolean,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val quinary: Any?,
    private val senary: Any?,
    private val changed: Int,
    private val mode: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The unused argument is dropped; onClick, modifier, shape, colors, contentPadding and content
     * fill the six slots in order, with enabled in flag.
     */
    constructor(
        onClick: () -> Any?,
        modifier: j2.q_2,
        enabled: Boolean,
        shape: q2.z0_2,
        colors: t1.r_2,
        unused: e2_2?,
        contentPadding: c1.k1_2,
        content: (Any?, Any?, Any?) -> Any?,
        changed: Int,
    ) : this(onClick, modifier, enabled, shape, colors, contentPadding, content, changed, 1)

    /**
     * checked goes into flag, and mode 3 hands it to v1.h_2.a as the first argument, ahead of
     * onClick.
     */
    constructor(
        checked: Boolean,
        onClick: () -> Any?,
        modifier: j2.q_2,
        state: v1.o_2,
        alignment: j2.d_2,
        content: (Any?, Any?, Any?) -> Any?,
        indicator: f2.b_2,
        changed: Int,
    ) : this(onClick, modifier, checked, state, alignment, content, indicator, changed, 3)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as x1.m_2
                val changedFlags = (p2 as Number).toInt()
                val manager = primary as o1.i0_2
                val state = secondary as CoreTextFieldState
                if ((changedFlags and 0b11) == 0b10 && (composer as x1.p_2).C()) {
                    composer.Q()
                } else {
                    // When built by TextFieldContentLambda, changed carries maxLines, so the
                    // measure policy receives the line limit as its last argument.
                    val measurePolicy = FieldMeasurePolicy(
                        state,
                        tertiary as (Any?) -> Any?,
                        quaternary as x3.y_2,
                        quinary as x3.s_2,
                        senary as d4.b_2,
                        changed
                    )
                    val composerImpl = composer as x1.p_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = j2.a_2.c(j2.n_2.a, composer)
                    val nodeFactory = i3.j_2.b
                    // Emit the layout node that hosts the text field.
                    composerImpl.b0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    x1.d_2.V(i3.j_2.f, measurePolicy, composer)
                    x1.d_2.V(i3.j_2.e, localMap, composer)
                    val setKeyHash = i3.j_2.g
                    if (composerImpl.O || composerImpl.L() != keyHash) {
                        q1.a_2.r(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    x1.d_2.V(i3.j_2.d, modifier, composer)
                    var showHandles = true
                    composerImpl.q(true)
                    val handleState = state.handleState
                    val enabled = flag
                    // Selection handles are only shown while a handle is active, the field is
                    // attached and enabled.
                    if (handleState != SelectionHandleState.None && state.layoutCoordinates != null) {
                        val coordinates = state.layoutCoordinates!!
                        if (!coordinates.j() || !enabled) {
                            showHandles = false
                        }
                    } else {
                        showHandles = false
                    }
                    SelectionHandles(manager, showHandles, composer, 0)
                    // The cursor handle test ignores layoutCoordinates: a Cursor state on an
                    // enabled field is enough, even if the selection handles above were hidden.
                    if (state.handleState == SelectionHandleState.Cursor && enabled) {
                        // Each branch passes its own key to X and ends with q(false), so both
                        // paths make the same calls in the same order.
                        composerImpl.X(-2032274)
                        CursorHandle(manager, composer, 0)
                        composerImpl.q(false)
                    } else {
                        composerImpl.X(-1955394)
                        composerImpl.q(false)
                    }
                }
            }
            1 -> {
                val composer = p1 as x1.m_2
                val onClick = primary as () -> Any?
                val modifier = secondary as j2.q_2
                val shape = tertiary as q2.z0_2
                val colors = quaternary as t1.r_2
                val contentPadding = quinary as c1.k1_2
                val content = senary as (Any?, Any?, Any?) -> Any?
                val flags = x1.d_2.Z(changed or 1)
                e2_2.b(onClick, modifier, flag, shape, colors, null, contentPadding, content, composer, flags)
            }
            // Mode 2 has no dedicated constructor, so callers must place item, modifier, colors,
            // interaction source, icon and label in the slots in that order.
            2 -> {
                val composer = p1 as x1.m_2
                val item = primary as g3_2
                val modifier = secondary as j2.q_2
                val colors = tertiary as q2_2
                val interactionSource = quaternary as b1.k_2
                val icon = quinary as f2.b_2
                val label = senary as f2.b_2
                // Setting the low bit turns, for example, changed 6 into 7 before x1.d_2.Z.
                val flags = x1.d_2.Z(changed or 1)
                e3_2.c(item, modifier, flag, colors, interactionSource, icon, label, composer, flags)
            }
            else -> {
                val composer = p1 as x1.m_2
                val onClick = primary as () -> Any?
                val modifier = secondary as j2.q_2
                val state = tertiary as v1.o_2
                val alignment = quaternary as j2.d_2
                val content = quinary as (Any?, Any?, Any?) -> Any?
                val indicator = senary as f2.b_2
                val flags = x1.d_2.Z(changed or 1)
                v1.h_2.a(flag, onClick, modifier, state, alignment, content, indicator, composer, flags)
            }
        }
        return Unit
    }
}
