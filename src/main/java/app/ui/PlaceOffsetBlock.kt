/*
 * Placement step of SizedMeasurePolicy: it places the measured child at the offset that the
 * policy's placement lambda computes from the leftover space and the layout direction.
 */
package app.ui

import functions.ClickHandler
import functions.ComposableLambda
import kotlin.jvm.internal.Lambda
import layout.MeasuringScope
import layout.PlaceableItem
import layout.PlacingScope
import packing.SizePacking
import unit.PackedOffset
import unit.PackedSize

class PlaceOffsetBlock(
    @JvmField val owner: SizedMeasurePolicy,
    @JvmField val x: Int,
    @JvmField val placeable: PlaceableItem,
    @JvmField val y: Int,
    @JvmField val measureScope: MeasuringScope,
) : Lambda<Any?>(1), ClickHandler {
    override fun invoke(p1: Any?): Any? {
        val result = p1 as PlacingScope
        // placement is read at placing time, not at measuring time, so it must already be set by
        // then.
        val alignment = owner.placement as ComposableLambda
        val p = placeable
        // Leftover space is the layout size minus the child size: a 100x50 layout and a 60x20
        // child give 40x30.
        val context = SizePacking.pack(x - p.width, y - p.height)
        val layoutDirection = measureScope.getLayoutDirection()
        val offset = (alignment.invoke(PackedSize(context), layoutDirection) as PackedOffset).value
        PlacingScope.place(result, p, offset)
        return Unit
    }
}
