package app.layout

import callbacks.ComposableLambda
import kotlin.jvm.internal.Lambda

// Saves a ListState as a list of its index and offset
class PairSizeCombiner(arity: Int) : Lambda<Any?>(arity), ComposableLambda {
    companion object {
        val PAIR_SIZE = PairSizeCombiner(2)
    }

    /**
     * The density argument is ignored. The list order, index then offset, must stay in step with
     * SimpleLambdaFactory.INT_PAIR.
     */
    override fun invoke(density: Any?, size: Any?): Any? {
        size as ListState
        return listOf(
            size.position.index.read(),
            size.position.offset.read()
        )
    }
}
