/*
 * Runs a zero-argument task whose behaviour is chosen by a case index, reading up to three untyped
 * captures and casting each to the type its branch needs. The branches cover separate jobs: bounds
 * for bringing content into view, building item providers and content entries, passing credential
 * results through an executor, a lookahead placement pass over layout children, drawing, detaching
 * view listeners, cleaning certificate chains, driving a sheet to hidden or expanded, and resuming
 * queued scroll requests. Any case index without its own branch falls through to the
 * scroll-request branch. A capture of the wrong type for the chosen case fails with
 * ClassCastException only when the task is invoked.
 */
package app.layout

import android.util.Log
import android.view.View
import app.games.GamesAdapter
import async.Launch
import binding.FieldBinding
import callbacks.ActionSupplier
import callbacks.ClickHandler
import callbacks.ContentLambda
import com.zaltero.android.VariantAdapter
import compose.ui.node.Coordinator
import compose.ui.node.InnerCoordinator
import compose.ui.node.LayoutDelegate
import compose.ui.node.LookaheadPass
import compose.ui.node.NodeDrawScope
import compose.ui.node.TreeNode
import credentials.ResultCallback
import drawing.BackgroundNode
import fields.FieldSpec
import geometry.Bounds
import graphics.DrawCanvas
import items.ContentEntry
import java.security.cert.X509Certificate
import java.util.NoSuchElementException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layers.Layer
import platform.AttachListener
import platform.HostView
import pooling.ContainerListeners
import ranges.IndexRange
import relocation.RelocationNode
import scopes.Scope
import scrolling.AnimationTarget
import scrolling.BoundsRequest
import scrolling.ContentViewNode
import scrolling.ScrollSpec
import sheet.DraggableState
import sheet.HideCompletion
import sheet.SettleState
import sheet.SheetAnimation
import sheet.SheetController
import sheet.SheetPosition
import state.ColorProvider
import state.ObservableValue
import tasks.CallbackRunnable
import tls.CertPinner
import tls.Endpoint
import tls.TlsSession
import units.PackedSize
import units.ScreenDensity
import vectors.VectorList

/**
 * Nothing is checked at construction, so the caller must pair each case index with captures of the
 * types that branch casts to.
 */
class TaskLambda(
    val caseIndex: Int,
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
) : Lambda<Any?>(0), ActionSupplier {

    /**
     * Always selects case 4, storing requester, coordinator and bounds provider in capture order.
     */
    constructor(requester: RelocationNode, coordinator: Coordinator, boundsProvider: ActionSupplier) :
        this(4, requester, coordinator, boundsProvider)

    override fun invoke(): Any? = when (caseIndex) {
        4 -> {
            val requester = capture1 as RelocationNode
            val coordinator = capture2 as Coordinator
            val boundsProvider = capture3 as ActionSupplier

            // When visibleBounds returns null the branch yields null and no translation is
            // computed.
            RelocationNode.visibleBounds(requester, coordinator, boundsProvider)?.let {
                val responder = requester.responder
                // A zero packed viewport size means the parent has not been sized yet, so no
                // relocation offset could be computed.
                if (PackedSize.isEqual(responder.viewportSize, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Flipping both sign bits negates the packed offset
                it.translate(responder.relocationOffset(it, responder.viewportSize) xor -0x7fffffff80000000L)
            }
        }

        // Both state values and the count are read at call time, so each call builds an entry from
        // current values.
        3 -> {
            val contentState = capture1 as ColorProvider
            val keyState = capture2 as ColorProvider
            val countProvider = capture3 as ActionSupplier
            ContentEntry(
                (contentState.value as ContentLambda),
                (keyState.value as ClickHandler),
                (countProvider.invoke() as Number).toInt()
            )
        }

        // Delivery to the callback is handed to the executor instead of running on the calling
        // thread.
        2 -> {
            val executor = capture1 as Executor
            val callback = capture2 as ResultCallback
            val secondSignOutRequest = capture3
            executor.execute(CallbackRunnable(callback, 13, secondSignOutRequest))
        }

        // Logs the failure, then forwards the same exception to the callback through the executor.
        1 -> {
            val ex = capture1 as Exception
            Log.w("PlayServicesImpl", "During clear credential sign out failed with $ex")
            val executor = capture2 as Executor
            val callback = capture3 as ResultCallback
            executor.execute(CallbackRunnable(callback, 11, ex))
        }

        // The key-to-index mapping is built from the list's current nearest range and the content,
        // then handed with the state and config to the new provider.
        0 -> {
            val content = (capture1 as ObservableValue).value as IntervalContent
            val listState = capture2 as ListState
            val range = listState.position.nearestRange.value as IndexRange
            val keyIndexMap = GamesAdapter(range, content)
            val config = capture3 as ListConfig
            ItemProvider(listState, content, config, keyIndexMap)
        }

        5 -> {
            val parentDelegate = capture3 as LayoutDelegate
            val pass = capture1 as LookaheadPass
            val passDelegate = pass.layoutDelegate
            // Placement numbering restarts at zero for this pass.
            passDelegate.nextPlaceOrder = 0
            val firstChildren = passDelegate.node.childVector()
            for (index in 0 until firstChildren.size) {
                val child = (firstChildren.content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                // The saved order lets the later loop tell which children were placed before but
                // not during this pass; Int.MAX_VALUE is the marker that stays if a child is not
                // placed now.
                child.previousPlaceOrder = child.placeOrder
                child.placeOrder = Int.MAX_VALUE
                if (child.usage == 2) {
                    child.usage = 3
                }
            }
            val node = passDelegate.node
            val secondChildren = node.childVector()
            for (index in 0 until secondChildren.size) {
                val child = (secondChildren.content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                child.alignmentLines.usedDuringLayout = false
            }
            val lookahead = pass.innerCoordinator().lookaheadDelegate
            // While children are placed, each child's lookahead takes the parent's
            // placingForAlignment value, and after placeChildren the flag is reset to false on
            // each child's lookahead.
            if (lookahead != null) {
                val placing = lookahead.placingForAlignment
                val children = parentDelegate.node.children() as VectorList
                val count = children.vector.size
                for (index in 0 until count) {
                    val childLookahead = ((children.get(index) as TreeNode).chain.outer as Coordinator).lookahead()
                    if (childLookahead != null) {
                        childLookahead.placingForAlignment = placing
                    }
                }
            }
            (capture2 as InnerCoordinator).measureResult().placeChildren()
            // The reset runs only when a lookahead delegate exists after placement.
            if (pass.innerCoordinator().lookaheadDelegate != null) {
                val children = parentDelegate.node.children() as VectorList
                val count = children.vector.size
                for (index in 0 until count) {
                    val childLookahead = ((children.get(index) as TreeNode).chain.outer as Coordinator).lookahead()
                    if (childLookahead != null) {
                        childLookahead.placingForAlignment = false
                    }
                }
            }
            val thirdChildren = node.childVector()
            for (index in 0 until thirdChildren.size) {
                val child = (thirdChildren.content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                val previous = child.previousPlaceOrder
                val current = child.placeOrder
                // A child previously at order 2 that still holds Int.MAX_VALUE was not placed this
                // pass and is marked not placed; a child that was already at Int.MAX_VALUE is left
                // alone.
                if (previous != current && current == Int.MAX_VALUE) {
                    child.markNotPlaced()
                }
            }
            val fourthChildren = node.childVector()
            for (index in 0 until fourthChildren.size) {
                val child = (fourthChildren.content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                val tracker = child.alignmentLines
                // The usedDuringLayout flag was cleared before placement, so it now records use during this pass.
            }
            Unit
        }

        6 -> {
            val coordinator = capture1 as Coordinator
            val canvas = capture2 as DrawCanvas
            val layer = capture3 as Layer
            val paint = Coordinator.sharedPaint
            // The branch draws and returns Unit; the shared paint is read but not passed to draw.
            coordinator.draw(canvas, layer)
            Unit
        }

        7 -> {
            val view: View = capture1 as HostView
            // Undoes an attach hookup by removing the attach-state listener from the view and
            // dropping the adapter from that view's listener holder.
            view.removeOnAttachStateChangeListener(capture2 as AttachListener)
            val listener = capture3 as VariantAdapter
            ContainerListeners.holderFor(view).listeners.remove(listener)
            Unit
        }

        8 -> {
            var chain = capture2 as List<*>
            val cleaner = (capture1 as CertPinner).chainCleaner
            // Without a chain cleaner the chain is used as given; with one it is cleaned for the
            // captured string first, and every element is then cast to X509Certificate, which
            // throws on any other type.
            if (cleaner != null) {
                chain = cleaner.clean(capture3 as String, chain)
            }
            chain.map { it as X509Certificate }
        }

        9 -> {
            // Unlike case 8, this branch requires a cleaner and throws NullPointerException when
            // none is set; the session's peer certificates are cleaned for the endpoint URL's
            // host.
            val cleaner = (capture1 as CertPinner).chainCleaner!!
            val certificates = (capture2 as TlsSession).peerCertificates()
            cleaner.clean((capture3 as Endpoint).url.host, certificates)
        }

        10 -> {
            val sheetController = capture1 as SheetController
            // The drag state's confirmChange can veto hiding; only on true does the hide animation
            // launch, with a HideCompletion built from the controller and onHidden attached to the
            // launched task.
            if (sheetController.dragState.confirmChange.invoke(SheetPosition.Hidden) as Boolean) {
                val task = Launch.start(capture2 as Scope, null, SheetAnimation(sheetController, null, 3), 3)
                val onHidden = capture3 as ActionSupplier
                task.onCompletion(HideCompletion(sheetController, onHidden, 0))
            }
            Unit
        }

        11 -> {
            // The same veto applies for Expanded, but the branch returns true whether or not the
            // animation was launched.
            if ((capture1 as SheetController).dragState.confirmChange.invoke(SheetPosition.Expanded) as Boolean) {
                val scope = capture2 as Scope
                val sheetController = capture3 as SheetController
                Launch.start(scope, null, SheetAnimation(sheetController, null, 4), 3)
            }
            true
        }

        12 -> {
            val density = capture1 as ScreenDensity
            val handler = capture2 as ClickHandler
            val otherHandler = capture3 as ClickHandler
            // The new draggable state always starts Settled.
            DraggableState(SettleState.Settled, density, handler, otherHandler)
        }

        13 -> {
            @Suppress("UNCHECKED_CAST")
            val outlineRef = capture1 as Ref.ObjectRef<Any?>
            val shape = (capture2 as BackgroundNode).shape
            val drawScope = capture3 as NodeDrawScope
            // The outline is stored in the shared ref instead of being returned, so the caller
            // reads it from the ref after this call.
            outlineRef.element = shape.createOutline(drawScope.canvasScope.size(), drawScope.layoutDirection, drawScope)
            Unit
        }

        // Values 1 and 2 for a field named width give: Attempting to assign conflicting values '1'
        // and '2' to field 'width'.
        14 -> "Attempting to assign conflicting values '$capture1' and '$capture2' to field '" +
            "${((capture3 as FieldBinding).descriptor as FieldSpec).name}'"

        else -> {
            // Resumes pending bring-into-view requests from the newest end while each one's bounds
            // are null or fully visible, and stops at the first one still out of view so older
            // requests keep waiting.
            val node = capture1 as ContentViewNode
            val queue = node.pendingRequests
            while (true) {
                val requests = queue.requests
                if (!requests.isNotEmpty()) {
                    break
                }
                if (requests.isEmpty()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val last = requests.size - 1
                // A bounds supplier returning null counts as satisfied, so that request is
                // resumed.
                val bounds = (requests.content[last] as BoundsRequest).bounds.invoke() as Bounds?
                if (bounds != null && !node.isFullyVisible(bounds, node.viewportSize)) {
                    break
                }
                (requests.removeAt(requests.size - 1) as BoundsRequest).continuation.resume(Unit)
            }
            // Focus tracking ends once the focused bounds fit fully in the viewport; null focused
            // bounds leave it on. Afterwards the animation target's delta is recomputed from the
            // node and scroll spec.
            if (node.trackingFocus) {
                val focused = node.focusedBounds()
                if (focused != null && node.isFullyVisible(focused, node.viewportSize)) {
                    node.trackingFocus = false
                }
            }
            (capture2 as AnimationTarget).delta = ContentViewNode.scrollDelta(node, capture3 as ScrollSpec)
            Unit
        }
    }
}
