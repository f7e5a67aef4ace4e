/*
 * Suspend block over a CoroutineScope whose variant picks one of two bodies, each casting the
 * seven captured values to the types it needs. Variant 0 sets a fresh f0_2's O to a StateHolder's
 * initial value and hands the holder's updates, together with a TimeoutAction built from the
 * controller, context, monitor, listener, options and scope, to hf.j0_2.f. Variant 1 reads a field
 * state from a node, builds a z0.v_2 block from it and the other captured values, and passes that
 * with a pointer scope to q1.f_2.d.
 */
package app.coroutine

import android.content.Context
import hf.t0_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import service.Controller
import service.Monitor
import state.StateHolder
import z0.l0_2

// Shared body for two suspend blocks; the captured values mean different things per variant.
class StartupCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val holder = first as StateHolder
                val current = kotlin.jvm.internal.f0_2()
                // current starts at holder.initial, and TimeoutAction receives this same object,
                // so any value it stores in O is shared with this block.
                current.O = holder.initial
                val updates: t0_2 = holder.updates
                hf.j0_2.f(
                    updates,
                    TimeoutAction(
                        second as Controller,
                        holder,
                        current,
                        third as t0_2,
                        fourth as Context,
                        fifth as Monitor,
                        sixth as TimeoutListener,
                        seventh as TimeoutOptions,
                        scope,
                        null
                    )
                )
            }
            else -> {
                val node = first as z0.d0_2
                try {
                    val fieldState: l0_2 = node.d0_3
                    val pointerScope = second as c3.w_2
                    val density = third as a4.b_2
                    val haptics = fourth as u1.a_2
                    val firstState = fifth as z0.y_2
                    val secondState = sixth as z0.y_2
                    val selection = seventh as c1.s_2
                    z0.x.a
                    // dragRef is a fresh f0_2 handed only to the z0.v_2 block, so each run of this
                    // variant starts with its own instance.
                    val dragRef = kotlin.jvm.internal.f0_2()
                    q1.f_2.d(
                        pointerScope,
                        z0.v_2(secondState, dragRef, fieldState, density, selection, firstState, haptics, null)
                    )
                } catch (e: CancellationException) {
                    // The safe call skips the send when h0 is null; trySend does not suspend, so
                    // it can run while the coroutine is being cancelled.
                    node.h0?.trySend(z0.m_2.a)
                    // Cancellation is swallowed while the enclosing scope stays active, ending
                    // only the q1.f_2.d call; once the scope itself is cancelled, the exception
                    // propagates.
                    if (!scope.isActive) {
                        throw e
                    }
                }
            }
        }
    }
}
