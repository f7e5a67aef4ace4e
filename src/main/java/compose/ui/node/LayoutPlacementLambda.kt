/*
 * Defers one step of walking a chain of modifier nodes during hit testing. Each instance keeps
 * every argument of the walk, so the step can run later. A kind 0 step hands the next node of the
 * source's type to hitInMinimumTouchTarget, together with a new kind 0 lambda for that node.
 * Whenever it runs, the walk moves one node further. When no such node remains, it falls back to
 * hit-testing the child coordinator.
 */
package compose.ui.node

import compose.ui.ModifierNode

/**
 * Deferred hit test step. Kind 0 hit-tests the next node of the source's type, or the child
 * coordinator once no such node is left; any other kind runs the speculative hit on that next node.
 */
internal class NodeHitTestLambda(
    private val coordinator: NodeCoordinator,
    private val node: ModifierNode,
    private val hitTestSource: HitTestSource,
    private val pointerPosition: Long,
    private val hitTestResult: HitTestResult,
    private val isTouchEvent: Boolean,
    private val isInLayer: Boolean,
    private val distanceFromEdge: Float,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The next node is looked up from this step's node, so each nested lambda starts
                // one node further down the chain.
                val next = node.nextOfKind(hitTestSource.entityType())
                if (next == null) {
                    // The end of the chain for this type; distanceFromEdge is not passed on to the
                    // child test.
                    coordinator.hitTestChild(hitTestSource, pointerPosition, hitTestResult, isTouchEvent, isInLayer)
                } else {
                    hitTestResult.hitInMinimumTouchTarget(
                        next,
                        distanceFromEdge,
                        isInLayer,
                        NodeHitTestLambda(
                            coordinator,
                            next,
                            hitTestSource,
                            pointerPosition,
                            hitTestResult,
                            isTouchEvent,
                            isInLayer,
                            distanceFromEdge,
                            0
                        )
                    )
                }
            }
            else -> {
                val next = node.nextOfKind(hitTestSource.entityType())
                // Here next may be null and is passed to speculativeHit without a check, and no
                // child fallback is made.
                coordinator.speculativeHit(
                    next,
                    hitTestSource,
                    pointerPosition,
                    hitTestResult,
                    isTouchEvent,
                    isInLayer,
                    distanceFromEdge
                )
            }
        }
    }
}
