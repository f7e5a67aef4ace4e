package util.concurrent

import concurrent.ExecutableFuture
import helpers.FutureValues
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FutureCallbackRunnable<T>(
    private val future: ExecutableFuture<T>,
    private val cont: CancellableContinuation<T>,
    private val kind: Int
) : Runnable {
     /**
      * Exceptions other than ExecutionException escape run and leave the continuation unresumed.
      */
     override fun run() {
         // A cancelled future cancels the continuation without reading a value.
         if (future.isCancelled) {
             cont.cancel()
         } else {
             try {
                 // Both kinds read the completed value, each through its own helper.
                 cont.resume(if (kind == 0) FutureResults.valueOf(future) else FutureValues.getValue(future))
             } catch (e: ExecutionException) {
                 // ExecutionException should always be wrapping a cause; a missing one throws here
                 // instead of reaching the continuation.
                 cont.resumeWithException(e.cause!!)
             }
         }
     }
 }
