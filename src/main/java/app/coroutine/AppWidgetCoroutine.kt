/*
 * Bundles several unrelated coroutine bodies into one suspend function, where the constructor
 * picks a kind and `invoke` branches on it. Each branch casts the six generic slots to its own
 * types, so the same field holds different things in different kinds. Kind 0 runs a widget
 * composition and reports its errors. Kind 1 runs a recomposer while tracking the animation scale.
 * Kind 2 streams paged results, and kind 3 drains a channel into launched effects. Kind 4 runs a
 * block under a cancel-the-previous mutation lock, and any other kind starts or reuses a widget
 * session before running a block.
 */
package app.coroutine

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.GlanceAppWidget
import androidx.lifecycle.LifecycleOwner
import failure.TaggedCancellationException
import keys.sessionKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import mutation.Mutation
import mutation.MutationLock
import mutation.UpdateTarget
import options.RequestOptions
import platform.DurationScale
import platform.RecomposerLifecycleObserver
import platform.animationScaleFlow
import query.RequestContext
import request.PageRequest
import source.PageSource

/**
 * The slot names only fit some kinds; which cast each slot receives depends entirely on `kind`, so
 * every constructor must place its arguments where the matching branch reads them.
 */
class AppWidgetCoroutine private constructor(
    private val kind: Int,
    private val contextArg: Any?,
    private val sessionArg: Any?,
    private val stateArg: Any?,
    private val bundleArg: Any?,
    private val hostArg: Any?
) : suspend (Any?) -> Any? {

    /**
     * Kind 5 falls to the else branch, which reads context, id, widget, options and block from
     * contextArg, sessionArg, stateArg, bundleArg and hostArg in that order.
     */
    constructor(
        context: Context,
        id: AppWidgetId,
        widget: GlanceAppWidget,
        options: Bundle,
        block: suspend (SessionManagerScope, AppWidgetSession) -> Unit
    ) : this(5, context, id, widget, options, block)

    /**
     * Reorders its arguments so that second lands in contextArg, first in stateArg, third in
     * bundleArg and fourth in hostArg, leaving sessionArg null; kinds 2 and 3 read their values
     * from exactly these slots.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, second, null, first, third, fourth)

    /**
     * Kind 1 puts the observer in contextArg, the holder in sessionArg, the owner in stateArg, the
     * recomposer in bundleArg and the view in hostArg.
     */
    constructor(
        durationScale: Ref.ObjectRef<DurationScale?>,
        recomposer: Recomposer,
        owner: LifecycleOwner,
        observer: RecomposerLifecycleObserver,
        view: View
    ) : this(1, observer, durationScale, owner, recomposer, view)

    /**
     * Kind 4 only uses bundleArg for the lock and hostArg for the block.
     */
    constructor(lock: MutationLock, block: suspend () -> Any?) : this(4, null, null, null, lock, block)

    /**
     * Kind 0 places the composition in sessionArg, the session in stateArg and the timer scope in
     * hostArg.
     */
    constructor(
        composition: Composition,
        session: AppWidgetSession,
        context: Context,
        recomposer: Recomposer,
        timerScope: TimerScope
    ) : this(0, context, composition, session, recomposer, timerScope)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? {
        // p1 is a CoroutineScope for kinds 1, 3 and 4, a FlowCollector for kind 2, a
        // SessionManagerScope for the else branch, and it is ignored by kind 0.
        when (kind) {
            0 -> {
                val context = contextArg as Context
                val session = stateArg as AppWidgetSession
                try {
                    (sessionArg as Composition).setContent { AppWidgetContent(context, session) }
                    (bundleArg as Recomposer).runRecomposeAndApplyChanges()
                } catch (e: CancellationException) {
                    // Cancellation ends the composition without reporting an error.
                } catch (e: Throwable) {
                    Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
                    // A session that does not publish rethrows, leaving the failure to the caller
                    // instead of the widget's error handler.
                    if (!session.shouldPublish) {
                        throw e
                    }
                    // A publishing session lets the widget handle the error, then cancels the
                    // timer scope with the failure attached as the cause.
                    session.widget.onCompositionError(context, session.id, session.id.appWidgetId, e)
                    (hostArg as TimerScope).cancel(CancellationException("Error in recomposition coroutine", e))
                }
                return Unit
            }
            1 -> {
                val scope = p1 as CoroutineScope
                val observer = contextArg as RecomposerLifecycleObserver
                val owner = stateArg as LifecycleOwner
                var scaleJob: Job? = null
                try {
                    val durationScale = (sessionArg as Ref.ObjectRef<DurationScale?>).element
                    // Animation-scale tracking only happens when the holder was filled; the
                    // current scale is written into scaleFactor before the child coroutine is
                    // launched with the flow and holder.
                    scaleJob = if (durationScale != null) {
                        val animationScale = animationScaleFlow((hostArg as View).context.applicationContext)
                        durationScale.scaleFactor.floatValue = animationScale.value
                        scope.launch(block = ScopeCoroutine(animationScale, durationScale, null, 9))
                    } else {
                        null
                    }
                    (bundleArg as Recomposer).runRecomposeAndApplyChanges()
                } finally {
                    // Runs whether recomposition returns, throws or is cancelled, so the scale
                    // child and the lifecycle observer never outlive the recomposer loop.
                    scaleJob?.cancel()
                    owner.lifecycle.removeObserver(observer)
                }
                return Unit
            }
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                // The first request carries a null token, and each later request carries the token
                // returned by the previous page.
                var pageToken: String? = null
                // Request pages until the source reports no further page.
                do {
                    val page = (stateArg as PageSource).load(
                        PageRequest(contextArg as RequestContext, bundleArg as RequestOptions, hostArg as Set<*>, pageToken, 24)
                    )
                    // Every page is emitted as its own list, empty ones included; the loop only
                    // stops once a page reports a null next token.
                    collector.emit(page.items)
                    pageToken = page.nextPageToken
                } while (pageToken != null)
                return Unit
            }
            3 -> {
                val scope = p1 as CoroutineScope
                val channel = stateArg as Channel<Any?>
                // Iteration suspends while the channel is empty and ends only when the channel is
                // closed.
                for (value in channel) {
                    // Skip ahead to the newest queued value, if any.
                    val latest = channel.tryReceive().getOrNull() ?: value
                    // Each value gets its own child coroutine in the caller's scope, so a newer
                    // launch does not cancel effects that are still running.
                    scope.launch(
                        block = EffectCoroutine(
                            latest,
                            contextArg as UpdateTarget,
                            bundleArg as MutableState<*>,
                            hostArg as MutableState<*>,
                            null,
                            8
                        )
                    )
                }
                return Unit
            }
            4 -> {
                val lock = bundleArg as MutationLock
                val job = (p1 as CoroutineScope).coroutineContext[Job]
                // The mutation records the caller's Job so a later mutation can cancel it; the !!
                // throws if the scope has no Job.
                val mutation = Mutation(job!!)
                val current = lock.current
                // The inner loop retries the swap while the slot still holds the value that was
                // read; if another caller changed it meanwhile, the outer loop reads it again.
                claim@ while (true) {
                    val previous = current.get()
                    // Both sides share one priority, so this never rejects the new mutation.
                    if (previous != null && 1 - 1 < 0) {
                        throw CancellationException("Current mutation had a higher priority")
                    }
                    do {
                        if (current.compareAndSet(previous, mutation)) {
                            if (previous != null) {
                                // The displaced mutation is cancelled only after this one owns the
                                // slot, so at most one mutation is ever recorded as current.
                                previous.job.cancel(TaggedCancellationException("Mutation interrupted", 3))
                            }
                            break@claim
                        }
                    } while (current.get() == previous)
                }
                // The slot is claimed before waiting on the mutex, so the previous holder is
                // cancelled first and this block starts once that holder releases the lock.
                return lock.mutex.withLock {
                    try {
                        (hostArg as suspend () -> Any?)()
                    } finally {
                        // Clears the slot only while it still holds this mutation; if a newer
                        // mutation has taken it, the loop exits and leaves the newer one in place.
                        while (!current.compareAndSet(mutation, null) && current.get() == mutation) {
                        }
                    }
                }
            }
            else -> {
                val manager = p1 as SessionManagerScope
                val context = contextArg as Context
                val id = sessionArg as AppWidgetId
                // Sessions are keyed by appWidgetId, so an already running session is reused and
                // the widget and options passed here are not applied to it.
                if (!manager.isSessionRunning(context, sessionKey(id.appWidgetId))) {
                    manager.startSession(context, AppWidgetSession(stateArg as GlanceAppWidget, id, bundleArg as Bundle))
                }
                // The cast fails if nothing, or something other than an AppWidgetSession, is
                // stored under that key.
                val session = manager.sessions[sessionKey(id.appWidgetId)] as AppWidgetSession
                (hostArg as suspend (SessionManagerScope, AppWidgetSession) -> Unit)(manager, session)
                return Unit
            }
        }
    }
}
