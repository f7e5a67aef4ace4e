/*
 * Packs many unrelated jobs into one class: each constructor fixes an integer kind and fills the
 * shared slots first, second and number with that kind's data. The slots mean different things per
 * kind. In the chunk list (kind 3), first holds the chunks, number holds the running total size
 * and second caches the last chunk found. In the windowed copy (kind 4), second holds the elements
 * and number holds the first index. Methods read the slots through unchecked casts, so a member
 * used on the wrong kind throws or reads unrelated data. toString switches on kind to render a
 * path, an HTTP status line or a score summary.
 */
package app.games

import android.content.res.TypedArray
import android.util.Log
import android.util.SparseArray
import android.widget.ImageView
import com.google.android.gms.common.data.DataHolder

/**
 * Multi-purpose holder: [kind] is fixed by the constructor used, and only the members
 * belonging to that kind are meant to be called on an instance.
 */
class GamesAdapter(val kind: Int) : f1.d0_2, bb.c_2 {

    var first: Any? = null
    /**
     * Kind 3 keeps its total size here, kind 4 its window start, kind 9 and kind 10 a status code,
     * and the tag constructor the lowest loggable level. updateLayout tests it for 2 and sets it
     * to 3.
     */
    var number: Int = 0
    var second: Any? = null

    constructor(segments: String, reason: Array<String>) : this(0) {
        // The reasons become a prefix such as "[a,b] " for ["a","b"]. The comma test uses the
        // builder's length, which passes 1 once any text follows the opening bracket.
        second = if (reason.isEmpty()) {
            ""
        } else {
            buildString {
                append('[')
                for (part in reason) {
                    if (length > 1) {
                        append(",")
                    }
                    append(part)
                }
                append("] ")
            }
        }
        first = segments
        if (segments.length > 23) {
            throw IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", segments, 23))
        }
        // Lowest log level from 2 to 7 that is enabled for the tag, 8 if none is.
        var threshold = 2
        while (threshold <= 7 && !Log.isLoggable(segments, threshold)) {
            threshold++
        }
        // Example: if levels 2 and 3 are disabled and 4 is enabled, the loop stops at 4 and number
        // becomes 4.
        number = threshold
    }

    constructor(version: kg.v_2, statusCode: Int, value: String) : this(9) {
        second = version
        number = statusCode
        first = value
    }

    /**
     * Row 0 also puts the player id into first. Each row whose hasResult is true becomes a qa.d_2
     * built from its raw score, formatted score, score tag and newBest flag. That object is stored
     * under the row's timeSpan value. A row without a result leaves its span absent, and toString
     * then prints that span as null.
     */
    constructor(dataHolder: DataHolder) : this(10) {
        number = dataHolder.S
        val parentSize = dataHolder.R
        second = SparseArray<qa.d_2>()
        val childRequirementList = dataHolder.V
        x9.s_2.b(childRequirementList == 3)
        for (state in 0 until childRequirementList) {
            val outHandle = dataHolder.r0(state)
            if (state == 0) {
                dataHolder.q0("leaderboardId", 0, outHandle)
                val baseLineOffset = dataHolder.q0("playerId", 0, outHandle)
                first = baseLineOffset
            }
            if (dataHolder.p0("hasResult", state, outHandle)) {
                dataHolder.s0(state, "rawScore")
                val popup = parentSize[outHandle].getLong(state, dataHolder.Q.getInt("rawScore"))
                val buffer = dataHolder.q0("formattedScore", state, outHandle)
                val bufferSizes = dataHolder.q0("scoreTag", state, outHandle)
                val newBest = dataHolder.p0("newBest", state, outHandle)
                val boundaries = qa.d_2(popup, buffer, bufferSizes, newBest)
                @Suppress("UNCHECKED_CAST")
                val highestScore = second as SparseArray<qa.d_2>
                dataHolder.s0(state, "timeSpan")
                highestScore.put(parentSize[outHandle].getInt(state, dataHolder.Q.getInt("timeSpan")), boundaries)
            }
        }
    }

    constructor(caller: xa.l_2, backgroundFuture: bb.g_2, pid: Int) : this(12) {
        first = caller
        second = backgroundFuture
        number = pid
    }

    constructor(relation: Int, primaryChampionshipWins: String, categoryHint: ArrayList<*>) : this(11) {
        number = relation
        first = primaryChampionshipWins
        second = categoryHint
    }

    constructor(errorMode: c3.y_2) : this(1) {
        second = errorMode
        number = 1
    }

    /**
     * Copies a window of the source chunk list. The start is winKind.O, and the end is winKind.P
     * clamped to the list's last index. Example: O = 3, P = 10 and size 8 give an end of 7, a
     * 5-slot array and number 3. O = 9 on the same list gives an end of 7, which is below 9, so
     * the window is empty.
     */
    constructor(winKind: oc.j_2, value: a.a_2) : this(4) {
        val eventFormatter = value.z()
        val events = winKind.O
        if (events < 0) {
            throw IllegalStateException("negative nearestRange.first")
        }
        val _events = winKind.P
        val eventDurationForReminder = minOf(_events, eventFormatter.number - 1)
        if (eventDurationForReminder < events) {
            first = t0.d0_2.a
            second = arrayOfNulls<Any>(0)
            number = 0
        } else {
            val size = eventDurationForReminder - events + 1
            second = arrayOfNulls<Any?>(size)
            number = events
            val minusSeconds = t0.w_2<Any?>(size)
            val enqueuer = f1.y0_2(events, eventDurationForReminder, minusSeconds, this)
            val offsetFromLocal = eventFormatter.first as z1.d_2
            eventFormatter.checkIndex(events)
            eventFormatter.checkIndex(eventDurationForReminder)
            if (eventDurationForReminder < events) {
                throw IllegalArgumentException("toIndex ($eventDurationForReminder) should be not smaller than fromIndex ($events)")
            }
            // Starts at the chunk that holds the window start, using the same lookup findChunk
            // uses. It hands chunks to enqueuer while the running offset, which begins at that
            // chunk's start and grows by each chunk's size, stays within the end index.
            var rangeStart = sg.l_2.e(events, offsetFromLocal)
            var rangeEnd = (offsetFromLocal.O[rangeStart] as f1.h_2).a
            while (rangeEnd <= eventDurationForReminder) {
                val forced = offsetFromLocal.O[rangeStart] as f1.h_2
                enqueuer.invoke(forced)
                rangeEnd += forced.b
                rangeStart++
            }
            first = minusSeconds
        }
    }

    constructor(eventOffset: j3.s2_2) : this(8) {
        first = eventOffset
    }

    constructor(icon: ImageView) : this(7) {
        number = 0
        first = icon
    }

    constructor() : this(3) {
        first = z1.d_2(arrayOfNulls<f1.h_2>(16))
    }

    /**
     * Looks up needle in the map built by the kind-4 constructor and returns the int stored for
     * it, or -1 when c reports a negative position.
     */
    override fun a(needle: Any?): Int {
        @Suppress("UNCHECKED_CAST")
        val preliminaryBounds = first as t0.w_2<Any?>
        val bounds = preliminaryBounds.c(needle)
        return if (bounds >= 0) preliminaryBounds.c[bounds] else -1
    }

    /**
     * Handles completion for kind 12. On failure it logs a warning when level 5 is loggable, then
     * reports through d with a null result. A canceled resolution takes the same d path. Only a
     * successful resolution wraps the returned intent with the request code and passes it to c.
     */
    override fun b(result: bb.m_2) {
        val implementation = first as xa.l_2
        val successRequest = second as bb.g_2
        val requestCode = number
        if (!result.f()) {
            val braintreeException = result.d()
            xa.s_2.c(braintreeException)
            val logTag = xa.s_2.i("GamesApiManager")
            if (Log.isLoggable(xa.s_2.a.O as String, 5)) {
                Log.w(logTag, "Resolution failed", braintreeException)
            }
            implementation.d(successRequest, requestCode, null, false, true)
            return
        }
        val resolutionResult = result.e() as pa.a_2
        val successCode = resolutionResult.a
        if (successCode) {
            xa.s_2.d("GamesApiManager", "Resolution successful")
            val intent = resolutionResult.b
            val scope = xa.g0_2(intent)
            implementation.c(successRequest, xa.d0_2(requestCode, scope))
        } else {
            xa.s_2.d("GamesApiManager", "Resolution attempt was canceled")
            implementation.d(successRequest, requestCode, null, false, true)
        }
    }

    /**
     * Appends content as a chunk that starts at the current total. Example: after sizes 3 and 5,
     * the chunks cover 0 to 2 and 3 to 7, and number is 8. A size of 0 adds nothing, and a
     * negative size throws.
     */
    fun appendChunk(size: Int, content: f1.u_2) {
        if (size < 0) throw IllegalArgumentException(s.s_2.c(size, "size should be >=0, but was ").toString())
        if (size == 0) return
        val interval = f1.h_2(number, size, content)
        number += size
        (first as z1.d_2).b(interval)
    }

    /**
     * Does nothing when the view has no drawable. A null second skips only the tint step, not the
     * l.i0_2.a call.
     */
    fun applyTint() {
        val interactions = first as ImageView
        val barrierFlow = interactions.drawable
        if (barrierFlow != null) {
            l.i0_2.a(barrierFlow)
        }
        if (barrierFlow != null) {
            val intValues = second as kg.i?
            if (intValues != null) {
                l.p_2.c(barrierFlow, intValues, interactions.drawableState)
            }
        }
    }

    /**
     * Valid indices run from 0 to number - 1. With number 8, index 8 throws
     * IndexOutOfBoundsException.
     */
    fun checkIndex(index: Int) {
        if (index !in 0 until number) {
            throw IndexOutOfBoundsException(i8.a_2.j("Index ", index, ", size ").append(number).toString())
        }
    }

    /**
     * If any entry in the event's list reports b(), the event is forwarded with true, but only
     * when number is 2. number is then set to 3 and the method returns. Otherwise the event is
     * forwarded with false. When number is 2, a() also runs on every entry, and event.b's P is set
     * to the opposite of state.c. first must already hold the coordinates, or checkNotNull throws
     * IllegalStateException.
     */
    fun updateLayout(event: c3.g_2) {
        val state = second as c3.y_2
        val childRequirement = event.a as List<*>
        val size = childRequirement.size
        var i = 0
        while (i < size) {
            if ((childRequirement[i] as c3.r_2).b()) {
                if (number == 2) {
                    val textLayoutResult = checkNotNull(first as g3.p_2?) { "layoutCoordinates not set" }
                    c3.p_2.g(
                        event,
                        textLayoutResult.a0(0L),
                        c3.x(state, 0),
                        true
                    )
                }
                number = 3
                return
            }
            i++
        }

        val layoutCoordinates = checkNotNull(first as g3.p_2?) { "layoutCoordinates not set" }
        val newDelegates = c1.b2_2(this, 1, state)
        c3.p_2.g(event, layoutCoordinates.a0(0L), newDelegates, false)
        if (number == 2) {
            for (index in 0 until childRequirement.size) {
                (childRequirement[index] as c3.r_2).a()
            }
            event.b?.P = !state.c
        }
    }

    /**
     * Reuses the chunk cached in second when its range from start up to start + size covers the
     * index. For example, a cached chunk with start 3 and size 5 serves indices 3 to 7. Otherwise
     * it looks the chunk up and caches the result. checkIndex runs first, so an out-of-range index
     * throws before any lookup.
     */
    fun findChunk(index: Int): f1.h_2 {
        checkIndex(index)
        val cached = second as f1.h_2?
        if (cached != null) {
            val start = cached.a
            if (index in start until cached.b + start) return cached
        }
        val intervals = first as z1.d_2
        val found = intervals.O[sg.l_2.e(index, intervals)] as f1.h_2
        second = found
        return found
    }

    /**
     * Maps an absolute index onto the kind-4 window. With number 3 and 5 slots, index 5 reads slot
     * 2, while index 2 or 8 returns null instead of throwing.
     */
    fun getElement(index: Int): Any? {
        @Suppress("UNCHECKED_CAST")
        val items = second as Array<Any?>
        val subsquenceCount = index - number
        if (subsquenceCount >= 0) {
            if (subsquenceCount <= items.size - 1) {
                return items[subsquenceCount]
            }
        }
        return null
    }

    /** Path of the current position, such as `$.field[0]['key']`. */
    fun buildPath(): String {
        val url = StringBuilder()
        url.append('$')

        // number is the deepest open level, so levels 0 through number are all printed. A cg.g_2
        // of kind cg.n_2.l prints its index in brackets, unless the index is -1. Any other cg.g_2
        // prints .name through h(), only when its index is 0 or more.
        val version = number
        for (position in 0 until version + 1) {
            @Suppress("UNCHECKED_CAST")
            val value = (first as Array<Any?>)[position]
            if (value is cg.g_2) {
                if (value.c() == cg.n_2.l) {
                    if ((second as IntArray)[position] != -1) {
                        url.append("[")
                        url.append((second as IntArray)[position])
                        url.append("]")
                    }
                } else {
                    val value2 = (second as IntArray)[position]
                    if (value2 >= 0) {
                        url.append(".")
                        url.append(value.h(value2))
                    }
                }
            } else if (value !== gg.x.a) {
                url.append("['")
                url.append(value)
                url.append("']")
            }
        }
        return url.toString()
    }

    /**
     * A missing drawable is loaded from resource index 1 when that index holds an id. Index 2 sets
     * the tint list, and index 3 sets the tint mode. A() is in finally, so it runs even when a
     * read throws.
     */
    fun applyAttributes(defStyleAttr: Int) {
        val array = first as ImageView
        val context = array.context
        val iArray = h.a_2.e
        val styledAttrs = androidx.lifecycle.a1_2.x(context, null, iArray, defStyleAttr)
        val color = styledAttrs.Q as TypedArray
        u4.z_2.a(array, array.context, iArray, null, styledAttrs.Q as TypedArray, defStyleAttr)
        try {
            var color3 = array.drawable
            if (color3 == null) {
                val id = color.getResourceId(1, -1)
                if (id != -1) {
                    color3 = a.a_2.u(array.context, id)
                    if (color3 != null) {
                        array.setImageDrawable(color3)
                    }
                }
            }
            if (color3 != null) {
                l.i0_2.a(color3)
            }
            if (color.hasValue(2)) {
                array.imageTintList = styledAttrs.m(2)
            }
            if (color.hasValue(3)) {
                array.imageTintMode = l.i0_2.b(color.getInt(3, -1), null)
            }
        } finally {
            styledAttrs.A()
        }
    }

    override fun toString(): String {
        when (kind) {
            5 -> {
                return buildPath()
            }
            9 -> {
                val list = StringBuilder()
                // Only HTTP_1_0 prints as HTTP/1.0, and every other version prints as HTTP/1.1.
                // Example: status 404 with "Not Found" gives "HTTP/1.1 404 Not Found".
                if ((second as kg.v_2) === kg.v_2.HTTP_1_0) {
                    list.append("HTTP/1.0")
                } else list.append("HTTP/1.1")
                list.append(' ')
                list.append(number)
                list.append(' ')
                list.append(first as String?)
                return list.toString()
            }
            10 -> {
                val pageStart = s.r0_2(this)
                pageStart.j("PlayerId", first as String?)
                pageStart.j("StatusCode", number)
                // Spans 0 to 2 are always printed in order, whether or not the holder produced a
                // row for each.
                for (category in 0..2) {
                    val fillCategory = (second as SparseArray<*>).get(category) as qa.d_2?
                    val span = when (category) {
                        0 -> "DAILY"
                        1 -> "WEEKLY"
                        2 -> "ALL_TIME"
                        else -> throw IllegalArgumentException(s.s_2.c(category, "Unknown time span "))
                    }
                    pageStart.j("TimesSpan", span)
                    pageStart.j("Result", if (fillCategory == null) "null" else fillCategory.toString())
                }
                return pageStart.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }
}
