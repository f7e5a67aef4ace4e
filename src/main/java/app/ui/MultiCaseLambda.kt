/*
 * Implements a single-argument function object whose behaviour is picked per instance by
 * switchIndex: each case casts p1 and the two captured values to the types it expects and does one
 * job. The jobs include registering and unregistering callbacks in disposable effects, handling
 * touch and key events, computing grid line constraints, placing and drawing layout content,
 * filtering time-series samples, and building menus and semantics. Several effect cases return a
 * DisposeResult carrying the same captures and a small case number, which ties each setup to its
 * teardown. The instance holds only its three immutable fields, so any state lives in the captured
 * objects.
 */
package app.ui

import actions.ClickActionLambda
import actor.SimpleActor
import android.content.ClipDescription
import android.content.Context
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.focus.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.u0_2
import animation.Animatable
import channels.BufferedChannel
import com.zaltero.android.SelectionAdjustment
import composablelambda.ComposableLambdaImpl
import contextmenu.ContextMenuScope
import contextmenu.ContextMenuState
import conversions.SizeConversions
import coroutines.CoroutineScope
import datastore.Message
import datastore.UpdateMessage
import drawscope.ContentDrawScope
import drawscope.DrawScope
import focus.FocusManager
import geometry.Offset
import geometry.SizePacking
import gesture.SelectionGestureHandler
import graphics.BlockGraphicsLayerNode
import graphics.ColorDefaults
import graphics.GraphicsLayerScope
import graphics.ReusableGraphicsLayerScope
import graphics.SimpleGraphicsLayerNode
import graphics.TransformOrigins
import gridlayout.MeasuredLineProvider
import inputconnection.InputConnectionWrapper
import interop.InteropState
import key.KeyEventWrapper
import key.KeyEvents
import layer.GraphicsLayer
import layout.LayoutCoordinates
import layout.LayoutCoordinatesUtils
import layout.Placeable
import layout.PlacementScope
import lazygrid.GridItemSpan
import lazygrid.SpanLayoutProvider
import material.DialColors
import material.DialMath
import material.DialState
import material.PredictiveBack
import material.SheetState
import modifier.Modifier
import modifier.ZIndexNode
import node.LayoutNode
import node.LayoutNodeDrawScope
import offsets.OffsetPacking
import packing.IntPacking
import platform.AwaitFrameCallback
import platform.CompositionContent
import platform.ConfigurationCallbacks
import platform.DelegatingKeyboardController
import platform.PlatformClipboardManager
import platform.ResourceCallbacks
import platform.TextInputSession
import platform.TextInputSessionOwner
import platform.UiDispatcher
import platform.UiFrameClock
import platform.ViewTreeOwners
import platform.WrappedComposition
import pointer.CompletionCallback
import pointer.PointerInputChange
import pointer.TouchInteropFilter
import popup.PopupDisposeResult
import popup.PopupLayout
import popup.PopupPositionProvider
import records.SeriesRecord
import runtime.DisposableEffectScope
import runtime.MutableState
import samples.FilteredRecord
import samples.Sample
import selection.MenuActionLambda
import selection.TextFieldSelectionManager
import semantics.AccessibilityAction
import semantics.SemanticsActions
import semantics.SemanticsProps
import semantics.SemanticsReceiver
import sizes.SizeMath
import state.StateListener
import text.DrawLambda
import text.MatcherMatch
import text.RegexMatch
import textfield.HandleState
import textfield.KeyMatching
import textfield.MenuItemId
import app.keyboard.input.TextFieldState
import textinput.TextInputService
import textrange.TextRanges
import time.TimeConversions
import timefilter.TimeRangeFilter
import tokens.ClockDialTokens
import unit.Constraints
import unit.IntPair
import viewcompat.ViewCompat
import viewcompat.ViewCompatInsets
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument lambda shared by several call sites; [switchIndex] selects the body
 * and [firstCapture] / [secondCapture] hold that body's captured values.
 */
class MultiCaseLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val switchIndex: Int,
    @JvmField val secondCapture: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Dispatches on switchIndex. An index outside 0 to 28 is not rejected; it falls to the else
     * branch, which draws the dial selector, so a wrong index fails at that branch's casts or
     * draws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (switchIndex) {
            0 -> {
                p1 as DisposableEffectScope
                val holder = firstCapture as WindowInsetsHolder
                val view = secondCapture as View
                val listener = holder.insetsListener
                // Only the first user of the holder installs the insets listener on the view;
                // later effects share that registration because accessCount is already above zero.
                if (holder.accessCount == 0) {
                    val accessorField: Field? = ViewCompat.accessorField
                    ViewCompatInsets.setOnApplyWindowInsetsListener(view, listener)
                    // Fresh insets are requested right away only when the view is already
                    // attached. The same listener is also registered for attach-state changes.
                    if (view.isAttachedToWindow) view.requestApplyInsets()
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                // Counted on every call, including the first. The returned DisposeResult (case 0)
                // gets the same holder and view, so teardown can reach both.
                holder.accessCount++
                return DisposeResult(holder, 0, view)
            }

            1 -> {
                val event = p1 as MotionEvent
                val filter = secondCapture as TouchInteropFilter
                // Only an event whose actionMasked is 0 records an outcome: dispatchState becomes
                // 2 if onTouchEvent returned true and 3 otherwise. Every other event is forwarded,
                // and its result is ignored.
                if (event.actionMasked == 0) {
                    val interopState = firstCapture as InteropState
                    interopState.dispatchState = if (filter.onTouchEvent.invoke(event) as Boolean) 2 else 3
                } else {
                    filter.onTouchEvent.invoke(event)
                }
                return Unit
            }

            // Maps a line index to (item index, constraints) pairs for that line. Example:
            // firstItemIndex 10 with spans [2, 1] gives item 10 at slot 0 with span 2, then item
            // 11 at slot 2 with span 1.
            2 -> {
                val lineIndex = (p1 as Number).toInt()
                val configuration = (firstCapture as SpanLayoutProvider).getLineConfiguration(lineIndex)
                var itemIndex = configuration.firstItemIndex
                val spans = configuration.spans
                val list = ArrayList<Pair<Int, Constraints>>(spans.size)
                val lineProvider = secondCapture as MeasuredLineProvider
                val size = spans.size
                var startSlot = 0
                for (i in 0 until size) {
                    // The span decides both the child constraints for this item and how far
                    // startSlot moves for the next item.
                    val span = (spans[i] as GridItemSpan).packedValue.toInt()
                    val constraints = lineProvider.childConstraints(startSlot, span)
                    // itemIndex and startSlot advance together, so each item starts in the slot
                    // right after the previous item's span.
                    list.add(Pair(itemIndex, Constraints(constraints)))
                    itemIndex++
                    startSlot += span
                }
                return list
            }

            3 -> {
                p1 as DisposableEffectScope
                // The effect body itself removes secondCapture from entries. The DisposeResult
                // (case 1) carries the tracked set and the same entry for teardown.
                val tracked = firstCapture as TrackedEntries
                val entries = tracked.entries
                entries.remove(secondCapture)
                return DisposeResult(tracked, 1, secondCapture)
            }

            4 -> {
                // compareAndSet lets only the first call after the flag was false send a signal.
                // Later calls send nothing until the flag is set back to false.
                if ((firstCapture as AtomicBoolean).compareAndSet(false, true)) {
                    (secondCapture as BufferedChannel<Unit>).trySend(Unit)
                }
                return Unit
            }

            5 -> {
                val modifier = p1 as Modifier
                (firstCapture as LayoutNode).modifier = modifier.then(secondCapture as Modifier)
                return Unit
            }

            6 -> {
                p1 as DisposableEffectScope
                val popup = firstCapture as PopupLayout
                // The new provider is applied and the popup repositioned as soon as the effect
                // starts. The returned PopupDisposeResult carries no captures.
                popup.positionProvider = secondCapture as PopupPositionProvider
                popup.updatePosition()
                return PopupDisposeResult()
            }

            7 -> {
                val scope = p1 as PlacementScope
                val placeable = firstCapture as Placeable
                val zIndex = (secondCapture as ZIndexNode).zIndex
                // The packed zero position plus apparentToRealOffset means the child lands exactly
                // at that offset. zIndex is read from the node at each placement, so a changed
                // value applies on the next pass.
                val position = IntPacking.pack(0, 0)
                PlacementScope.prepareForPlacement(placeable, scope)
                placeable.placeAt(IntPair.plus(position, placeable.apparentToRealOffset), zIndex, null)
                return Unit
            }

            8 -> {
                p1 as DisposableEffectScope
                val context = firstCapture as Context
                val applicationContext = context.applicationContext
                val callbacks = secondCapture as ConfigurationCallbacks
                // Callbacks go on the application context, not on the given context. DisposeResult
                // case 2 keeps the original context and the callbacks for teardown.
                applicationContext.registerComponentCallbacks(callbacks)
                return DisposeResult(context, 2, callbacks)
            }

            9 -> {
                p1 as DisposableEffectScope
                val context = firstCapture as Context
                val applicationContext = context.applicationContext
                val callbacks = secondCapture as ResourceCallbacks
                // Same registration as the previous case, but for resource callbacks, paired with
                // DisposeResult case 3.
                applicationContext.registerComponentCallbacks(callbacks)
                return DisposeResult(context, 3, callbacks)
            }

            10 -> {
                // The coroutine scope argument is only cast, not used. The session is built from
                // the captured service and owner.
                p1 as CoroutineScope
                return TextInputSession(
                    firstCapture as TextInputService,
                    u0_2(21, secondCapture as TextInputSessionOwner)
                )
            }

            11 -> {
                // The completion cause is cast but never read; cleanup runs the same way whether
                // or not there was an error.
                p1 as Throwable?
                val session = firstCapture as TextInputSession
                // Under the session lock, marks the session disposed and detaches the delegate of
                // each connection still reachable. After that, no tracked connection keeps a
                // delegate, and the list is emptied.
                synchronized(session.lock) {
                    session.disposed = true
                    val connections = session.connections
                    val size = connections.size
                    // The do-while runs its body before testing, so the size check stops it from
                    // reading index 0 of an empty list.
                    if (size > 0) {
                        val content = connections.content
                        var i = 0
                        do {
                            // A reference whose target is gone yields null and is skipped, and so
                            // is a connection whose delegate is already null.
                            val connection = (content[i] as WeakReference<*>).get() as InputConnectionWrapper?
                            if (connection != null) {
                                val delegate = connection.delegate
                                if (delegate != null) {
                                    connection.disposeDelegate(delegate)
                                    connection.delegate = null
                                }
                            }
                        } while (++i < size)
                    }
                    // Clearing happens inside the lock, after every delegate is detached.
                    // stopInput on the owner runs only after the lock is released.
                    session.connections.clear()
                }
                (secondCapture as TextInputSessionOwner).host.inputController.stopInput()
                return Unit
            }

            12 -> {
                p1 as Throwable?
                val dispatcher = firstCapture as UiDispatcher
                val callback = secondCapture as AwaitFrameCallback
                // Removing the callback under the dispatcher's lock means the frame-callback list
                // no longer holds it, whatever the cancellation cause.
                synchronized(dispatcher.lock) {
                    dispatcher.frameCallbacks.remove(callback)
                }
                return Unit
            }

            13 -> {
                p1 as Throwable?
                ((firstCapture as UiFrameClock).choreographer as Choreographer)
                    .removeFrameCallback(secondCapture as AwaitFrameCallback)
                return Unit
            }

            14 -> {
                val owners = p1 as ViewTreeOwners
                val content = secondCapture as Function2<Any?, Any?, Any?>
                val composition = firstCapture as WrappedComposition
                // Once the composition is disposed, this case does nothing at all.
                if (!composition.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    // lastContent is updated before either branch runs, so it holds the newest
                    // content even when neither branch sets it on the composition.
                    composition.lastContent = content
                    // On the first call, only the lifecycle is recorded and observed. On later
                    // calls, content is pushed right away only if the lifecycle state compares at
                    // or above CREATED.
                    if (composition.addedToLifecycle == null) {
                        composition.addedToLifecycle = lifecycle
                        lifecycle.addObserver(composition)
                    } else if ((lifecycle as LifecycleRegistry).currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val original = composition.original
                        val block = CompositionContent(composition, content, 1)
                        original.setContent(ComposableLambdaImpl(true, -2000640158, block))
                    }
                }
                return Unit
            }

            15 -> {
                val keyEvent: KeyEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                var handled = false
                // Returns true and clears the selection only when the field shows a selection
                // handle, the key code is 4 and KeyEvents.type returns 1. Any other event returns
                // false.
                if ((firstCapture as TextFieldState).handleState == HandleState.Selection &&
                    keyEvent.keyCode == 4 &&
                    KeyEvents.type(keyEvent) == 1
                ) {
                    (secondCapture as TextFieldSelectionManager).deselect(null)
                    handled = true
                }
                return handled
            }

            16 -> {
                val keyEvent: KeyEvent = (p1 as KeyEventWrapper).nativeKeyEvent
                val focusManager = firstCapture as FocusManager
                var handled = false
                val device: InputDevice? = keyEvent.device
                // Only events from a non-virtual device that supports source 513, with
                // KeyEvents.type 2 and an event source other than 257, are examined. Everything
                // else returns false.
                if (device != null &&
                    device.supportsSource(513) &&
                    !device.isVirtual &&
                    KeyEvents.type(keyEvent) == 2 &&
                    keyEvent.source != 257
                ) {
                    // Key matches 19 to 22 each call d with a different argument, and its boolean
                    // becomes the result. The first match in this order wins.
                    if (KeyMatching.matches(19, keyEvent)) {
                        handled = (focusManager as b_2).d(5)
                    } else if (KeyMatching.matches(20, keyEvent)) {
                        handled = (focusManager as b_2).d(6)
                    } else if (KeyMatching.matches(21, keyEvent)) {
                        handled = (focusManager as b_2).d(3)
                    } else if (KeyMatching.matches(22, keyEvent)) {
                        handled = (focusManager as b_2).d(4)
                    } else if (KeyMatching.matches(23, keyEvent)) {
                        val keyboardController = (secondCapture as TextFieldState).keyboardController
                        if (keyboardController != null) {
                            (keyboardController as DelegatingKeyboardController).show()
                        }
                        // Match 23 reports the key as handled even when no keyboard controller
                        // exists to show.
                        handled = true
                    }
                }
                return handled
            }

            17 -> {
                p1 as DisposableEffectScope
                val mutableState = firstCapture as MutableState<Any?>
                val listener = secondCapture as StateListener
                // Does no work at effect start; it only packages the state and listener into
                // DisposeResult case 4 for teardown.
                return DisposeResult(mutableState, 4, listener)
            }

            18 -> {
                val error = p1 as Throwable?
                (firstCapture as CompletionCallback).invoke(error)
                val queue = (secondCapture as SimpleActor).messageQueue as BufferedChannel<Any?>
                queue.closeOrCancelImpl(error, false)
                // The loop stops at the first tryReceive that yields null through getOrNull, that
                // is, once nothing more can be received.
                while (true) {
                    val received = queue.tryReceive().getOrNull() ?: break
                    val message = received as Message
                    if (message is UpdateMessage) {
                        // Each pending update fails its ack with the original cause, or with a
                        // CancellationException when the cause is null. Other message types are
                        // dropped.
                        message.ack.completeExceptionally(
                            error ?: CancellationException(
                                "DataStore scope was cancelled before updateData could complete"
                            )
                        )
                    }
                }
                return Unit
            }

            19 -> {
                val match = p1 as RegexMatch
                val startRef = firstCapture as Ref.IntRef
                // -1 marks an unset start, so only the first match sets it. The end is overwritten
                // on every match as an exclusive bound. Example: matches at 3..5 then 9..10 leave
                // start 3 and end 11.
                if (startRef.element == -1) {
                    startRef.element = (match as MatcherMatch).range.first
                }
                (secondCapture as Ref.IntRef).element = (match as MatcherMatch).range.last + 1
                // Each match produces an empty string as this lambda's result.
                return ""
            }

            20 -> {
                val change = p1 as PointerInputChange
                val gestureHandler = firstCapture as SelectionGestureHandler
                val position = change.position
                val adjustment = secondCapture as SelectionAdjustment
                val manager = gestureHandler.manager as TextFieldSelectionManager
                var consumed = false
                // The selection follows the pointer only when the manager is enabled, the text is
                // non-empty and the field state has a layout result. Only in that case is the
                // change consumed.
                if (manager.enabled && manager.value.annotatedString.text.length != 0) {
                    val fieldState = manager.state
                    if (fieldState != null && fieldState.layoutResult != null) {
                        gestureHandler.updateSelection(manager.value, position, false, adjustment)
                        consumed = true
                    }
                }
                if (consumed) change.consume()
                return Unit
            }

            21 -> {
                val menuScope = p1 as ContextMenuScope
                val manager = firstCapture as TextFieldSelectionManager
                val editable = manager.editable
                val collapsed = TextRanges.isCollapsed(manager.value.selection)
                val menuState = secondCapture as ContextMenuState
                // Items are added in a fixed order with ids 1 to 4 and action codes 0 to 3. Item 1
                // needs a non-collapsed selection and an editable field, and item 2 needs only a
                // non-collapsed selection.
                val cutEnabled = !collapsed && (editable.value as Boolean)
                ContextMenuScope.item(menuScope, MenuItemId(1), cutEnabled, MenuActionLambda(menuState, manager, 0))
                ContextMenuScope.item(menuScope, MenuItemId(2), !collapsed, MenuActionLambda(menuState, manager, 1))
                val pasteEnabled: Boolean
                if (editable.value as Boolean) {
                    val clipboardManager = manager.clipboardManager
                    if (clipboardManager != null) {
                        val primaryClipDescription: ClipDescription? =
                            (clipboardManager as PlatformClipboardManager).clipboardManager.primaryClipDescription
                        // A missing primary clip description gives false. Otherwise the item is
                        // enabled only if the clip has a text MIME type, and only for an editable
                        // field with a clipboard manager.
                        pasteEnabled = primaryClipDescription?.hasMimeType("text/*") ?: false
                    } else {
                        pasteEnabled = false
                    }
                } else {
                    pasteEnabled = false
                }
                ContextMenuScope.item(menuScope, MenuItemId(3), pasteEnabled, MenuActionLambda(menuState, manager, 2))
                // Example: with 5 characters of text, a selection of length 5 disables the last
                // item, while length 2 enables it.
                val selectAllEnabled =
                    TextRanges.length(manager.value.selection) != manager.value.annotatedString.text.length
                ContextMenuScope.item(menuScope, MenuItemId(4), selectAllEnabled, MenuActionLambda(menuState, manager, 3))
                return Unit
            }

            22 -> {
                // Places the child at (0, 0) with the node's layer block, read at placement time
                // so the current block is used.
                PlacementScope.placeWithLayer(
                    p1 as PlacementScope,
                    firstCapture as Placeable,
                    0,
                    0,
                    (secondCapture as BlockGraphicsLayerNode).layerBlock,
                    4
                )
                return Unit
            }

            23 -> {
                // Identical to the previous case, except that layerBlock comes from a
                // SimpleGraphicsLayerNode.
                PlacementScope.placeWithLayer(
                    p1 as PlacementScope,
                    firstCapture as Placeable,
                    0,
                    0,
                    (secondCapture as SimpleGraphicsLayerNode).layerBlock,
                    4
                )
                return Unit
            }

            // Temporarily points target's draw context at the incoming scope's density, layout
            // direction, canvas, size and layer, then runs the block against target.
            24 -> {
                val scope = p1 as DrawScope
                val target = firstCapture as DrawScope
                val density = scope.drawContext.density
                val layoutDirection = scope.drawContext.layoutDirection
                val canvas = scope.drawContext.canvas
                val size = scope.drawContext.size
                val graphicsLayer = scope.drawContext.graphicsLayer as GraphicsLayer?
                val block = secondCapture as DrawLambda
                // All five previous values are read before any assignment. Reading them after
                // would capture the new values and lose the originals.
                val previousDensity = target.drawContext.density
                val previousLayoutDirection = target.drawContext.layoutDirection
                val previousCanvas = target.drawContext.canvas
                val previousSize = target.drawContext.size
                val previousGraphicsLayer = target.drawContext.graphicsLayer as GraphicsLayer?
                val context = target.drawContext
                context.density = density
                context.layoutDirection = layoutDirection
                context.canvas = canvas
                context.size = size
                context.graphicsLayer = graphicsLayer
                // The canvas save happens before the block, and the finally restores the canvas
                // and all five context values. Even if the block throws, target is left as it was
                // and canvas state does not leak.
                canvas.save()
                try {
                    block.invoke(target)
                } finally {
                    canvas.restore()
                    val restoredContext = target.drawContext
                    restoredContext.density = previousDensity
                    restoredContext.layoutDirection = previousLayoutDirection
                    restoredContext.canvas = previousCanvas
                    restoredContext.size = previousSize
                    restoredContext.graphicsLayer = previousGraphicsLayer
                }
                return Unit
            }

            25 -> {
                val record = p1 as SeriesRecord
                val metadata = record.header.metadata
                // firstCapture extracts the samples from the record. The result keeps the record's
                // metadata but only the samples inside the filter's range.
                val samples = (firstCapture as (Any?) -> Any?).invoke(record) as Iterable<*>
                val filter = secondCapture as TimeRangeFilter
                val list = ArrayList<Any?>()
                for (item in samples) {
                    val sample = item as Sample
                    // The offset comes from the record, so every sample of one record is compared
                    // using the same zone offset.
                    val offset: ZoneOffset = record.startZoneOffset
                    val time: Instant = sample.time
                    val localStartTime: LocalDateTime? = filter.localStartTime
                    if (localStartTime == null) {
                        val startTime: Instant? = filter.startTime
                        // && binds tighter than ||, so a sample is dropped if it is before a set
                        // startTime or at or after endTime. Example: with endTime 10:00, a sample
                        // at 10:00 is dropped.
                        if (startTime != null && time.isBefore(startTime) || !time.isBefore(filter.endTime)) {
                            continue
                        }
                    } else {
                        val localEndTime: LocalDateTime? = filter.localEndTime
                        // With a local start time, both local bounds are converted using the
                        // record's offset. The start is inclusive, and the optional end is
                        // exclusive.
                        if (time.isBefore(TimeConversions.toInstant(localStartTime, offset)) ||
                            localEndTime != null && !time.isBefore(TimeConversions.toInstant(localEndTime, offset))
                        ) {
                            continue
                        }
                    }
                    list.add(item)
                }
                return FilteredRecord(metadata, list)
            }

            26 -> {
                val layerScope = p1 as GraphicsLayerScope
                val sheetOffset = (firstCapture as SheetState).anchoredDraggableState.offsetState.floatValue
                val reusableScope = layerScope as ReusableGraphicsLayerScope
                val sheetHeight = SizePacking.height(reusableScope.size)
                // Skips NaN values and a zero height, so the pivot below is always finite.
                if (!sheetOffset.isNaN() && !sheetHeight.isNaN() && sheetHeight != 0.0f) {
                    val progress = ((secondCapture as Animatable).value as Number).toFloat()
                    reusableScope.scaleX = PredictiveBack.scaleX(progress, layerScope)
                    reusableScope.scaleY = PredictiveBack.scaleY(progress, layerScope)
                    // The vertical pivot fraction is (offset + height) / height. Example: offset
                    // 200 and height 800 give 1.25, a pivot below the layer's bottom edge.
                    reusableScope.transformOrigin =
                        TransformOrigins.pack(0.5f, (sheetOffset + sheetHeight) / sheetHeight)
                }
                return Unit
            }

            27 -> {
                val receiver = p1 as SemanticsReceiver
                // Sets traversal index 1, uses firstCapture as the content description, and adds
                // an onClick accessibility action with a null label that wraps secondCapture.
                SemanticsProps.setTraversalIndex(receiver, 1.0f)
                SemanticsProps.setContentDescription(receiver, firstCapture as String)
                val onClick = ClickActionLambda(2, secondCapture as () -> Any?)
                receiver.set(SemanticsActions.onClick, AccessibilityAction(null, onClick))
                return Unit
            }

            28 -> {
                val coordinates = p1 as LayoutCoordinates
                val parentSizeState = firstCapture as MutableState<Any?>
                val parent = coordinates.parentLayoutCoordinates
                // When there is no parent, 0L is stored instead of a size. Both states are written
                // on every coordinates callback.
                val parentSize = if (parent != null) SizeConversions.toIntPair(parent.size) else 0L
                parentSizeState.value = IntPair(parentSize)
                val positionState = secondCapture as MutableState<Any?>
                // The position published is the top-left of these coordinates' bounds in window
                // space.
                val topLeft = LayoutCoordinatesUtils.boundsInWindow(coordinates).topLeft
                positionState.value = Offset(topLeft)
                return Unit
            }

            else -> {
                // Draws in layers: a base-colored circle under the content, then the content, then
                // a selector-colored circle over it. After that come a line from the canvas
                // center, a center dot, and a content-colored circle on top.
                val drawScope = p1 as ContentDrawScope
                val dialState = firstCapture as DialState
                // selectorPosition packs two floats into a Long: the high 32 bits hold x and the
                // low 32 bits hold y, each recovered with Float.fromBits. It is called once for
                // each half.
                val selectorX = Float.fromBits((DialMath.selectorPosition(dialState) shr 32).toInt())
                val layoutScope = drawScope as LayoutNodeDrawScope
                val selectorCenter = OffsetPacking.pack(
                    layoutScope.toPx(selectorX),
                    layoutScope.toPx(Float.fromBits((DialMath.selectorPosition(dialState) and 0xffffffffL).toInt()))
                )
                val handleSize = layoutScope.toPx(ClockDialTokens.selectorHandleSize)
                val divisor = 2f
                // The selector radius is half the handle size in pixels, and every selector circle
                // below uses it.
                val selectorRadius = handleSize / divisor
                val colors = secondCapture as DialColors
                val selectorColor = colors.selectorColor
                DrawScope.drawCircle(layoutScope, ColorDefaults.baseColor, selectorRadius, selectorCenter, null, 0, 56)
                layoutScope.drawContent()
                DrawScope.drawCircle(layoutScope, selectorColor, selectorRadius, selectorCenter, null, 11, 56)
                val trackWidth = layoutScope.toPx(ClockDialTokens.selectorTrackWidth)
                // lineEnd is selectorCenter plus the cosine and sine of currentAngle times the
                // radius. Example: angle 0 with radius 20 px puts it 20 px to the right of the
                // selector center.
                val lineEnd = Offset.offsetBy(
                    selectorCenter,
                    OffsetPacking.pack(
                        Math.cos((dialState.currentAngle.value as Number).toFloat().toDouble()).toFloat() * selectorRadius,
                        Math.sin((dialState.currentAngle.value as Number).toFloat().toDouble()).toFloat() * selectorRadius
                    )
                )
                val canvasScope = layoutScope.canvasDrawScope
                DrawScope.drawLine(
                    layoutScope,
                    selectorColor,
                    SizeMath.center(canvasScope.size),
                    lineEnd,
                    trackWidth,
                    null,
                    240
                )
                // The center dot's radius is half the center-size token, and it is drawn at the
                // canvas center where the line starts.
                DrawScope.drawCircle(
                    layoutScope,
                    selectorColor,
                    layoutScope.toPx(ClockDialTokens.selectorCenterSize) / divisor,
                    SizeMath.center(canvasScope.size),
                    null,
                    0,
                    120
                )
                // Drawn last, so this circle sits above the content, the line and the dot.
                DrawScope.drawCircle(layoutScope, colors.dialContentColor, selectorRadius, selectorCenter, null, 4, 56)
                return Unit
            }
        }
    }
}
