package app.layout

import callbacks.ClickHandler
import kotlin.jvm.internal.Lambda

// Single-argument lambdas: case 0 returns Unit, case 2 restores a ListState from an index/offset pair, the rest return null
class SimpleLambdaFactory(arity: Int, val caseIndex: Int) : Lambda<Any?>(arity), ClickHandler {
    companion object {
        val DISCARD_ARG = SimpleLambdaFactory(1, 0)
        val RETURN_NULL = SimpleLambdaFactory(1, 1)
        /**
         * INT_PAIR needs a list of at least two numbers, in index and then offset order. This
         * matches what PairSizeCombiner writes.
         */
        val INT_PAIR = SimpleLambdaFactory(1, 2)
    }

    override fun invoke(arg: Any?): Any? = when(caseIndex) {
        0 -> Unit
        2 -> {
            // A shorter list throws IndexOutOfBoundsException, and entries that are not numbers
            // throw ClassCastException.
            val pair = arg as List<*>
            ListState((pair[0] as Number).toInt(), (pair[1] as Number).toInt())
        }
        else -> null
    }
}
