/*
 * Gathers many unrelated two-argument callbacks into one class. invoke switches on switchId, casts
 * the single captured value to what that branch needs, and reads its inputs from p1 and p2. The
 * branches compute alignment offsets from packed sizes, forward the composer to captured content,
 * filter or merge changed-object sets, and carry out pointer, drawing, modifier, sheet-anchor and
 * scrolling steps. Each branch returns its own result, Unit for side effects. Callers must pair a
 * switchId with the captured type and arguments that branch casts, or a cast fails.
 */
package app.ui

import android.graphics.RectF
import anchors.AnchorsConfig
import anchors.MapAnchors
import animation.TransitionPhase
import animation.VisibilityModel
import app.layout.TaskLambda
import channels.ChangeChannel
import collections.CollectionOps
import com.zaltero.android.RectFilter
import compose.ui.node.CoordinatorCallbacks
import compose.ui.node.DrawingNode
import compose.ui.node.NodeDefaults
import compose.ui.node.NodeLookups
import compose.ui.node.NodeOwners
import controls.ControlContent
import coroutines.Launching
import coroutines.PendingContinuation
import fields.FieldState
import functions.ClickHandler
import functions.ComposableLambda
import functions.TripleLambda
import geometry.Point
import graphics.DrawCanvas
import graphics.RectConversions
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import layers.DrawLayer
import lists.ListPositionState
import material.PositionHelper
import material.PressNode
import material.PressTask
import material.SheetAnchorsBuilder
import material.SheetContent
import material.SheetController
import material.SheetPosition
import models.ScreenModel
import numbers.OffsetPacking
import observers.ToggleListener
import platform.HostContent
import platform.OwnerView
import platform.ViewContent
import popups.DialogContent
import popups.PopupContent
import registry.ListenerRegistry
import runtime.ChangeProcessor
import runtime.ComposeRuntime
import runtime.Composer
import runtime.DefaultComposer
import runtime.ProcessorState
import saveable.SaveScope
import screens.ScreenComposables
import scroll.ScrollByTask
import scroll.ScrollNode
import selection.SelectionComposables
import selection.SelectionGestures
import sets.SetWrapper
import shapes.PackedPoint
import shapes.ShapeScope
import snapshots.SnapshotObserverState
import snapshots.TrackedState
import support.ComposerSupport
import support.Utils
import ui.Aligner
import ui.ComposedElement
import ui.EmptyModifier
import ui.HorizontalAligner
import ui.Modifier
import ui.ModifierElement
import ui.ModifierMaterializer
import ui.VerticalAligner
import unit.Direction
import unit.PackedOffset
import unit.PackedSize
import unit.SizeBounds

// Several two-argument lambdas share this class; switchId picks the body.
class DispatchLambda(
    @JvmField val switchId: Int,
    @JvmField val captured: Any?,
) : Lambda<Any?>(2), ComposableLambda {

    constructor(arity: Int, switchId: Int, captured: Any?) : this(switchId, captured)

    /**
     * Binds a saver lambda to branch 6, which checks and copies the list that the saver produces.
     */
    constructor(saver: ComposableLambda) : this(6, saver)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (switchId) {
            0 -> {
                // Branch 0 passes the low 32 bits of the packed size to the vertical aligner and
                // packs its answer as y, with x fixed at 0.
                val size = (p1 as PackedSize).value
                val direction = p2 as Direction
                PackedOffset(OffsetPacking.pack(0, (captured as VerticalAligner).align(0, (size and 0xFFFFFFFFL).toInt())))
            }
            1 -> {
                val size = (p1 as PackedSize).value
                val direction = p2 as Direction
                // Branch 1 hands the aligner 0L as its first packed size and the whole packed size
                // as its second, together with the direction.
                PackedOffset((captured as Aligner).align(0L, size, direction))
            }
            2 -> {
                val size = (p1 as PackedSize).value
                val direction = p2 as Direction
                // Branch 2 mirrors branch 0 on the other axis: the high 32 bits go to the
                // horizontal aligner together with the direction, and y is fixed at 0.
                PackedOffset(OffsetPacking.pack((captured as HorizontalAligner).align(0, (size shr 32).toInt(), direction), 0))
            }
            3 -> {
                val composer = p1 as Composer
                ScreenComposables.Content(captured as ScreenModel, composer, 1)
                Unit
            }
            4 -> {
                val scope = p1 as ShapeScope
                // Branch 4 runs the captured handler on the shape scope and rewraps the packed
                // point value it returns.
                val value = ((captured as ClickHandler).invoke(scope) as PackedPoint).value
                PackedPoint(value)
            }
            5 -> {
                val index = (p2 as Number).toInt()
                val state = captured as ListPositionState
                // Branch 5 reads only the index from p2, maps it through the list state, and
                // stores the mapped index in the state's position.
                val target = state.targetIndex(index)
                state.position.update(target)
                Unit
            }
            6 -> {
                val scope = p1 as SaveScope
                // Branch 6 runs the captured saver with the scope and p2, then checks each item of
                // the list it returns.
                val list = (captured as ComposableLambda).invoke(scope, p2) as List<*>
                val size = list.size
                var i = 0
                while (i < size) {
                    val item = list[i]
                    // Null items, and scopes without a registry, skip the check; any other item
                    // the registry rejects ends the whole save with an IllegalArgumentException.
                    if (item != null) {
                        val registry = scope.registry
                        if (registry != null && !registry.canBeSaved(item)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                    i += 1
                }
                // A non-empty list is copied into a new ArrayList, and an empty one yields null:
                // size 0 returns null, and size 2 returns a two-item copy.
                if (!list.isEmpty()) ArrayList(list) else null
            }
            7 -> {
                val composer = p1 as Composer
                // Branch 7, like branch 13, skips the group only when the changed bits masked by 3
                // equal 2 and the composer allows skipping.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as DefaultComposer).canSkip()) {
                    (composer as DefaultComposer).skipToGroupEnd()
                } else {
                    val list = captured as List<*>
                    val size = list.size
                    var i2 = 0
                    while (i2 < size) {
                        val content = list[i2] as ComposableLambda
                        val impl = composer as DefaultComposer
                        // Each captured content lambda gets its own node, and the group key read
                        // here is the hash applied to that node.
                        val keyHash = impl.groupKey
                        val factory = NodeDefaults.factory
                        impl.startNode()
                        // When inserting, a fresh node is created from the default factory;
                        // otherwise the existing node is reused.
                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }
                        val setter = NodeDefaults.keyHashSetter
                        // The key hash is applied on insert, or when the remembered value no
                        // longer matches, so an unchanged key costs no setter call.
                        if (impl.inserting || impl.rememberedValue() != keyHash) {
                            ComposerSupport.applyKeyHash(keyHash, impl, keyHash, setter)
                        }
                        content.invoke(composer, 0)
                        // startNode and endNode must pair around the content call, once for each
                        // list item.
                        impl.endNode(true)
                        i2 += 1
                    }
                }
                Unit
            }
            8 -> {
                val changes = p1 as Set<*>
                val observer = captured as SnapshotObserverState
                // Branch 8 merges an applied change set into the observer's pending slot without a
                // lock, retrying until its compare-and-set succeeds.
                val pending = observer.pendingChanges
                while (true) {
                    val old = pending.get()
                    // An empty slot takes the set as it is; a set already there is unioned with
                    // it; a list gets the new set's items appended; any other value fails.
                    val updated: Any? = if (old == null) {
                        changes
                    } else if (old is Set<*>) {
                        Utils.unionOf(arrayOf(old, changes))
                    } else {
                        if (old !is List<*>) {
                            ComposeRuntime.fail("Unexpected notification")
                            throw NullPointerException()
                        }
                        CollectionOps.plus(old, Utils.toList(changes))
                    }
                    // The inner loop retries the same update while the slot still holds old; once
                    // another thread replaces that value, the outer loop rereads the slot and
                    // rebuilds the merged value.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // Scheduling is decided only after a successful swap, so losing the
                            // race never schedules.
                            if (SnapshotObserverState.shouldSchedule(observer)) {
                                (observer.scheduler as ClickHandler).invoke(androidx.lifecycle.u0_2(11, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            9 -> {
                (captured as PopupContent).content(p1 as Composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            10 -> {
                (captured as DialogContent).content(p1 as Composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            11 -> {
                val canvas = p1 as DrawCanvas
                val layer = p2 as DrawLayer
                val node = captured as DrawingNode
                val treeNode = node.treeNode
                // Branch 11 draws only for an attached node: reads made by the TaskLambda over
                // node, canvas and layer are observed with CoordinatorCallbacks.invalidateLayer as
                // the callback, and drawSkipped is cleared.
                if (treeNode.isAttached()) {
                    val snapshotObserver = (NodeOwners.requireOwner(treeNode) as OwnerView).getSnapshotObserver()
                    snapshotObserver.observeReads(node, CoordinatorCallbacks.invalidateLayer, TaskLambda(6, node, canvas, layer))
                    node.drawSkipped = false
                } else {
                    // A detached node is only marked drawSkipped, and this branch draws nothing.
                    node.drawSkipped = true
                }
                Unit
            }
            12 -> {
                val modifier = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                val composer = captured as Composer
                // Branch 12 appends one element to the modifier chain in p1; a composed element is
                // first built by running its factory on the empty modifier with this composer,
                // then materialized.
                if (element is ComposedElement) {
                    val factory = element.factory
                    element = ModifierMaterializer.materialize(
                        (factory as TripleLambda).invoke(EmptyModifier.INSTANCE, composer, 0) as Modifier,
                        composer,
                    )
                }
                modifier.then(element)
            }
            13 -> {
                val composer = p1 as Composer
                // Branch 13 uses the same skip test as branch 7 before running the view content
                // with changed value 0.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as DefaultComposer).canSkip()) {
                    (composer as DefaultComposer).skipToGroupEnd()
                } else {
                    (captured as ViewContent).content(composer, 0)
                }
                Unit
            }
            14 -> {
                (captured as HostContent).content(p1 as Composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            15 -> {
                val composer = p1 as Composer
                SelectionComposables.content(captured as FieldState, composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            16 -> {
                // Branch 16 unwraps the point and passes its packed value to the selection
                // gestures.
                val position = (p2 as Point).value
                (captured as SelectionGestures).onPointer(position)
                Unit
            }
            17 -> {
                val first = p1 as RectF
                val second = p2 as RectF
                val filter = captured as RectFilter
                val firstBounds = RectConversions.toBounds(first)
                val secondBounds = RectConversions.toBounds(second)
                // Branch 17 converts both rects to bounds and tests them: filter mode 22 checks
                // for any overlap, and every other mode checks whether the first rect's center
                // lies in the second.
                when (filter.mode) {
                    22 -> firstBounds.overlaps(secondBounds)
                    else -> {
                        // true when the first rect's center lies inside the second rect
                        val center = firstBounds.center()
                        // Right and bottom edges are exclusive: a center x of 5 counts as inside
                        // for left 5, but not for right 5.
                        Point.x(center) >= secondBounds.left && Point.x(center) < secondBounds.right &&
                            Point.y(center) >= secondBounds.top && Point.y(center) < secondBounds.bottom
                    }
                }
            }
            18 -> {
                val position = (p2 as Point).value
                val node = captured as PressNode
                // Branch 18 launches a PressTask for the position in the node's coroutine scope,
                // then updates the position helper using the spacing converted to pixels by the
                // layout node's density.
                Launching.launch(node.coroutineScope(), null, PressTask(node, position, null, 0), 3)
                PositionHelper.update(
                    node.targetState,
                    node.anchorBounds,
                    node.contentBounds,
                    NodeLookups.requireLayoutNode(node).density.toPx(PositionHelper.spacing),
                    node.listener,
                )
                Unit
            }
            19 -> {
                (captured as SheetContent).content(p1 as Composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            20 -> {
                val size = (p1 as PackedSize).value
                val bounds = (p2 as SizeBounds).value
                // Branch 20 rebuilds the sheet anchors from the max height, the measured size and
                // the controller, and picks a target that starts as Hidden.
                var target = SheetPosition.Hidden
                val height = SizeBounds.maxHeight(bounds)
                val controller = captured as SheetController
                val builder = SheetAnchorsBuilder(height, size, controller)
                val config = AnchorsConfig()
                builder.invoke(config)
                val anchorMap = config.anchors
                val anchors = MapAnchors(anchorMap)
                val ordinal = (controller.anchoredState.currentValue.getValue() as SheetPosition).ordinal
                // Ordinal 0 keeps Hidden; ordinals 1 and 2 prefer PartiallyExpanded, fall back to
                // Expanded, and stay Hidden if neither is anchored; any other ordinal throws.
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        throw androidx.datastore.preferences.protobuf.e1_2(0)
                    }
                    var candidate = SheetPosition.PartiallyExpanded
                    if (!anchorMap.containsKey(candidate)) {
                        candidate = SheetPosition.Expanded
                        if (anchorMap.containsKey(candidate)) {
                            target = candidate
                        }
                    } else {
                        target = candidate
                    }
                }
                Pair(anchors, target)
            }
            21 -> {
                val from = p1 as TransitionPhase
                val to = p2 as TransitionPhase
                val postExit = TransitionPhase.PostExit
                // Branch 21 is true only when both phases are PostExit and the visibility
                // transition is no longer active.
                from == postExit && to == postExit && !(captured as VisibilityModel).transitionState.isActive
            }
            22 -> {
                val enabled = p2 as Boolean
                // Branch 22 flips each listener's state for key p1 when enabled is true and keeps
                // it when enabled is false; a missing entry counts as false, so enabled true sets
                // it to true.
                for (listener in (captured as ListenerRegistry).listeners as Set<ToggleListener>) {
                    val current = listener.target.states.get(p1) == true
                    listener.target.setState(p1, enabled != current)
                }
                Unit
            }
            23 -> {
                (captured as ControlContent).content(p1 as Composer, ComposeRuntime.changedFlags(1))
                Unit
            }
            24 -> {
                val changes = p1 as Set<*>
                val processor = captured as ChangeProcessor
                var continuation: Any? = null
                // Branch 24 records changes under the processor's state lock, and only while the
                // state compares at or above Idle.
                synchronized(processor.stateLock) {
                    if ((processor.state.getValue() as ProcessorState).compareTo(ProcessorState.Idle) >= 0) {
                        val changed = processor.changedObjects
                        // A SetWrapper has its backing slots walked directly, and every other set
                        // is iterated; either way, tracked states not observed in 1 are left out.
                        if (changes is SetWrapper) {
                            // walk the occupied slots of the backing hash set, eight control bytes per word
                            val backing = changes.backing
                            val elements = backing.elements
                            val metadata = backing.metadata
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                while (true) {
                                    var word = metadata[group]
                                    if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                        // Count is 8 for every group before lastGroup and 7 for
                                        // the group at lastGroup: with 4 metadata words, lastGroup
                                        // is 2, so groups 0 and 1 scan 8 bytes and group 2 scans
                                        // 7.
                                        val count = 8 - ((group - lastGroup).inv() ushr 31)
                                        var index = 0
                                        while (index < count) {
                                            // The low byte is the current slot's control byte;
                                            // when it is below 128, the element at group times 8
                                            // plus index is read, so group 2, index 3 reads
                                            // element 19.
                                            if ((word and 255L) < 128L) {
                                                val element = elements[(group shl 3) + index]
                                                if (element !is TrackedState || element.isObservedIn(1)) {
                                                    changed.add(element)
                                                }
                                            }
                                            word = word shr 8
                                            index += 1
                                        }
                                        // A count below 8 only occurs on the last group, so the
                                        // walk stops there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group += 1
                                }
                            }
                        } else {
                            for (element in changes) {
                                if (element is TrackedState && !element.isObservedIn(1)) {
                                    continue
                                }
                                changed.add(element)
                            }
                        }
                        // The pending work continuation is taken while the lock is still held, and
                        // it is resumed only after the lock is released.
                        continuation = processor.takeWorkContinuation()
                    }
                }
                if (continuation != null) {
                    (continuation as PendingContinuation).resumeWith(Unit)
                }
                Unit
            }
            25 -> {
                val changes = p1 as Set<*>
                // Branch 25 sends the whole change set to the channel once, at the first element
                // that is not a tracked state or is observed in 4, and sends nothing otherwise.
                if (changes is SetWrapper) {
                    // walk the occupied slots of the backing hash set, eight control bytes per word
                    val backing = changes.backing
                    val elements = backing.elements
                    val metadata = backing.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                // This uses the same group walk as branch 24: 8 slots per word,
                                // and 7 in the last group.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                var index = 0
                                while (index < count) {
                                    if ((word and 255L) < 128L) {
                                        val element = elements[(group shl 3) + index]
                                        if (element !is TrackedState || element.isObservedIn(4)) {
                                            (captured as ChangeChannel<Any?>).trySend(changes)
                                            return Unit
                                        }
                                    }
                                    word = word shr 8
                                    index += 1
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group += 1
                        }
                    }
                } else {
                    for (element in changes) {
                        if (element is TrackedState && !element.isObservedIn(4)) {
                            continue
                        }
                        (captured as ChangeChannel<Any?>).trySend(changes)
                        return Unit
                    }
                }
                Unit
            }
            else -> {
                // Any other switchId launches a ScrollByTask in the node's scope, with p1 and p2
                // as x and y, and returns true.
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val node = captured as ScrollNode
                Launching.launch(node.coroutineScope(), null, ScrollByTask(node, x, y, null), 3)
                true
            }
        }
    }
}
