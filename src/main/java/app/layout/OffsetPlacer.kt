/*
 * Holds an item measure scope, packed constraints and fixed X and Y offsets, and on each call with
 * a width, a height and a placement block asks the scope's measure scope for a layout of that
 * size. The offsets are added to the given extents before the constraint bounds are applied, so
 * the extents grow first and are only then fitted to the constraints. All three branches of the
 * case switch make the same layout call, so the case index leaves the result unchanged.
 */
package app.layout

import callbacks.ClickHandler
import callbacks.FormState
import kotlin.jvm.internal.Lambda
import lazylayout.ItemMeasureScope
import sizing.ConstraintMath

// Lays out content at a size constrained from the given extents plus fixed offsets
class OffsetPlacer(
    val layout: ItemMeasureScope,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int,
    val caseIndex: Int
) : Lambda<Any?>(3), FormState {
    /**
     * Width and height arrive untyped and are read through Number, so any boxed numeric type
     * works; a placement that is not a ClickHandler makes the cast throw.
     */
    override fun invoke(x: Any?, y: Any?, placement: Any?): Any? =
        when (caseIndex) {
            // With width 100 and offsetX 8, the value passed for constraining is 108; height is
            // handled the same way with offsetY.
            1 -> layout.measureScope.layout(
                ConstraintMath.constrainWidth(
                    constraints,
                    (x as Number).toInt() + offsetX
                ), ConstraintMath.constrainHeight(
                    constraints,
                    (y as Number).toInt() + offsetY
                ), emptyMap(), placement as ClickHandler
            )

            0 -> layout.measureScope.layout(
                ConstraintMath.constrainWidth(
                    constraints,
                    (x as Number).toInt() + offsetX
                ), ConstraintMath.constrainHeight(
                    constraints,
                    (y as Number).toInt() + offsetY
                ), emptyMap(), placement as ClickHandler
            )

            else -> layout.measureScope.layout(
                ConstraintMath.constrainWidth(
                    constraints,
                    (x as Number).toInt() + offsetX
                ), ConstraintMath.constrainHeight(
                    constraints,
                    (y as Number).toInt() + offsetY
                ), emptyMap(), placement as ClickHandler
            )
        }
}
