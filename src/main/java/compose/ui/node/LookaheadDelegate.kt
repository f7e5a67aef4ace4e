package compose.ui.node

import compose.ui.layout.AlignmentLine
import compose.ui.layout.Placeable
import compose.ui.unit.Constraints

/**
 * Delegate class that contains the logic for lookahead measurement of a
 * [LayoutModifierNodeCoordinator].
 *
 * Measurement and intrinsics go to the owner's measure policy, with the lookahead delegate of the
 * owner's wrapped coordinator as the measurable. Alignment lines calculated here are cached, so the
 * owner can read them back.
 */
internal class LookaheadDelegate(
    private val owner: LayoutModifierNodeCoordinator
) : LookaheadPlaceable(owner) {

    /**
     * Every line computed here is cached, so the owner's get returns Int.MIN_VALUE for any line
     * not yet asked of this delegate.
     */
    override fun get(alignmentLine: AlignmentLine): Int {
        val result = calculateAlignmentLine(alignmentLine)
        cachedAlignmentLines[alignmentLine] = result
        return result
    }

    override fun measure(constraints: Constraints): Placeable {
        // Constraints are recorded before the policy runs. Only the result is stored; unlike the
        // owner's measure, place and onMeasured are not called here.
        measurementConstraints = constraints
        measureResult = with(owner.measurePolicy) {
            // Throws unless the owner wraps a coordinator that has its own lookahead delegate; the
            // intrinsics below depend on the same.
            val node = owner.wrapped!!.lookaheadDelegate!!
            measure(this@LookaheadDelegate, node, constraints)
        }
        return this
    }

    override fun minIntrinsicWidth(height: Int): Int {
        return with(owner.measurePolicy) {
            val node = owner.wrapped!!.lookaheadDelegate!!
            minIntrinsicWidth(this@LookaheadDelegate, node, height)
        }
    }

    override fun minIntrinsicHeight(width: Int): Int {
        return with(owner.measurePolicy) {
            val node = owner.wrapped!!.lookaheadDelegate!!
            minIntrinsicHeight(this@LookaheadDelegate, node, width)
        }
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return with(owner.measurePolicy) {
            val node = owner.wrapped!!.lookaheadDelegate!!
            maxIntrinsicWidth(this@LookaheadDelegate, node, height)
        }
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return with(owner.measurePolicy) {
            val node = owner.wrapped!!.lookaheadDelegate!!
            maxIntrinsicHeight(this@LookaheadDelegate, node, width)
        }
    }
}
