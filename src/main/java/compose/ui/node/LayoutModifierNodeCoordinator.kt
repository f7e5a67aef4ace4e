/*
 * Routes measurement, intrinsic sizing, placement and drawing of one layout node through its
 * measure policy. The policy always works on the next coordinator in the chain (wrapped), which
 * must be set before any of these calls. measure records the constraints, has the policy measure
 * wrapped with this coordinator as receiver, places the result and then calls onMeasured.
 * Alignment lines are read from the lookahead delegate's cache when a delegate exists, and
 * computed directly otherwise. The delegate is made up front when the node has a lookahead root,
 * and later only through ensureLookaheadDelegateCreated.
 */
package compose.ui.node

import compose.ui.ModifierNode
import compose.ui.graphics.CanvasType
import compose.ui.graphics.ColorConstants
import compose.ui.graphics.GraphicsLayerScope
import compose.ui.graphics.createPaint
import compose.ui.graphics.layer.DrawScope
import compose.ui.layout.AlignmentLine
import compose.ui.layout.Placeable
import compose.ui.platform.OwnerView
import compose.ui.unit.Constraints
import compose.ui.unit.IntOffset

internal class LayoutModifierNodeCoordinator(
    layoutNode: LayoutNode,
    measureNode: MeasurePolicy
) : NodeCoordinator(layoutNode) {
    /**
     * Changes only through onMeasurePolicyChanged, which runs the same kind-bit check as init.
     * getModifier casts this value to ModifierNode, so every policy must also be a ModifierNode.
     */
    var measurePolicy: MeasurePolicy = measureNode
        private set

    /**
     * Null unless the node had a lookahead root at construction or ensureLookaheadDelegateCreated
     * has run since.
     */
    override var lookaheadDelegate: LookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) LookaheadDelegate(this) else null

    init {
        // A measure policy whose node has the 0x200 kind bit set is rejected.
        if (((measureNode as ModifierNode).node.kindSet and 0x200) != 0) {
            throw ClassCastException()
        }
    }

    override fun get(alignmentLine: AlignmentLine): Int {
        // alignmentLine position is calculated in lookaheadDelegate coordinator.
        lookaheadDelegate?.let {
            // The cache is filled by LookaheadDelegate.get. A line it has not computed yet reads
            // as Int.MIN_VALUE here; no direct calculation is attempted.
            return it.cachedAlignmentLines[alignmentLine] ?: Int.MIN_VALUE
        }
        // If lookaheadDelegate doesn't exist, calculate the alignment line directly.
        return calculateAlignmentLine(alignmentLine)
    }

    override fun measure(constraints: Constraints): Placeable {
        measurementConstraints = constraints
        with(measurePolicy) {
            // The policy receives this coordinator as its receiver and wrapped as its measurable.
            // If wrapped is null, the !! throws before the policy runs.
            place(measure(this@LayoutModifierNodeCoordinator, wrapped!!, constraints))
        }
        // Runs only after place, so it always sees the new result.
        onMeasured()
        return this
    }

    // This implementation is only valid for non-lookahead. Lookahead version will be overridden
    // by the LookaheadDelegate.

    override fun minIntrinsicWidth(height: Int): Int {
        return with(measurePolicy) {
            minIntrinsicWidth(this@LayoutModifierNodeCoordinator, wrapped!!, height)
        }
    }

    override fun minIntrinsicHeight(width: Int): Int {
        return with(measurePolicy) {
            minIntrinsicHeight(this@LayoutModifierNodeCoordinator, wrapped!!, width)
        }
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return with(measurePolicy) {
            maxIntrinsicWidth(this@LayoutModifierNodeCoordinator, wrapped!!, height)
        }
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return with(measurePolicy) {
            maxIntrinsicHeight(this@LayoutModifierNodeCoordinator, wrapped!!, width)
        }
    }

    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: ((GraphicsLayerScope) -> Unit)?
    ) {
        placeSelf(position, zIndex, layerBlock)
        // A shallow placement moves only this coordinator. onPlaced is skipped and children keep
        // their placement.
        if (!isShallowPlacing) {
            onPlaced()
            measureResult.placeChildren()
            // Fails when there is no wrapped coordinator.
            wrapped!!
        }
    }

    override fun getModifier(): ModifierNode = (measurePolicy as ModifierNode).node

    internal fun onMeasurePolicyChanged(measureNode: MeasurePolicy) {
        // The kind-bit check runs only when the new policy is not equal to the current one, so
        // passing the same policy again never throws.
        if (measureNode != measurePolicy && ((measureNode as ModifierNode).node.kindSet and 0x200) != 0) {
            throw ClassCastException()
        }
        measurePolicy = measureNode
    }

    override fun ensureLookaheadDelegateCreated() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegate(this)
        }
    }

    override fun drawWithBounds(canvas: CanvasType, drawScope: DrawScope) {
        // Wrapped content draws first, so the debug bounds are drawn over it and only when the
        // owner's showLayoutBounds is set.
        wrapped!!.drawContent(canvas, drawScope)

        if ((layoutNode.requireOwner() as OwnerView).showLayoutBounds) {
            draw(canvas, debugPaint)
        }
    }

    companion object {
        /**
         * One paint is shared by every instance, so changing it affects all debug bounds drawing.
         */
        val debugPaint = createPaint().apply {
            setColor(ColorConstants.layoutBoundsColor)
            setStrokeWidth(1f)
            setStyle(1)
        }
    }
}
