/*
 * Drives owner through a suspend body. Case 0 calls owner.reset(), then parks a cancellable
 * continuation in owner.continuation with owner.delay set to 20, and finishes when that
 * continuation is resumed. Any other caseIndex passes a fresh case-0 instance and 5000L to
 * ef.d0_2.H.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import c3.CancelHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CancellableContinuationImpl

// caseIndex 0 parks the owner's continuation; any other index runs case 0 under a 5 second timeout.
public class ResetDelayJob(
    val owner: LayoutNodeSetter,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first run and 1 after the single suspension.
     */
    var label: Int = 0

    /**
     * Every nonzero caseIndex becomes 1 in the copy; both nonzero values run the same branch.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> ResetDelayJob(owner, completion as Continuation<Any?>, 0)
            else -> ResetDelayJob(owner, completion as Continuation<Any?>, 1)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return when (caseIndex) {
            0 -> (create(scope, completion as Continuation<*>) as ResetDelayJob).invokeSuspend(Result.success(Unit))
            else -> (create(scope, completion as Continuation<*>) as ResetDelayJob).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> when {
                label != 0 -> {
                    if (label != 1) throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    result.throwOnFailure()
                }
                else -> {
                    result.throwOnFailure()
                    owner.reset()
                    val target = owner
                    label = 1
                    // Mode 1 makes the continuation cancellable; it must be initialised before it
                    // is stored or observed.
                    val cont = CancellableContinuationImpl<Unit>(intercepted(), 1)
                    cont.initCancellability()
                    // delay and continuation are written together under owner.lock, so the two
                    // values always change as a pair.
                    synchronized(target.lock) {
                        target.delay = 20
                        target.continuation = cont
                    }
                    // Registered after the continuation is stored; getResult then returns either
                    // the suspension marker or an already delivered result.
                    cont.invokeOnCancellation(CancelHandler(6, target))
                    if (cont.getResult() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            else -> when {
                label != 0 -> {
                    if (label != 1) throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    result.throwOnFailure()
                }
                else -> {
                    result.throwOnFailure()
                    label = 1
                    // The case-0 instance is created without a completion, since ef.d0_2.H
                    // supplies one when it starts the block.
                    if (ef.d0_2.H(5000L, ResetDelayJob(owner, null, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
        }
        return Unit
    }
}
