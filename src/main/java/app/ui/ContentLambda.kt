/*
 * Wraps one of two composable calls so they can run as a two-argument lambda: mode 0 lays out
 * items through ItemLayout.Layout, and mode 1 renders a section through Utils.section. The private
 * constructor shares its generic fields between both modes, so state, helper and placement hold
 * different types in each mode, and invoke casts them back. The public constructors fix the mode
 * and the field order.
 */
package app.ui

import controls.ControlStyle
import functions.ComposableLambda
import functions.TripleLambda
import kotlin.jvm.internal.Lambda
import lambdas.RestartableLambda
import runtime.ComposeRuntime
import runtime.Composer
import support.Utils
import ui.Modifier

class ContentLambda private constructor(
    @JvmField val mode: Int,
    @JvmField val modifier: Modifier,
    @JvmField val state: Any?,
    @JvmField val helper: Any?,
    @JvmField val flags: Int,
    @JvmField val owner: Int,
    @JvmField val placement: Any?,
    @JvmField val content: TripleLambda,
) : Lambda<Any?>(2), ComposableLambda {

    constructor(
        modifier: Modifier,
        horizontal: HorizontalSpacing,
        vertical: VerticalSpacing,
        flags: Int,
        owner: Int,
        config: ItemLayoutConfig,
        content: RestartableLambda,
        changed: Int,
    ) : this(0, modifier, horizontal, vertical, flags, owner, config, content)

    constructor(
        state: Any?,
        modifier: Modifier,
        style: ControlStyle,
        text: String,
        content: TripleLambda,
        flags: Int,
        owner: Int,
    ) : this(1, modifier, state, style, flags, owner, text, content)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                val horizontal = state as HorizontalSpacing
                val vertical = helper as VerticalSpacing
                val config = placement as ItemLayoutConfig
                val body = content as RestartableLambda
                // Mode 0 passes a fixed changed value instead of the stored flags.
                val changedInt = ComposeRuntime.changedFlags(1573297)
                ItemLayout.Layout(modifier, horizontal, vertical, flags, owner, config, body, composer, changedInt)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val style = helper as ControlStyle
                val text = placement as String
                // Bit 0 is forced on in the stored flags before conversion, so flags 4 becomes 5;
                // owner is passed last.
                val changedInt = ComposeRuntime.changedFlags(flags or 1)
                Utils.section(state, modifier, style, text, content, composer, changedInt, owner)
                return Unit
            }
        }
    }
}
