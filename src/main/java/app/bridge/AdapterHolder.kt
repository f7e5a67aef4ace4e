/*
 * Wraps one delegate object, target, behind many callback, provider and visitor interfaces, and
 * uses kind, a number fixed at construction, to choose a branch where a method serves more than
 * one target type. The secondary constructors pair a kind with a freshly built target, and
 * createTarget fills the target for the constructor that takes only a kind. Each method casts
 * target to the one type it works on, so a holder serves only the methods that match its target,
 * and a mismatched call fails at the cast. Methods sharing a target type form groups: JPEG
 * packets, a string-keyed value map, shared-preference strings, pointer-node child vectors, list
 * and pager scrolling, cascading menu hover, a connection pool, a lock and a parcel writer.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Parcel
import android.os.SystemClock
import android.util.Size
import android.view.MenuItem
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.lifecycle.a1_2
import androidx.work.impl.WorkDatabase
import appctx.ContextHolder
import camera.ZoomControlImpl
import cameraimpl.QuirkSet
import capture.PacketRequest
import charsets.TextCharsets
import charstream.CharSource
import charstream.StreamCharReader
import codec.CodecFailedException
import compat.CharacteristicsCompat
import connection.ConnectionPoolImpl
import connection.PooledConnection
import constants.ClassLiteral
import consumers.ValueConsumer
import coordinates.NodeCoordinates
import core.CaptureFailedException
import core.ImageFrame
import exifinterface.ExifReader
import futures.AsyncTransform
import futures.FutureUtils
import helpers.ExifData
import helpers.LazyValues
import helpers.TransformGeometry
import imageutil.YuvEncoder
import injection.InstanceProvider
import inputchanges.PointerChangeMap
import jpeg.JpegQuirkHolder
import layoutnode.Remeasurement
import lazylayout.NearestRangeState
import lazylist.ListItemInfo
import lazylist.ListScrollState
import listutil.ListSupport
import locking.Lockable
import mapping.Mapper
import menu.CascadingInfo
import menu.CascadingPopup
import menu.HoverEnterRunnable
import menu.MenuCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.SubMenuModel
import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor
import names.ClassIdentifier
import names.SimpleName
import netutil.SocketUtils
import options.RequestOptionsBuilder
import pager.PageInfo
import pager.PagerMeasureResult
import pager.PagerStateImpl
import pending.FutureValue
import persistence.SchemaHelper
import pointer.PointerNode
import pointerevents.InternalPointerEvent
import popup.MenuPopupWrapper
import prefs.PreferenceEntry
import processing.ImagePacket
import providers.ValueProvider
import provision.ObjectSupplier
import reflection.ArrayArgumentCollector
import runtime.Capability
import scheduling.SchedulerConfig
import scopes.ScopeImpl
import shortcuts.ShortcutChanges
import snapshot.FloatStateHolder
import snapshot.IntStateHolder
import tasks.TaskRunner
import timing.TimeSource
import units.TextUnitBits
import units.TextUnitTypeOps
import vectors.ObjectVector
import widget.ActionMenuHost
import widget.MenuHoverListener
import widget.OverflowPresenter
import widget.PresenterCallback
import workdata.WorkData
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

/**
 * kind is tested against 4, 8 and 23 in the branching methods; target may be null, as it is for
 * kind 12, and then every cast of it fails.
 */
open class AdapterHolder(val kind: Int, var target: Any?) : AsyncTransform, ObjectSupplier, CharSource, MenuHoverListener, InstanceProvider, MenuCallback, PresenterCallback, Lockable, ValueConsumer, Capability, ArgumentVisitor, ZoomControlImpl {
    companion object {
        /**
         * Kinds 11, 15 and 22 get a map, a connection pool and an insertion-ordered set; kind 12
         * gets no target; any other kind gets an ObjectVector with 16 empty PointerNode slots.
         */
        private fun createTarget(kind: Int): Any? {
            return when (kind) {
                11 -> HashMap<String?, Any?>()
                12 -> null
                15 -> ConnectionPoolImpl(TaskRunner.INSTANCE)
                22 -> LinkedHashSet<Any?>()
                else -> ObjectVector(arrayOfNulls<PointerNode>(16))
            }
        }

        /**
         * Passes the packet's crop rectangle, rotation and the request's JPEG quality to the
         * encoder, then reads Exif back from the encoded bytes; a failure in either step is
         * rethrown as CaptureFailedException with the original cause kept.
         */
        @JvmStatic
        @Throws(CaptureFailedException::class)
        fun encodeYuvPacket(request: PacketRequest): ImagePacket {
            val packet = request.packet
            val image = packet.data as ImageFrame
            val cropRect = packet.cropRect
            val jpegBytes = try {
                YuvEncoder.yuvToJpeg(image, cropRect, request.jpegQuality, packet.rotationDegrees)
            } catch (e: CodecFailedException) {
                throw CaptureFailedException("Failed to encode the image to JPEG.", e)
            }
            val exif = try {
                val stream = ByteArrayInputStream(jpegBytes)
                ExifData(ExifReader(stream))
            } catch (e: IOException) {
                throw CaptureFailedException("Failed to extract Exif from YUV-generated JPEG", e)
            }
            // Size and rect use only the crop's dimensions with the origin at 0, because the
            // encoded bytes cover the crop alone. Example: crop (100, 50, 740, 530) gives size
            // 640x480, rect (0, 0, 640, 480) and a matrix shifted by (-100, -50).
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val rotationDegrees = packet.rotationDegrees
            val transform = packet.sensorToBufferTransform
            val normalizedRect = TransformGeometry.NORMALIZED_RECT
            // The encoded image starts at the crop rectangle's corner.
            val matrix = Matrix(transform)
            matrix.postTranslate((-cropRect.left).toFloat(), (-cropRect.top).toFloat())
            val captureResult = packet.captureResult
            // The rotation and capture result pass through unchanged from the input packet.
            return ImagePacket(jpegBytes, exif, 256, size, rect, rotationDegrees, matrix, captureResult)
        }
    }

    /**
     * Copies plane 0's buffer from position 0 after a rewind. When the quirk holder reports the
     * metadata quirk, the bytes are trimmed as described below; otherwise they are kept as read.
     * The other fields come from the input packet, and the format comes from the caller.
     */
    fun createJpegPacket(request: PacketRequest, format: Int): ImagePacket {
        val packet = request.packet
        val quirkHolder = target as JpegQuirkHolder
        val image = packet.data as ImageFrame
        val quirk = quirkHolder.incorrectMetadataQuirk as IncorrectJpegMetadataQuirk?
        var start = 0
        var bytes: ByteArray
        if (quirk != null) {
            val buffer = image.planes()[0].buffer()
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            buffer.rewind()
            buffer.get(bytes)
            // Walk the JPEG segments; unless they reach a start-of-scan marker,
            // keep only the data from the next start-of-image marker on.
            var soiIndex = 2
            var segmentIndex = 2
            while (true) {
                // A segment header needs four bytes: the -1 prefix byte, the marker byte and a
                // two-byte big-endian length. Adding the length plus 2 jumps to the next segment.
                // Example: bytes FF E1 00 10 at index 2 move the index to 2 + 16 + 2 = 20.
                if (segmentIndex + 4 <= capacity && bytes[segmentIndex].toInt() == -1) {
                    // On the start-of-scan marker, control falls through to the copy with start
                    // still 0, so the array is only cut at the buffer limit.
                    if (bytes[segmentIndex + 1].toInt() != -38) {
                        segmentIndex += (((bytes[segmentIndex + 2].toInt() and 0xff) shl 8) or (bytes[segmentIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // The search starts at index 2, so the pair at index 0 is never matched. If no
                    // start-of-image pair is found, start becomes -1, the outer loop exits without
                    // copying and the bytes stay whole.
                    while (true) {
                        val next = soiIndex + 1
                        if (next > capacity) {
                            start = -1
                            break
                        }
                        if (bytes[soiIndex].toInt() == -1 && bytes[next].toInt() == -40) {
                            start = soiIndex
                            break
                        }
                        soiIndex = next
                    }
                    if (start == -1) {
                        break
                    }
                }
                // The copy ends at buffer.limit(), not at the capacity used to size the array.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            val buffer = image.planes()[0].buffer()
            bytes = ByteArray(buffer.capacity())
            buffer.rewind()
            buffer.get(bytes)
        }
        val exif = packet.exif
        // Exif must be present in the input packet; requireNonNull throws NullPointerException
        // otherwise.
        Objects.requireNonNull(exif)
        val size = packet.size
        val cropRect = packet.cropRect
        val rotationDegrees = packet.rotationDegrees
        val transform = packet.sensorToBufferTransform
        val captureResult = packet.captureResult
        return ImagePacket(bytes, exif, format, size, cropRect, rotationDegrees, transform, captureResult)
    }

    /**
     * Only an array argument named "b" is collected, by an ArrayArgumentCollector built with this
     * holder and 2; any other name returns null.
     */
    override fun visitArray(name: SimpleName): ArrayArgumentVisitor? {
        if ("b" == name.asString()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    /**
     * Scalar arguments are ignored.
     */
    override fun visit(name: SimpleName?, value: Any?) {
    }

    /**
     * Stores into the target HashMap. Null becomes a null entry. Boxed primitives, String and
     * arrays of those boxed types are stored as given. The six primitive array types are copied
     * into new boxed arrays. Anything else throws IllegalArgumentException naming the key and the
     * class. Example: IntArray [1, 2] is stored as an Array<Int?> [1, 2], while a Short or a
     * CharArray is rejected.
     */
    fun putValueInMap(key: String, value: Any?) {
        val dataMap = target as HashMap<String, Any?>
        if (value == null) {
            dataMap[key] = null
            return
        }
        val valueClass = value.javaClass
        // Runtime classes are compared for equality, so only these exact classes skip the
        // conversion branch below.
        if (valueClass != Boolean::class.javaObjectType && valueClass != Byte::class.javaObjectType && valueClass != Int::class.javaObjectType
            && valueClass != Long::class.javaObjectType && valueClass != Float::class.javaObjectType && valueClass != Double::class.javaObjectType
            && valueClass != String::class.java && valueClass != Array<Boolean>::class.java && valueClass != Array<Byte>::class.java
            && valueClass != Array<Int>::class.java && valueClass != Array<Long>::class.java && valueClass != Array<Float>::class.java
            && valueClass != Array<Double>::class.java && valueClass != Array<String>::class.java
        ) {
            // Primitive arrays are stored as arrays of boxed values.
            if (valueClass == BooleanArray::class.java) {
                val values = value as BooleanArray
                val tag = WorkData.TAG
                val boxed = arrayOfNulls<Boolean>(values.size)
                for (index in values.indices) {
                    boxed[index] = values[index]
                }
                dataMap[key] = boxed
                return
            }
            if (valueClass == ByteArray::class.java) {
                val values = value as ByteArray
                val tag = WorkData.TAG
                val boxed = arrayOfNulls<Byte>(values.size)
                for (index in values.indices) {
                    boxed[index] = values[index]
                }
                dataMap[key] = boxed
                return
            }
            if (valueClass == IntArray::class.java) {
                val values = value as IntArray
                val tag = WorkData.TAG
                val boxed = arrayOfNulls<Int>(values.size)
                for (index in values.indices) {
                    boxed[index] = values[index]
                }
                dataMap[key] = boxed
                return
            }
            if (valueClass == LongArray::class.java) {
                val values = value as LongArray
                val tag = WorkData.TAG
                val boxed = arrayOfNulls<Long>(values.size)
                for (index in values.indices) {
                    boxed[index] = values[index]
                }
                dataMap[key] = boxed
                return
            }
            if (valueClass == FloatArray::class.java) {
                val values = value as FloatArray
                val tag = WorkData.TAG
                val boxed = arrayOfNulls<Float>(values.size)
                for (index in values.indices) {
                    boxed[index] = values[index]
                }
                dataMap[key] = boxed
                return
            }
            // DoubleArray is the last accepted type; any class that reaches this point and is not
            // a DoubleArray throws.
            if (valueClass != DoubleArray::class.java) {
                throw IllegalArgumentException("Key $key has invalid type $valueClass")
            }
            val values = value as DoubleArray
            val tag = WorkData.TAG
            val boxed = arrayOfNulls<Double>(values.size)
            for (index in values.indices) {
                boxed[index] = values[index]
            }
            dataMap[key] = boxed
            return
        }
        dataMap[key] = value
    }

    /**
     * Each key must be a String or its cast fails. Values go through putValueInMap one at a time,
     * so a bad value throws after the entries handled before it are already stored.
     */
    fun putAllValues(data: HashMap<*, *>) {
        data.forEach { (key, value) ->
            val stringKey = key as String
            putValueInMap(stringKey, value)
        }
    }

    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteral?) {
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background,
     * reporting no result.
     */
    fun putString2(key: String, value: String) {
        (target as SharedPreferences).edit().putString(key, value).apply()
    }

    /**
     * Delegates to the StreamCharReader set up by the InputStream constructor and returns its
     * count unchanged.
     */
    override fun read(chars: CharArray, offset: Int, length: Int): Int {
        return (target as StreamCharReader).read(chars, offset, length)
    }

    /**
     * Like putString2, the removal is committed with apply() and reports no result.
     */
    fun removeString(key: String) {
        (target as SharedPreferences).edit().remove(key).apply()
    }

    /**
     * Walks the children in order. A child whose modifier node is not attached is cancelled and
     * removed, and position is not advanced because removeAt shifts the next child into the same
     * slot. An attached child is kept and then asked to remove its own detached nodes.
     */
    fun removeDetachedNodes() {
        val children = target as ObjectVector
        var position = 0
        while (position < children.size) {
            val child = children.content[position] as PointerNode
            if (!child.modifierNode.attached) {
                child.cancel()
                children.removeAt(position)
                continue
            }
            position++
            child.removeDetachedNodes()
        }
    }

    /**
     * Kind 4 defers to the list state. Any other kind writes the pager's page index, nearest range
     * and a zero offset fraction directly, then forces a remeasure when one is registered.
     */
    fun snapToIndex(index: Int) {
        when (kind) {
            4 -> (target as ListScrollState).snapToItem(index)
            else -> {
                val state = target as PagerStateImpl
                // The numerator is always 0, so the fraction is 0f for any positive page size.
                val offsetFraction = 0.toFloat() / state.pageSizeWithSpacing()
                val position = state.scrollPosition
                (position.currentPageState as IntStateHolder).setIntValue(index)
                (position.nearestRangeState as NearestRangeState).update(index)
                (position.offsetFractionState as FloatStateHolder).setFloatValue(offsetFraction)
                position.lastKnownKey = null
                // The remeasurement may be absent, in which case only the state values change.
                val remeasurement = state.remeasurementState.value as Remeasurement?
                remeasurement?.forceRemeasure()
            }
        }
    }

    override fun onCaptureResult(result: TotalCaptureResult?) {
    }

    /**
     * Runs the target Mapper on the caller's thread and wraps its result with
     * FutureUtils.immediate. An exception from transform is thrown by apply itself, because
     * transform runs before any future exists.
     */
    @Throws(Exception::class)
    override fun apply(input: Any?): FutureValue {
        return FutureUtils.immediate((target as Mapper).transform(input))
    }

    /**
     * For a submenu, the root of its parent menu is closed first with false passed to close. The
     * presenter's callback, if set, is then told, with the original arguments.
     */
    override fun onMenuClosed(menu: MenuModel?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as OverflowPresenter).callback
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing)
        }
    }

    override fun addRequestOption(builder: RequestOptionsBuilder?) {
    }

    /**
     * A missing or non-Float value yields 1.0f, and a value below 1.0f is raised to 1.0f;
     * otherwise the reported value is returned. Example: 0.5 gives 1.0 and 4.0 gives 4.0. The let
     * runs on the Boolean whether or not the value is null, and it ignores that Boolean.
     */
    override fun getMaxZoom(): Float {
        val characteristics = target as CharacteristicsCompat
        val maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        return (maxZoom != null).let {
            val zoom = maxZoom as? Float
            if (zoom == null || !(zoom < 1.0f)) zoom else 1.0f
        } ?: 1.0f
    }

    /**
     * Applies the four change sets in a fixed order: remove, add, disable, then enable. A null or
     * empty set is skipped, so the manager is never called with an empty list.
     */
    override fun applyShortcuts(info: Any?) {
        val changes = info as ShortcutChanges
        val manager = target as ShortcutManager
        if (changes.removedIds != null && !changes.removedIds.isEmpty()) {
            manager.removeDynamicShortcuts(changes.removedIds)
        }
        if (changes.addedShortcuts != null && !changes.addedShortcuts.isEmpty()) {
            manager.addDynamicShortcuts(changes.addedShortcuts)
        }
        if (changes.disabledIds != null && !changes.disabledIds.isEmpty()) {
            manager.disableShortcuts(changes.disabledIds)
        }
        if (changes.enabledIds != null && !changes.enabledIds.isEmpty()) {
            manager.enableShortcuts(changes.enabledIds)
        }
    }

    /**
     * Returns false for the presenter's own menu without consulting the callback. Otherwise it
     * returns the callback's answer, or false when no callback is set.
     */
    override fun onSubMenuOpened(menu: MenuModel?): Boolean {
        val presenter = target as OverflowPresenter
        if (menu === presenter.menu) {
            return false
        }
        val callback = presenter.callback
        if (callback != null) {
            return callback.onSubMenuOpened(menu)
        }
        return false
    }

    /**
     * Fixed at 1.0f, so getMaxZoom never returns less than the minimum.
     */
    override fun getMinZoom(): Float = 1.0f

    /**
     * Each call builds a new object. Kind 8 builds an a1_2 from the ContextHolder's context and
     * two TimeSource instances created with 3 and 2. Any other kind builds a SchemaHelper from the
     * provider's Context, the fixed schema version and a fixed name string.
     */
    override fun get(): Any {
        when (kind) {
            8 -> {
                val context = (target as ContextHolder).context as Context
                val primaryClock = TimeSource(3)
                val secondaryClock = TimeSource(2)
                return a1_2(13, context, primaryClock, secondaryClock)
            }
            else -> {
                val context = (target as ValueProvider).get() as Context
                val schemaVersion = SchemaHelper.SCHEMA_VERSION
                return SchemaHelper(schemaVersion, context, "com.google.android.datatransport.events")
            }
        }
    }

    /**
     * Clears everything pending on the popup's handler, then finds the hovered menu among the
     * showing menus by identity and returns if it is absent. Otherwise it posts a
     * HoverEnterRunnable 200 ms ahead with the menu as its token. Example: with [A, B, C] showing,
     * hovering B passes C, and hovering C passes null.
     */
    override fun onHoverEnter(menu: MenuModel?, item: MenuItemModel?) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val count = showingMenus.size
        var index = 0
        while (true) {
            if (index >= count) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as CascadingInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The runnable targets the menu shown after the hovered one, if any.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as CascadingInfo else null
        handler.postAtTime(HoverEnterRunnable(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun finish() {
    }

    /**
     * Removes only the callbacks posted with this menu as their token, so onHoverEnter's runnable
     * for it is cancelled if it has not run yet.
     */
    override fun onHoverExit(menu: MenuModel?, item: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun reset() {
    }

    override fun lock() {
        (target as ReentrantLock).lock()
    }

    /**
     * Nested annotation arguments are not visited.
     */
    override fun visitAnnotation(classId: ClassIdentifier?, name: SimpleName?): ArgumentVisitor? {
        return null
    }

    /**
     * Every child's buildCache is called, even after one reports a change, because the call sits
     * on the left of ||. The result is true if any child changed, and false for an empty vector.
     */
    fun buildCache(changes: PointerChangeMap?, coordinates: NodeCoordinates?, event: InternalPointerEvent?, inBounds: Boolean): Boolean {
        val children = target as ObjectVector
        val size = children.size
        if (size > 0) {
            val content = children.content
            var index = 0
            var changed = false
            do {
                changed = (content[index] as PointerNode).buildCache(changes, coordinates, event, inBounds) || changed
                index++
            } while (index < size)
            return changed
        }
        return false
    }

    /**
     * Returns the visible item's or page's offset when the index is visible; otherwise it
     * estimates. A list with no visible items returns 0.
     */
    fun distanceToIndex(index: Int): Float {
        when (kind) {
            4 -> {
                val layoutInfo = (target as ListScrollState).layoutInfo()
                if (!(layoutInfo.visibleItems as List<*>).isEmpty()) {
                    val items = layoutInfo.visibleItems as List<*>
                    var match: ListItemInfo? = null
                    for (position in 0 until items.size) {
                        val item = items[position] as ListItemInfo
                        if (item.index == index) {
                            match = item
                            break
                        }
                    }
                    if (match == null) {
                        // Estimate from the average visible item size.
                        var totalSize = 0
                        for (position in 0 until items.size) {
                            totalSize += (items[position] as ListItemInfo).size
                        }
                        // Integer division, so the average is truncated before the spacing is
                        // added. Example: sizes 100, 100 and 101 with spacing 8 give 301 / 3 + 8 =
                        // 108. Index 10 with first visible 2 and offset 30 then gives 8 * 108 - 30
                        // = 834.
                        val averageSize = totalSize / items.size + layoutInfo.itemSpacing
                        return ((index - firstVisibleIndex()) * averageSize).toFloat() - firstVisibleOffset()
                    }
                    return match.offset.toFloat()
                }
                return 0.0f
            }
            else -> {
                val state = target as PagerStateImpl
                val pages = state.layoutInfo().visiblePages as List<*>
                var match: PageInfo? = null
                for (position in 0 until pages.size) {
                    val page = pages[position] as PageInfo
                    if (page.index == index) {
                        match = page
                        break
                    }
                }
                val distance: Float
                if (match == null) {
                    // Page steps times page size plus spacing, minus the fraction already
                    // scrolled. Example: pages 300 wide with spacing 20, current page 2, fraction
                    // 0.25 and target 5 give 3 * 320 minus 0.25 times pageSizeWithSpacing, which
                    // is 880 if that value is 320.
                    val pageDelta = (index - state.currentPage()).toFloat()
                    val pageSize = state.pageSize()
                    distance = pageDelta * ((state.layoutInfoState.value as PagerMeasureResult).pageSpacing + pageSize) -
                        (state.scrollPosition.offsetFractionState as FloatStateHolder).floatValue() * state.pageSizeWithSpacing()
                } else {
                    distance = match.offset.toFloat()
                }
                return distance
            }
        }
    }

    fun removeChildrenWithoutPointers(event: InternalPointerEvent?) {
        val children = target as ObjectVector
        // Iterates from the end, so a removal never shifts a child that has not been checked yet.
        for (position in children.size - 1 downTo 0) {
            if ((children.content[position] as PointerNode).pointerIds.size == 0) {
                children.removeAt(position)
            }
        }
    }

    fun writeByteValue(b1: Byte) {
        (target as Parcel).writeByte(b1)
    }

    fun writeFloatValue(f: Float) {
        (target as Parcel).writeFloat(f)
    }

    // Writes a type code, then the float value when the type is not zero.
    fun writeTextUnit(value: Long) {
        // The zero type writes code 0 and no float. The two matched types write code 1 or 2
        // followed by the float. Any other non-zero type writes code 0 and still writes the float,
        // because the second check tests only for the zero type.
        val type = TextUnitBits.type(value)
        val isZeroType = TextUnitTypeOps.isSame(type, 0L)
        var typeCode = 0
        if (!isZeroType) {
            if (TextUnitTypeOps.isSame(type, 4294967296L)) {
                typeCode = 1
            } else if (TextUnitTypeOps.isSame(type, 8589934592L)) {
                typeCode = 2
            }
        }
        writeByteValue(typeCode.toByte())
        if (!TextUnitTypeOps.isSame(TextUnitBits.type(value), 0L)) {
            writeFloatValue(TextUnitBits.value(value))
        }
    }

    /**
     * Removes and closes every connection that has no calls; connections still carrying calls stay
     * in the pool. The check, removal and no-new-exchanges flag happen under the connection's
     * monitor, while the socket is closed after the monitor is released. The cleanup queue is
     * cancelled only when no connections remain.
     */
    fun evictAll() {
        val pool = target as ConnectionPoolImpl
        val iterator = pool.connections.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next() as PooledConnection
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket != null) {
                SocketUtils.closeQuietly(socket)
            }
        }
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll()
        }
    }

    override fun toString(): String {
        when (kind) {
            23 -> {
                val scope = target as ScopeImpl
                // Kind 23 appends the key set of the scope's lazily resolved members map; other
                // kinds use Any's class-and-hash form.
                return scope.toString() + ": " + (LazyValues.getValue(scope.membersLazy, ScopeImpl.PROPERTIES[0]) as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    /**
     * Used by distanceToIndex's list estimate; kind 4 reads the list's scroll position, and other
     * kinds read the pager.
     */
    fun firstVisibleIndex(): Int {
        return when (kind) {
            4 -> (target as ListScrollState).scrollPosition.indexState.intValue()
            else -> (target as PagerStateImpl).firstVisiblePage
        }
    }

    /**
     * Must follow lock() on the same thread; ReentrantLock throws IllegalMonitorStateException
     * when a thread that does not hold it unlocks.
     */
    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    fun firstVisibleOffset(): Int {
        return when (kind) {
            4 -> (target as ListScrollState).scrollPosition.offsetState.intValue()
            else -> (target as PagerStateImpl).firstVisiblePageOffset
        }
    }

    fun lastVisibleIndex(): Int {
        when (kind) {
            4 -> {
                // With no visible items, the list branch returns 0.
                val item = ListSupport.lastOrNull((target as ListScrollState).layoutInfo().visibleItems as List<*>) as ListItemInfo?
                return if (item != null) item.index else 0
            }
            else -> return (ListSupport.last((target as PagerStateImpl).layoutInfo().visiblePages as List<*>) as PageInfo).index
        }
    }

    fun getString(key: String): String? {
        val sharedPreferences = target as SharedPreferences
        // Returns null when the key is absent, so a missing key can be told apart from a stored
        // value. A key holding a non-String value makes getString throw ClassCastException.
        return if (sharedPreferences.contains(key)) sharedPreferences.getString(key, "") else null
    }

    override fun visitEnum(name: SimpleName?, enumClassId: ClassIdentifier?, enumEntryName: SimpleName?) {
    }

    // Hands out the stored id and advances the stored counter; ids outside 0..maxJobId restart the sequence.
    fun allocateJobId(maxJobId: Int): Int {
        // Synchronizes on the class object, so allocations through every holder in the process run
        // one at a time.
        synchronized(AdapterHolder::class.java) {
            val database = target as WorkDatabase
            // The read and increment run in one transaction. endTransaction in the finally block
            // commits only if setTransactionSuccessful was reached, and rolls back otherwise.
            database.beginTransaction()
            val nextIdIntValue = try {
                val nextId = database.j().M("next_job_scheduler_id")
                val storedValue = nextId?.toInt() ?: 0
                // A missing value counts as 0, and Int.MAX_VALUE wraps to 0 instead of
                // overflowing.
                val newId = if (storedValue == Int.MAX_VALUE) 0 else storedValue + 1
                database.j().O(PreferenceEntry(newId, "next_job_scheduler_id"))
                database.setTransactionSuccessful()
                storedValue
            } finally {
                database.endTransaction()
            }
            // For an out-of-range id, the counter is set to 1 and 0 is returned, so the next call
            // yields 1. Example: maxJobId 100 with 101 stored writes 102, then writes 1 and
            // returns 0.
            val acquiredId = if (nextIdIntValue >= 0 && nextIdIntValue <= maxJobId) nextIdIntValue else {
                (target as WorkDatabase).j().O(PreferenceEntry(1, "next_job_scheduler_id"))
                0
            }
            return acquiredId
        }
    }

    constructor(config: SchedulerConfig?) : this(28, AtomicInteger(0))

    constructor(quirks: QuirkSet) : this(1, JpegQuirkHolder(quirks))

    constructor(menuHost: ActionMenuHost) : this(24, MenuPopupWrapper(menuHost))

    /**
     * The target comes from createTarget for this kind.
     */
    constructor(kind: Int) : this(kind, createTarget(kind))

    /**
     * Kind 10 reads characters from the stream with the default charset.
     */
    constructor(stream: InputStream) : this(10, StreamCharReader(stream, TextCharsets.DEFAULT))
}
