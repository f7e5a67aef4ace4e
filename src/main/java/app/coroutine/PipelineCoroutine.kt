/*
 * Runs one of ten suspend bodies, chosen by caseIndex. create copies the stored values into a
 * fresh instance bound to the new completion, and invoke starts that copy at label 0. The four
 * Any? slots captured, snapshotPolicy, secondField and thirdField hold each case's inputs.
 * fourthField usually receives the scope handed to create, and cases 4, 6 and 7 also reuse slots
 * to keep locals across a suspension. label records the resume point: each body does its setup at
 * label 0, and on resume only checks the result and finishes. Case 3 prepares values and runs a
 * nested instance built through the five-parameter constructor, which fixes caseIndex at 9.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.g2_2
import com.zaltero.android.VariantAdapter
import ef.d1_2
import hf.t0_2
import j3.q0_2
import j3.u0_2
import java.util.concurrent.atomic.AtomicReference
import app.keyboard.input.e1_2
import app.keyboard.input.l1_2
import app.keyboard.input.m0_2
import app.keyboard.input.v0_2
import app.keyboard.input.z0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import x1.n1_2
import x1.o0_2
import x1.p1
import x1.q1_2
import x1.x0_2
import z0.g1_2
import z0.p0_2
import z0.s1_2
import z0.u1_2

// Several suspend lambdas share this class; caseIndex selects the body that runs.
public class PipelineCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * First captured value in most cases; cases 4 and 6 also reuse it to keep the iterator or the
     * observer handle across a suspension.
     */
    var captured: Any? = null
    /**
     * Second captured value. Case 6 keeps its q1_2 instance here, and case 4 keeps its starting
     * value and then its result list here.
     */
    var snapshotPolicy: Any? = null
    /**
     * Set once per constructor, so create must pass it on to every copy.
     */
    val secondField: Any?
    val thirdField: Any?
    val caseIndex: Int
    /**
     * In cases 1 and 2 this is the receiver. Cases 0, 3, 5 to 8 and 9 get the scope here after
     * create, and cases 4, 6 and 7 overwrite it with state to keep across a suspension.
     */
    var fourthField: Any? = null
    /**
     * Resume point. It is 0 before the first run and is set just before each suspending call, so
     * the next invokeSuspend skips the setup. A value the body does not expect throws
     * IllegalStateException.
     */
    var label: Int = 0

    /**
     * Used by create for cases 1 and 2, which carry a stored receiver into fourthField instead of
     * taking the new scope.
     */
    constructor(
        receiver: Any?,
        field0: Any?,
        parameter: Any?,
        field2: Any?,
        scope: Any?,
        completionedWith: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completionedWith) {
        this.caseIndex = caseIndex
        this.fourthField = receiver
        this.captured = field0
        this.snapshotPolicy = parameter
        this.secondField = field2
        this.thirdField = scope
    }

    /**
     * General form for cases that take the scope later; the caller assigns fourthField after
     * building the copy.
     */
    constructor(
        field0: Any?,
        parameter: Any?,
        field2: Any?,
        scope: Any?,
        completionedWith: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completionedWith) {
        this.caseIndex = caseIndex
        this.captured = field0
        this.snapshotPolicy = parameter
        this.secondField = field2
        this.thirdField = scope
    }

    /**
     * Builds the case-9 body from the input scope, gesture block, callback and press scope that
     * case 3 prepares.
     */
    constructor(
        inputScope: c3.w_2,
        gestureBlock: Function3<*, *, *, *>,
        callback: Function1<*, *>,
        pressScope: p0_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.caseIndex = 9
        this.captured = inputScope
        this.snapshotPolicy = gestureBlock
        this.secondField = callback
        this.thirdField = pressScope
    }

    /**
     * Case 4 starts from only the item list and the result list; the starting value arrives later,
     * through create, in snapshotPolicy.
     */
    constructor(
        items: List<Any?>,
        results: ArrayList<Any?>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.caseIndex = 4
        this.secondField = items
        this.thirdField = results
    }

    /**
     * Case 6 keeps the q1_2 instance in snapshotPolicy, where the body reads it both during setup
     * and during cleanup.
     */
    constructor(
        recomposer: q1_2,
        block: p1,
        parent: x1.p0_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.caseIndex = 6
        this.snapshotPolicy = recomposer
        this.secondField = block
        this.thirdField = parent
    }

    /**
     * Each branch copies the stored slots into a new instance bound to completion. The scope
     * argument lands in fourthField, except in case 4, where it becomes the starting outcome in
     * snapshotPolicy, and in cases 1 and 2, where it is dropped in favour of the stored receiver.
     */
    public override fun create(scope: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (caseIndex) {
            0 -> {
                val copy = PipelineCoroutine(captured, snapshotPolicy, secondField, thirdField, continuation, 0)
                copy.fourthField = scope
                return copy
            }
            1 -> return PipelineCoroutine(fourthField, captured, snapshotPolicy, secondField, thirdField, continuation, 1)
            2 -> return PipelineCoroutine(fourthField, captured, snapshotPolicy, secondField, thirdField, continuation, 2)
            3, 5, 7, 8 -> {
                val copy = PipelineCoroutine(captured, snapshotPolicy, secondField, thirdField, continuation, caseIndex)
                copy.fourthField = scope
                return copy
            }
            4 -> {
                val copy = PipelineCoroutine(secondField as List<Any?>, thirdField as ArrayList<Any?>, continuation)
                copy.snapshotPolicy = scope
                return copy
            }
            6 -> {
                val copy = PipelineCoroutine(snapshotPolicy as q1_2, secondField as p1, thirdField as x1.p0_2, continuation)
                copy.fourthField = scope
                return copy
            }
            else -> {
                val copy = PipelineCoroutine(
                    captured as c3.w_2,
                    snapshotPolicy as Function3<*, *, *, *>,
                    secondField as Function1<*, *>,
                    thirdField as p0_2,
                    continuation
                )
                copy.fourthField = scope
                return copy
            }
        }
    }

    /**
     * Runs the fresh copy at once. For case 5 the copy's return value is discarded and
     * COROUTINE_SUSPENDED is reported instead; that body never returns any other value.
     */
    public override fun invoke(scope: Any?, completion: Any?): Any? {
        val copy = create(scope, completion as Continuation<*>) as PipelineCoroutine
        val outcome = copy.invokeSuspend(Result.success(Unit))
        if (caseIndex == 5) return COROUTINE_SUSPENDED
        return outcome
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            // Wraps the scope and the captured values in a SessionHandler, then calls the captured
            // block with it as receiver. The block's result becomes this coroutine's result,
            // returned either directly or on the label 1 resume.
            0 -> run {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val scope = fourthField as CoroutineScope
                val sessionHandler = SessionHandler(
                    scope,
                    snapshotPolicy as VariantAdapter,
                    secondField as CoroutineScope,
                    captured as Function2<*, *, *>,
                    thirdField as AtomicReference<*>
                )
                val block = captured as Function2<Any?, Any?, Any?>
                label = 1
                val invoked = block.invoke(sessionHandler, this)
                if (invoked !== COROUTINE_SUSPENDED) return invoked
                return COROUTINE_SUSPENDED
            }
            // Collects a flow built from captured into an adapter. m0_2.g(textFieldState) is
            // called on every exit: normal completion, failure on the first run, and failure on
            // resume.
            1 -> run {
                val textFieldState = fourthField as k1.p0_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    // A failure delivered on resume still triggers the cleanup call before it is
                    // rethrown.
                    try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        m0_2.g(textFieldState)
                        throw t
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val flow: hf.j_2 = x1.d_2.W(d1.n_2(captured as x0_2, 3))
                        val adapter = jf.j_2(textFieldState, snapshotPolicy as x3.z_2, secondField as o1.i0_2, thirdField as x3.m_2, 1)
                        label = 1
                        // If collect suspends, cleanup waits for the label 1 resume, so each path
                        // makes the call exactly once.
                        if (flow.collect(adapter, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (t: Throwable) {
                        m0_2.g(textFieldState)
                        throw t
                    }
                }
                // Reached after collection completes, either directly or after resuming.
                m0_2.g(textFieldState)
                return Unit
            }
            // Maps textValue.b through offsetMapping, turns the mapped offset into a rectangle
            // from the layout result, and passes that rectangle to target.a, the only possible
            // suspension.
            2 -> run {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    result.throwOnFailure()
                    return Unit
                }
                result.throwOnFailure()
                val target = fourthField as h1.c_2
                val textValue = captured as x3.y_2
                val layoutState: v0_2 = (snapshotPolicy as k1.p0_2).a
                val layoutResult = (secondField as l1_2).a
                val offsetMapping = thirdField as x3.s_2
                label = 1
                val offset = offsetMapping.b(r3.g0_2.d(textValue.b))
                val area: p2.d_2
                // An offset inside the text uses its own box; past the end of non-empty text the
                // previous box is used. For example, with length 5 an offset of 5 takes the box at
                // 4, and an offset of 2 takes the box at 2.
                if (offset < layoutResult.a.a.O.length) {
                    area = layoutResult.b(offset)
                } else if (offset != 0) {
                    area = layoutResult.b(offset - 1)
                } else {
                    val packed = z0_2.b(layoutState.b, layoutState.g, layoutState.h)
                    // With empty text, a rectangle one unit wide starting at 0,0 is used. Its last
                    // value is the height held as an integer in the low 32 bits of packed.
                    area = p2.d_2(0.0f, 0.0f, 1.0f, (packed and 0xffffffffL).toInt().toFloat())
                }
                if (target.a(area, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            // Builds the gesture block, callback and press scope, then runs a case-9 instance
            // through ef.d0_2.j and finishes when that call returns.
            3 -> run {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    result.throwOnFailure()
                    return Unit
                }
                result.throwOnFailure()
                val inputScope = fourthField as c3.w_2
                val gestureBlock = e1_2(captured as lf.c_2, snapshotPolicy as x0_2, secondField as b1.k_2, null)
                val callback = q0_2(thirdField as x0_2, 1)
                label = 1
                val noPress = s1_2.a
                val pressScope = p0_2(inputScope)
                val repeatedProgress = ef.d0_2.j(PipelineCoroutine(inputScope, gestureBlock, callback, pressScope, null), this)
                if (repeatedProgress === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            4 -> run {
                var outcome: Any?
                val list: MutableList<Any?>
                val iterator: Iterator<*>
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                        }
                        // On resume the iterator and the list come back from the slots where they
                        // were saved before label was set.
                        iterator = captured as Iterator<*>
                        list = snapshotPolicy as MutableList<Any?>
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    } else {
                        outcome = fourthField
                        iterator = captured as Iterator<*>
                        list = snapshotPolicy as MutableList<Any?>
                        result.throwOnFailure()
                        if (result.getOrNull() as Boolean) {
                            list.add(l5.d_2(1, null))
                            snapshotPolicy = list
                            captured = iterator
                            fourthField = null
                            label = 2
                            throw NullPointerException()
                        }
                    }
                } else {
                    result.throwOnFailure()
                    outcome = snapshotPolicy
                    val iterable = secondField as List<*>
                    list = thirdField as ArrayList<Any?>
                    iterator = iterable.iterator()
                }
                // An exhausted iterator returns the running outcome. For an empty items list this
                // is the starting value that create placed in snapshotPolicy.
                if (!iterator.hasNext()) {
                    return outcome
                }
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                // Saves the loop state into the reused slots before label 1, so a resume continues
                // with the same iterator and list.
                snapshotPolicy = list
                captured = iterator
                fourthField = outcome
                label = 1
                throw NullPointerException()
            }
            // Creates a session from host.O and publishes it through the optional callback and
            // holder.c, then hands it to host.a. Every exit that carries a failure resets holder.c
            // to null first.
            5 -> run ui@{
                val holder = secondField as m1.c_2
                val host = captured as u0_2
                val failure: Throwable = if (label == 0) {
                    result.throwOnFailure()
                    val scope = fourthField as CoroutineScope
                    val view: View = host.O
                    val platformInput = m1.p_2(view)
                    val session = m1.u_2(host.O, m1.b_2(thirdField as m1.q_2), platformInput)
                    // The extra job is launched on scope only when l1.b_2.a is true.
                    if (l1.b_2.a) {
                        ef.d0_2.x(scope, null, t_2(holder, platformInput, null, 17), 3)
                    }
                    val onSession = snapshotPolicy as Function1<Any?, Any?>?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    // Set before host.a so the session is reachable while host.a runs.
                    holder.c = session
                    try {
                        label = 1
                        // host.a's return value is not checked; once the call returns, the body
                        // reports suspension.
                        host.a(session, this)
                        return COROUTINE_SUSPENDED
                    } catch (t: Throwable) {
                        t
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                        throw androidx.datastore.preferences.protobuf.e1_2(0)
                    } catch (t: Throwable) {
                        t
                    }
                }
                // Every path that reaches this point carries a failure, so holder.c is cleared
                // before the failure is rethrown.
                holder.c = null
                throw failure
            }
            // Registers the calling job as the running job of the q1_2 instance and adds an apply
            // observer and an info entry, then runs the block. Afterwards it clears the
            // registration, calls g() on the observer handle and passes the info to o0_2.b, on
            // both success and held failure.
            6 -> run {
                val callingJob: d1_2
                val observerHandle: a0.l_2
                var failure: Throwable? = null
                if (label == 0) {
                    result.throwOnFailure()
                    callingJob = ef.d0_2.q((fourthField as CoroutineScope).coroutineContext)
                    val recomposer = snapshotPolicy as q1_2
                    // The checks and the assignment run together under recomposer.c, so two
                    // callers cannot both pass the "already running" check. A state at or before
                    // ShuttingDown in n1_2's order counts as shut down.
                    synchronized(recomposer.c) {
                        val closeCause = recomposer.e
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.s.getValue() as n1_2).compareTo(n1_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.d != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.d = callingJob
                        recomposer.t()
                    }
                    val applyObserver = g2_2(24, snapshotPolicy as q1_2)
                    h2.o_2.f(h2.m_2.Q)
                    // The observer is appended under h2.o_2.b so concurrent additions do not
                    // overwrite each other.
                    synchronized(h2.o_2.b) {
                        h2.o_2.g = h2.o_2.g + applyObserver
                    }
                    observerHandle = a0.l_2(8, applyObserver)
                    // Adds the recomposer's info to the set held in the shared state flow.
                    val info: o0_2 = (snapshotPolicy as q1_2).v
                    var flow: t0_2
                    var value: Any?
                    var updated: d2.b_2
                    // Compare-and-set loop. It reads the flow, appends info at the tail of the
                    // linked map and retries until flow.h accepts. If info is already present the
                    // value is unchanged and the loop exits.
                    do {
                        flow = q1_2.w
                        value = flow.getValue()
                        updated = value as d2.b_2
                        val endOfChain = e2.b_2.a
                        val links = updated.Q
                        if (!links.containsKey(info)) {
                            // Each key maps to a previous/next pair, with endOfChain marking both
                            // ends. From an empty set, info becomes first and last with both
                            // neighbours endOfChain. From {A}, A's next becomes info and info maps
                            // to (A, endOfChain).
                            if (updated.isEmpty()) {
                                val map = links.a(info, d2.a_2(endOfChain, endOfChain))
                                updated = d2.b_2(info, info, map)
                            } else {
                                val last = updated.P
                                val lastLinks = links.get(last) as d2.a_2
                                val map = links.a(last, d2.a_2(lastLinks.a, info)).a(info, d2.a_2(last, endOfChain))
                                updated = d2.b_2(updated.O, info, map)
                            }
                        }
                        if (value === updated) {
                            break
                        }
                        // A null current value is replaced by jf.c_2.b before the compare-and-set.
                        val nullSymbol = jf.c_2.b
                        if (value == null) {
                            value = nullSymbol
                        }
                    } while (!flow.h(value, updated))
                    try {
                        val owner = snapshotPolicy as q1_2
                        // The list is copied under owner.c, and each entry's p() is then called
                        // outside the lock.
                        val compositions: List<*> = synchronized(owner.c) {
                            owner.w()
                        }
                        val size = compositions.size
                        for (index in 0 until size) {
                            (compositions[index] as x1.t_2).p()
                        }
                        val block = j0_2(secondField as p1, thirdField as x1.p0_2, null, 17)
                        // callingJob and observerHandle are stored before suspending because the
                        // cleanup after the label 1 resume needs them.
                        fourthField = callingJob
                        captured = observerHandle
                        label = 1
                        if (ef.d0_2.j(block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (t: Throwable) {
                        // A failure inside this try is held so that cleanup runs before it is
                        // rethrown; failures thrown earlier in setup leave directly.
                        failure = t
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    observerHandle = captured as a0.l_2
                    callingJob = fourthField as d1_2
                    try {
                        result.throwOnFailure()
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                observerHandle.g()
                val recomposer = snapshotPolicy as q1_2
                synchronized(recomposer.c) {
                    // The running job is cleared only if it is still this call's job, so a later
                    // registration is left in place.
                    if (recomposer.d === callingJob) {
                        recomposer.d = null
                    }
                    recomposer.t()
                }
                o0_2.b((snapshotPolicy as q1_2).v)
                if (failure != null) throw failure
                return Unit
            }
            // Asks manager.a whether a session exists for the widget's id. If none does, it builds
            // one with y5.l_2 and passes it to manager.b. Otherwise it looks the session up in
            // manager.a by key and calls its d with y5.f_2.a.
            7 -> run {
                val widget = snapshotPolicy as y5.c_2
                val widgetId = widget.a
                val context = captured as Context
                val manager: n_2
                val exists: Any?
                if (label != 0) {
                    if (label != 1) {
                        // Labels 2 and 3 mark the two final calls; resuming from either one just
                        // finishes.
                        if (label != 2 && label != 3) {
                            throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                        }
                        result.throwOnFailure()
                        return Unit
                    }
                    manager = fourthField as n_2
                    result.throwOnFailure()
                    exists = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    manager = fourthField as n_2
                    val key = q1.h_2.w(widgetId)
                    // The manager is written back so the label 1 resume can read it again.
                    fourthField = manager
                    label = 1
                    exists = manager.a(context, key, this)
                    if (exists === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                if (!(exists as Boolean)) {
                    val session = y5.l_2(secondField as y5.f0_2, widget, thirdField as Bundle, 248)
                    // The slot is cleared because nothing after the final call reads it.
                    fourthField = null
                    label = 2
                    if (manager.b(context, session, this) !== COROUTINE_SUSPENDED) {
                        return Unit
                    }
                } else {
                    val key = q1.h_2.w(widgetId)
                    val session = manager.a[key] as y5.l_2
                    fourthField = null
                    label = 3
                    if (session.d(y5.f_2.a, this) !== COROUTINE_SUSPENDED) {
                        return Unit
                    }
                }
                // Reached only when the final call, from either branch, suspended.
                return COROUTINE_SUSPENDED
            }
            // Sets controller.e from z0.i.Q0(node, config), builds two callbacks from node,
            // controller, config and the scope, then waits on controller.a with them.
            8 -> run {
                val config = secondField as z0.d_2
                val node = snapshotPolicy as z0.i
                val controller = captured as u1_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val receiverScope = fourthField as g1_2
                    controller.e = z0.i.Q0(node, config)
                    val first = c1.g1_2(22, node, thirdField as d1_2, receiverScope)
                    val second = d1.o_2(15, node, controller, config)
                    label = 1
                    if (controller.a(first, second, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> run {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = fourthField as CoroutineScope
                    val inputScope = captured as c3.w_2
                    val gesture = z0.n1_2(
                        scope,
                        snapshotPolicy as Function3<*, *, *, *>,
                        secondField as Function1<*, *>,
                        thirdField as p0_2,
                        null
                    )
                    label = 1
                    if (q1.f_2.d(inputScope, gesture, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }
}
