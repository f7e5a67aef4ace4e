/*
 * Fails every invocation with IllegalStateException saying the LocalLifecycleOwner composition
 * local is not present.
 */
package compose.lifecycle

import functions.ActionSupplier
import kotlin.jvm.internal.Lambda

object LocalLifecycleOwnerDefault : Lambda<Nothing>(0), ActionSupplier {
    override fun invoke(): Nothing {
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
