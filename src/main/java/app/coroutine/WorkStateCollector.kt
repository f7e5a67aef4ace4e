/*
 * Reacts to a widget recomposer's state changes. On shutdown it cancels the error scope. On idle
 * it turns the current emittable tree into output, but only when new changes happened or the first
 * result has not been published. The shared LongRef remembers the change count that was last
 * handled, and the state flow marks that a first result is out.
 */
package app.coroutine

import android.content.Context
import androidx.compose.runtime.Recomposer
import androidx.glance.EmittableWithChildren
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.RemoteViewsRoot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class WorkStateCollector(
    private val session: AppWidgetSession,
    private val sessionState: Recomposer,
    private val lastVersionHolder: Ref.LongRef,
    private val stateFlow: MutableStateFlow<Boolean>,
    private val context: Context,
    private val stateProvider: RemoteViewsRoot,
    private val delayer: TimerScope,
    private val intervalHolder: TimeoutOptions,
    private val errorScope: CoroutineScope
) : suspend (Recomposer.State) -> Unit {

    override suspend fun invoke(state: Recomposer.State) {
        when (state) {
            Recomposer.State.ShutDown -> errorScope.cancel()
            Recomposer.State.Idle -> {
                // Nothing recomposed since the last pass and the first result is already out.
                if (sessionState.changeCount <= lastVersionHolder.element && stateFlow.value) {
                    lastVersionHolder.element = sessionState.changeCount
                    return
                }
                // The processing runs on a copy of the root rather than on the root itself.
                val processed = session.processEmittableTree(context, stateProvider.copy() as EmittableWithChildren)
                // The flag only ever flips from false to true here, so extra time is added to the
                // timer once, on the first successful processing.
                if (!stateFlow.value && processed) {
                    stateFlow.emit(true)
                    delayer.addTime(intervalHolder.additionalTime)
                }
                lastVersionHolder.element = sessionState.changeCount
            }
            else -> {}
        }
    }
}
