/*
 * Measures a single child with its minimum width or height relaxed as fillMode chooses, sizes
 * itself to the child clamped into the incoming constraints, and leaves the child's position to a
 * PlaceOffsetBlock that asks placement for an offset.
 */
package app.ui

import collections.NoEntries
import compose.ui.node.LayoutNodeSetter
import constraints.BoundsFactory
import kotlin.jvm.internal.Lambda
import layout.MeasurableItem
import layout.MeasureOutcome
import layout.MeasuringScope
import numbers.Clamping
import ui.ModifierNode
import unit.SizeBounds

class SizedMeasurePolicy : ModifierNode(), LayoutNodeSetter {
    /**
     * A value of 1 keeps the incoming minimum width and 2 keeps the minimum height; any other
     * value, 0 included, relaxes both minimums to 0.
     */
    @JvmField
    var fillMode: Int = 0

    /**
     * Called with the packed leftover size and the layout direction, and must return a
     * PackedOffset.
     */
    @JvmField
    var placement: Lambda<*>? = null

    override fun measure(measureScope: MeasuringScope, measurable: MeasurableItem, constraints: Long): MeasureOutcome {
        val minWidth = if (fillMode != 1) 0 else SizeBounds.minWidth(constraints)
        val minHeight = if (fillMode == 2) SizeBounds.minHeight(constraints) else 0
        val childConstraints = BoundsFactory.create(
            minWidth,
            SizeBounds.maxWidth(constraints),
            minHeight,
            SizeBounds.maxHeight(constraints),
        )
        val placeable = measurable.measure(childConstraints)
        // Clamping can make the layout larger than the child: a minimum width of 100 and a child
        // width of 50 give x 100, leaving 50 of free space.
        val x = Clamping.clamp(placeable.width, SizeBounds.minWidth(constraints), SizeBounds.maxWidth(constraints))
        val y = Clamping.clamp(placeable.height, SizeBounds.minHeight(constraints), SizeBounds.maxHeight(constraints))
        return measureScope.layout(
            x,
            y,
            NoEntries.INSTANCE,
            PlaceOffsetBlock(this, x, placeable, y, measureScope),
        )
    }
}
