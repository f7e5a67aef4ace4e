package work.support

import android.util.Log
import parse.FailureMessage
import text.StringBuilders
import values.IndexedValues
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A class that wraps [Log] and places restrictions on the "debug level" that gets
 * written to the log: a message is written when its priority is at least [debugLevel].
 *
 * The same number also serves as the digit count in [describe] and as the index
 * read by [getValue].
 */
class WorkLogger constructor(
    private val debugLevel: Int,
    private val kind: Int
) : ReadOnlyProperty<IndexedValues, Any?>, FailureMessage {
    fun debug(tag: String, message: String, vararg args: Throwable) {
        // Log.DEBUG is 3 and Log.ERROR is 6, so the default level writes all four kinds, while a
        // level of Log.ERROR writes only error. Only the first throwable is logged.
        if (debugLevel <= Log.DEBUG) {
            if (args.size >= 1) Log.d(tag, message, args[0])
            else Log.d(tag, message)
        }
    }

    fun info(tag: String, message: String, vararg args: Throwable) {
        if (debugLevel <= Log.INFO) {
            if (args.size >= 1) Log.i(tag, message, args[0])
            else Log.i(tag, message)
        }
    }

    fun warn(tag: String, message: String, vararg args: Throwable) {
        if (debugLevel <= Log.WARN) {
            if (args.size >= 1) Log.w(tag, message, args[0])
            else Log.w(tag, message)
        }
    }

    fun error(tag: String, message: String, vararg args: Throwable) {
        if (debugLevel <= Log.ERROR) {
            if (args.size >= 1) Log.e(tag, message, args[0])
            else Log.e(tag, message)
        }
    }

    override fun describe(): String = when (kind) {
        // Kind 2 reads "expected at least", any other kind "expected at most", with debugLevel as
        // the count.
        2 -> StringBuilders.appendAndBuild(StringBuilder("expected at least "), debugLevel, " digits")
        else -> StringBuilders.appendAndBuild(StringBuilder("expected at most "), debugLevel, " digits")
    }

    override fun getValue(thisRef: IndexedValues, property: KProperty<*>): Any? {
        return thisRef.values[debugLevel]
    }

    companion object {
        private var sInstance: WorkLogger? = null

        val instance: WorkLogger
            /**
             * Synchronized so concurrent first calls create a single instance.
             */
            @Synchronized
            get() {
                if (sInstance == null) {
                    sInstance = WorkLogger(Log.DEBUG, 0)
                }
                return sInstance!!
            }

        fun tag(tag: String): String {
            val tagLen = tag.length
            val builder = StringBuilder(23).append("WM-")
            // At most 20 tag characters follow "WM-", so results stay within 23 characters; a
            // 25-character tag loses its last five.
            if (tagLen >= 20) {
                builder.append((tag.substring(0, 20)))
            } else {
                builder.append(tag)
            }
            return builder.toString()
        }
    }
}
