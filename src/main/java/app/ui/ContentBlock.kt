/*
 * Adapts a RestartableLambda to a two-argument composable call, with mode choosing between a
 * direct call that can be skipped, a container wrapper and a surface wrapper.
 */
package app.ui

import containers.ContainerComposables
import functions.ComposableLambda
import kotlin.jvm.internal.Lambda
import lambdas.RestartableLambda
import material.SurfaceComposables
import runtime.ComposeRuntime
import runtime.Composer
import runtime.DefaultComposer

class ContentBlock private constructor(
    @JvmField val mode: Int,
    @JvmField val lambda: RestartableLambda,
) : Lambda<Any?>(2), ComposableLambda {

    constructor(lambda: RestartableLambda) : this(0, lambda)

    constructor(lambda: RestartableLambda, arity: Int, mode: Int) : this(mode, lambda)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // When the changed bits in p2, masked by 3, equal 2 and the composer reports it
                // can skip, the group is skipped to its end and the lambda does not run.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as DefaultComposer
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Otherwise the lambda gets the shared ItemScope instance and changed value 6.
                lambda.invoke(ItemScope.INSTANCE, composer, 6)
                return Unit
            }

            1 -> {
                ContainerComposables.content(lambda, p1 as Composer, ComposeRuntime.changedFlags(7))
                return Unit
            }

            else -> {
                SurfaceComposables.content(lambda, p1 as Composer, ComposeRuntime.changedFlags(439))
                return Unit
            }
        }
    }
}
