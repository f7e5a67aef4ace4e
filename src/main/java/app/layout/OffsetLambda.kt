/*
 * Holds an index offset and a kind code, and on each call with one argument runs the branch for
 * that kind. The branches queue prefetch requests for two consecutive indices, turn a page index
 * into one relative to the offset, read an accessibility flag at the offset, or apply a size
 * derived from the offset to a style builder. The kind is fixed at construction, so an instance
 * always runs the same branch, and the secondary constructor always picks kind 0.
 */
package app.layout

import a11y.A11yNode
import a11y.A11yQueries
import callbacks.ClickHandler
import kotlin.jvm.internal.Lambda
import lazylayout.Prefetch
import lazylayout.PrefetchRequest
import lazylayout.PrefetchScope
import paging.PageInfo
import snapshots.SnapshotRegistry
import styling.StyleBuilder
import styling.StyleUtils

// Single-argument lambdas that apply a fixed index offset
class OffsetLambda(
    val offset: Int,
    val kind: Int,
) : Lambda<Any?>(1), ClickHandler {

    constructor(state: ListState, offset: Int) : this(offset, 0)

    /**
     * The argument is cast to the type the branch expects, so passing anything else throws
     * ClassCastException.
     */
    override fun invoke(f: Any?): Any? = when (kind) {
        0 -> {
            f as PrefetchScope

            val snapshot = SnapshotRegistry.current()
            val observer = snapshot?.readObserver()

            val previous = SnapshotRegistry.makeNonObservable(snapshot)

            SnapshotRegistry.restoreObservable(snapshot, previous, observer)
            // Schedules prefetching of the two items starting at the offset
            for (i in 0 until 2) {
                val index = offset + i
                val constraints = Prefetch.DEFAULT_CONSTRAINTS
                val prefetchState = f.state
                val handle = prefetchState.handle
                if (handle != null) {
                    // A request is queued only when the prefetch state has a handle; with offset 5
                    // the loop asks for indices 5 and 6.
                    f.requests.add(PrefetchRequest(handle, index, constraints, prefetchState.scheduler))
                }
            }
            Unit
        }

        // A page at index 7 with offset 3 yields 4.
        1 -> (f as PageInfo).index - offset
        // A missing flag is reported as false rather than null.
        2 -> A11yQueries.flagAt(f as A11yNode, offset) ?: false
        3 -> A11yQueries.flagAt(f as A11yNode, offset) ?: false
        4 -> {
            StyleUtils.applySize(f as StyleBuilder, offset.toFloat())
            Unit
        }
        else -> {
            // Kind 5 and above add 12 to the offset, so offset 4 gives a size of 16f.
            StyleUtils.applySize(
                f as StyleBuilder,
                12f + offset
            )
            Unit
        }
    }
}
