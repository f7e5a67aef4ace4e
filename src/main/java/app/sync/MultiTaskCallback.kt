/*
 * Bundles two untyped captured values with an integer task code and implements several callback
 * interfaces whose methods switch on that code. Depending on the code, it builds camera capture
 * futures, sends Binder transactions to the health data service, or starts asynchronous camera and
 * renderer work that completes a supplied completer. Other codes forward an observer to a source,
 * or read and write the SQLite event store. The constructors fix the code and both values once,
 * and each switching method casts the values to the types its branch expects, so pairing a code
 * with the wrong values fails at the first cast. applyYuvMode and applyToDatabase never read the
 * code and always cast the values the same way.
 */
package app.sync

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.view.Surface
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.e2_2
import androidx.health.platform.client.proto.y1_2
import androidx.lifecycle.a1_2
import camera2.CaptureSessionController
import camera2.ScreenFlashController
import camera2.SyncCaptureSession
import cameracore.CameraCore
import cameracore.CameraExecutors
import cameracore.InitRunnable
import cameracore.InternalHookContext
import cameracore.StateObserver
import cameracore.SurfaceOutputInfo
import cameracore.SurfaceOutputListener
import cameracore.SurfaceRequestHolder
import cameraimpl.CaptureSession
import cameraimpl.CaptureStage
import cameraimpl.CompositeRunnable
import cameraimpl.FixedSurfaceHandle
import cameraimpl.ObservableSource
import cameraimpl.SourceObserver
import cameraimpl.SurfaceClosedException
import cameraimpl.SurfaceHandle
import concurrent.ExecutableFuture
import concurrent.SettableResult
import effects.DualOutputProcessor
import effects.InitCallback
import eventstore.EventMetadata
import eventstore.EventStore
import eventstore.SqliteEventStore
import eventstore.StoredEvent
import executors.ResolverFutures
import futures.AsyncTransform
import futures.CallbackRunnable
import futures.ChainedFuture
import futures.FutureUtils
import futures.ImmediateFuture
import futures.TimeoutResolver
import health.ResultCallback
import health.RetryRequest
import healthclient.RetryPolicy
import healthrequest.DataRequest
import healthrequest.ProtoRequest
import healthrequest.RecordRequest
import healthservice.HealthDataServiceProxy
import imagecapture.CaptureProcessor
import imagecapture.ImagePipelineHolder
import metrics.LossReason
import opengl.GlChecks
import opengl.InputFormat
import preview.ResultCaptureCallback
import preview.TexturePreview
import prioritization.EventPriority
import processing.ResultConsumer
import processing.SnapshotResolver
import processing.SurfaceEffectProcessor
import scheduling.EventUploader
import scheduling.IndexedTask
import session.SessionConfig
import startup.InitTask
import support.DebugLog
import support.ParcelUtils
import synchronization.GuardedTask
import transport.EventRoute
import util.concurrent.CompleterFuture
import util.concurrent.TaskCompleter
import util.concurrent.TaskResolver
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two captured values and runs the task selected by [taskType].
 */
class MultiTaskCallback : ObservableSource, RetryPolicy, TaskResolver, SurfaceOutputListener, GuardedTask, EventStore, AsyncTransform {
    /**
     * Read by apply, callService, startTask, forwardResult and runDatabaseTask to pick a branch;
     * any code a method does not match explicitly falls into that method's else branch.
     */
    @JvmField
    val taskType: Int
    /**
     * Both captured values are typed only by the branch that casts them; a null here makes that
     * branch's non-null cast throw.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?

    constructor(captureSession: CaptureSession, sessionConfig: SessionConfig?, finalTaskList: ArrayList<*>) {
        // Code 13 sends startTask to the branch that registers a capture-result callback on this
        // session and appends it to the list.
        taskType = 13
        this.primary = captureSession
        this.secondary = finalTaskList
    }

    constructor(processor: SurfaceEffectProcessor, hookContext: InternalHookContext) {
        // Code 5 sends startTask to the SurfaceEffectProcessor initialization branch.
        taskType = 5
        Collections.emptyMap<Any, Any>()
        this.primary = processor
        this.secondary = hookContext
    }

    /**
     * Takes the code explicitly for branches without a dedicated constructor; nothing checks that
     * the code fits the types of the two values.
     */
    constructor(primary: Any?, taskType: Int, secondary: Any?) {
        this.taskType = taskType
        this.primary = primary
        this.secondary = secondary
    }

    constructor(processor: DualOutputProcessor, hookContext: InternalHookContext) {
        // Code 7 sends startTask to the DualOutputProcessor initialization branch, which mirrors
        // code 5.
        taskType = 7
        Collections.emptyMap<Any, Any>()
        this.primary = processor
        this.secondary = hookContext
    }

    /**
     * Selects YUV input only when the request's format is supported and the new output info asks
     * for YUV; a supported format with yuvOutput false still gives DEFAULT.
     */
    override fun applyYuvMode(newConfig: SurfaceOutputInfo) {
        val objFocus = primary as SurfaceEffectProcessor
        val sensor = secondary as SurfaceRequestHolder
        val memoryModeNew: InputFormat
        if (sensor.format.isSupported() && newConfig.yuvOutput) {
            memoryModeNew = InputFormat.YUV
        } else {
            memoryModeNew = InputFormat.DEFAULT
        }
        val cameraControllerSet = objFocus.renderer
        // The renderer must already be initialized and this must run on its GL thread; both are
        // checked before any state changes.
        GlChecks.checkState(cameraControllerSet.initialized, true)
        GlChecks.checkThread(cameraControllerSet.glThread)
        // Reloads on the current output only when the format actually changes, so repeated calls
        // with the same setting do nothing.
        if (cameraControllerSet.inputFormat != memoryModeNew) {
            cameraControllerSet.inputFormat = memoryModeNew
            cameraControllerSet.reload(cameraControllerSet.activeOutput)
        }
    }

    /**
     * Asynchronous transform step whose input o is read only by the default branch; codes 11, 15
     * and 16 ignore it.
     */
    override fun apply(o: Any?): ExecutableFuture<*> {
        when (taskType) {
            11 -> {
                val pipeline = primary as ImagePipelineHolder
                val arrList = secondary as ArrayList<*>
                val captureNode = pipeline.captureNode
                // Quality and rotation come from the first capture stage only, so an empty list
                // throws here. A missing option raises IllegalArgumentException, which is
                // swallowed so the defaults of 100 and 0 remain.
                val valuesNew = (arrList[0] as CaptureStage).options
                val qualityOption = CaptureStage.OPTION_QUALITY
                var quality: Any? = 100
                try {
                    quality = valuesNew.retrieveOption(qualityOption)
                } catch (e: IllegalArgumentException) {
                }
                // requireNonNull still rejects an option that is present but holds null.
                val jpegQuality = Objects.requireNonNull(quality as Int?)
                val rotationValues = (arrList[0] as CaptureStage).options
                val rotationOption = CaptureStage.OPTION_ROTATION
                var rotation: Any? = 0
                try {
                    rotation = rotationValues.retrieveOption(rotationOption)
                } catch (e: IllegalArgumentException) {
                }
                val rotationDegrees = Objects.requireNonNull(rotation as Int?)
                val surfaceProcessor: a1_2? = (captureNode.primary as CaptureProcessor).surfaceProcessor
                val result: ExecutableFuture<*>
                // Without a surface processor, the picture fails at once with an ImmediateFuture
                // carrying the exception instead of waiting.
                if (surfaceProcessor != null) {
                    val objPref1 = surfaceProcessor.P as SurfaceEffectProcessor
                    // Snapshot work starts through a resolver built from the processor, JPEG
                    // quality and rotation, and the resolver's future is wrapped as the result.
                    result = FutureUtils.wrap(ResolverFutures.create(SnapshotResolver(objPref1, jpegQuality, rotationDegrees)))
                } else {
                    val exception = Exception("Failed to take picture: pipeline is not ready.")
                    result = ImmediateFuture(1, exception)
                }
                return result
            }
            15 -> {
                val session = primary as CaptureSessionController
                val sessionDeque: SurfaceHandle = secondary as FixedSurfaceHandle
                // Stops the session and closes the fixed surface before restarting, so the
                // returned future is that of the fresh start, not the old session.
                session.stop()
                sessionDeque.close()
                return session.startAsync()
            }
            16 -> {
                val flashController = primary as ScreenFlashController
                val completerFuture = secondary as CompleterFuture
                // Three seconds become 3000 ms, which the resolver uses with the controller's
                // scheduler to bound how long the completer future is awaited.
                val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
                val scheduledExecutorService = flashController.scheduler
                return ResolverFutures.create(TimeoutResolver(completerFuture, scheduledExecutorService, timeoutMillis, 0))
            }
            else -> {
                // Checks the surfaces resolved for opening a session: o holds the results, matched
                // by index to the requested handles in secondary.
                val synchronizedCaptureSession = primary as SyncCaptureSession
                val surfaces = secondary as ArrayList<*>
                val surfaceList = o as List<*>

                DebugLog.debug("SyncCaptureSessionBase",
                        "[" + synchronizedCaptureSession + "] getSurface done with results: "
                        + surfaceList)

                val result: ImmediateFuture
                // An empty result list fails, since no session can be opened without surfaces.
                if (surfaceList.isEmpty()) {
                    val exception = IllegalArgumentException(
                            "Unable to open capture session without surfaces")
                    result = ImmediateFuture(1, exception)
                } else if (surfaceList.contains(null)) {
                    // Fail to acquire some surface.
                    val closedException = SurfaceClosedException("Surface closed",
                            surfaces[surfaceList.indexOf(null)] as SurfaceHandle)
                    // indexOf finds the first null, so with results [s0, null, null] only the
                    // handle at index 1 is reported as closed.
                    result = ImmediateFuture(1, closedException)
                } else {
                    // When every surface resolved, the list passes through unchanged as an already
                    // completed future.
                    result = FutureUtils.immediate(surfaceList)
                }

                return result
            }
        }
    }

    /**
     * Each branch marshals one request by hand: interface token, request context, payload, then a
     * callback binder, followed by a synchronous transact with flags 0. readException rethrows any
     * exception the remote side wrote into the reply. The actual result arrives later through
     * ResultCallback, which holds the completer and gets a different integer in each branch (1, 3,
     * 2 or 0).
     */
    @Throws(RemoteException::class)
    override fun callService(service: IInterface, completer: SettableResult<*>) {
        when (taskType) {
            1 -> {
                val request = primary as RetryRequest
                val wrappedPerms = secondary as Set<y1_2>
                val requestContext = request.requestContext()
                // Each y1_2 wrapper becomes a Permission. The list is written as a count followed
                // by the items, so an empty set writes 0 and nothing more.
                val permissionList = wrappedPerms.map { Permission(it) }.toList()
                val callbackCaller = ResultCallback(completer, 1)
                val proxySta = service as HealthDataServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                // The finally block recycles both parcels even when transact or readException
                // throws, returning them to the Parcel pool.
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    ParcelUtils.writeParcelable(data, requestContext)
                    val size = permissionList.size
                    data.writeInt(size)
                    for (i in 0 until size) {
                        ParcelUtils.writeParcelable(data, permissionList[i])
                    }
                    data.writeStrongInterface(callbackCaller)
                    // Transaction code 23 is sent with the permission list; the other branches use
                    // 16, 10 and 15 with their own payloads.
                    proxySta.remote.transact(23, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
            2 -> {
                val request1B = primary as RetryRequest
                // Code 2 sends the RecordRequest as the payload, with transaction code 16.
                val request2B = secondary as RecordRequest
                val requestContext = request1B.requestContext()
                val callbackCaller2B = ResultCallback(completer, 3)
                val proxySta2B = service as HealthDataServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    ParcelUtils.writeParcelable(data, requestContext)
                    ParcelUtils.writeParcelable(data, request2B)
                    data.writeStrongInterface(callbackCaller2B)
                    proxySta2B.remote.transact(16, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
            3 -> {
                val retryCopyB = primary as RetryRequest
                // Code 3 sends the DataRequest as the payload, with transaction code 10.
                val permissionB = secondary as DataRequest
                val requestContext = retryCopyB.requestContext()
                val callbackB = ResultCallback(completer, 2)
                val serviceStubCopyB = service as HealthDataServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    ParcelUtils.writeParcelable(data, requestContext)
                    ParcelUtils.writeParcelable(data, permissionB)
                    data.writeStrongInterface(callbackB)
                    serviceStubCopyB.remote.transact(10, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
            else -> {
                val retryRequest = primary as RetryRequest
                // Any other code wraps the e2_2 proto in a ProtoRequest before writing it, with
                // transaction code 15.
                val proto = secondary as e2_2
                val requestContext = retryRequest.requestContext()
                val protoRequest = ProtoRequest(proto)
                val callback = ResultCallback(completer, 0)
                val proxy = service as HealthDataServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    ParcelUtils.writeParcelable(data, requestContext)
                    ParcelUtils.writeParcelable(data, protoRequest)
                    data.writeStrongInterface(callback)
                    proxy.remote.transact(15, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return
            }
        }
    }

    /**
     * Starts work that later completes completer and immediately returns a label naming the
     * operation. Completion happens in the code started here, not before this method returns.
     */
    override fun startTask(completer: TaskCompleter<*>): Any? {
        when (taskType) {
            5 -> {
                val objPref = primary as SurfaceEffectProcessor
                val contextSNS = secondary as InternalHookContext
                Collections.emptyMap<Any, Any>()
                // The runnable receives the completer and runs through the processor's own submit
                // path; the same pattern is used for code 7.
                objPref.submit(CompositeRunnable(objPref, contextSNS, completer), IndexedTask(2))
                return "Init GlRenderer"
            }
            7 -> {
                val objPref1 = primary as DualOutputProcessor
                val contextSNS1 = secondary as InternalHookContext
                Collections.emptyMap<Any, Any>()
                objPref1.submit(CompositeRunnable(objPref1, contextSNS1, completer), IndexedTask(2))
                return "Init GlRenderer"
            }
            12 -> {
                val providerLoader = primary as provider.CameraProviderLoader
                val cameraCore = secondary as CameraCore
                // Under the loader's lock, the chain starts from an already completed null future
                // and is transformed through an InitTask. InitCallback is attached as a listener
                // to complete the completer once initialization finishes.
                synchronized(providerLoader.lock) {
                    val startFuture = ChainedFuture.from(ImmediateFuture.NULL_FUTURE)
                    val initTask = InitTask(2, cameraCore)
                    val initFuture = FutureUtils.transformAsync(startFuture, MultiTaskFunction(19, initTask), CameraExecutors.directExecutor())
                    val initCallback = InitCallback(completer, false, cameraCore, 11)
                    val executor = CameraExecutors.directExecutor()
                    initFuture.addListener(CallbackRunnable(initFuture, 0, initCallback), executor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }
            13 -> {
                val captureSession = primary as CaptureSession
                val taskList = secondary as ArrayList<Any?>
                // The callback gets both the completer and the session, and is appended to the
                // shared list before it is registered on the session.
                val resultCallback = ResultCaptureCallback(completer, captureSession)
                taskList.add(resultCallback)
                captureSession.addCallback(CameraExecutors.directExecutor(), resultCallback)
                return "waitForCaptureResult"
            }
            14 -> {
                val texturePreview = primary as TexturePreview
                val detectExceptionHook = secondary as Surface
                DebugLog.debug("TextureViewImpl", "Surface set on Preview.")
                // The completer goes to the result consumer, so it completes only when the surface
                // request reports its outcome for this surface.
                texturePreview.surfaceRequest.provideSurface(detectExceptionHook, CameraExecutors.directExecutor(), ResultConsumer(2, completer))
                return "provideSurface[request=" + texturePreview.surfaceRequest + " surface=" + detectExceptionHook + "]"
            }
            17 -> {
                val flashController = primary as ScreenFlashController
                val reference = secondary as AtomicReference<*>
                // Runs on the main thread executor; the completer is completed by that runnable,
                // not here.
                CameraExecutors.mainThreadExecutor().execute(CompositeRunnable(11, flashController, reference, completer))
                return "OnScreenFlashStart"
            }
            20 -> {
                val test = primary as CameraCore
                val ctx = secondary as Context
                val executor = test.executor
                // The start time is read before the runnable is queued, so the runnable receives
                // the moment initialization was requested.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(InitRunnable(test, ctx, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }
            else -> {
                val surfaceRequest = primary as SurfaceRequestHolder
                (secondary as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")"
            }
        }
    }

    /**
     * Passes the captured observer on to the captured source; code 0 casts it as CameraDispatcher,
     * and every other code casts it as StateObserver.
     */
    override fun forwardResult(arg0: SourceObserver) {
        when (taskType) {
            0 -> {
                val camera = primary as CameraDispatcher
                val cameraState_Camera = secondary as ObservableSource
                cameraState_Camera.forwardResult(camera)
                return
            }
            else -> {
                val camera = primary as StateObserver
                val cameraState = secondary as ObservableSource
                cameraState.forwardResult(camera)
                return
            }
        }
    }

    /**
     * Runs a store operation chosen by the code and always returns null.
     */
    override fun runDatabaseTask(): Any? {
        when (taskType) {
            8 -> {
                val uploader = primary as EventUploader
                val iter = secondary as Iterable<*>
                val store = uploader.store as SqliteEventStore
                // An empty id iterable issues no statement at all.
                if (iter.iterator().hasNext()) {
                    // Deletes every event whose id the iterable yields in a single statement,
                    // using the IN clause built by toInClause.
                    val deleteSql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toInClause(iter)
                    store.database().compileStatement(deleteSql).execute()
                }
                return null
            }
            else -> {
                // Each map entry pairs a log source name with a count, and each is recorded as a
                // loss with the same reason; for example, an entry of "a" to 3 records a loss of 3
                // for "a".
                val uploader = primary as EventUploader
                for (entry in (secondary as HashMap<*, *>).entries) {
                    val store = uploader.metricsStore
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String
                    (store as SqliteEventStore).recordLoss(count, LossReason.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    /**
     * Loads up to config.limit events for the route's own priority, fills the rest of the batch
     * from other priorities on the same backend, then attaches stored metadata to each event.
     */
    override fun applyToDatabase(o: Any?): Any? {
        val outer = primary as SqliteEventStore
        val priorityQuery = secondary as EventRoute
        val test = o as SQLiteDatabase
        val eventQueryConfig = outer.config
        val eventList = outer.loadEvents(test, priorityQuery, eventQueryConfig.limit)

        // Fill the remaining batch with events of the other priorities.
        for (eventPriority in EventPriority.values()) {
            if (eventPriority != priorityQuery.priority) {
                // The remaining room is recomputed before each priority: with a limit of 10 and 7
                // events loaded, 3 more are asked from the next priority, and the loop stops once
                // nothing is left.
                val queriedEventCount = eventQueryConfig.limit - eventList.size
                if (queriedEventCount <= 0) {
                    break
                }
                val routeBuilder: a1_2 = EventRoute.builder()
                routeBuilder.E(priorityQuery.backendName)
                if (eventPriority == null) {
                    throw NullPointerException("Null priority")
                }
                routeBuilder.R = eventPriority
                routeBuilder.Q = priorityQuery.extras
                // The extra query reuses the backend name and extras of the original route and
                // changes only the priority.
                eventList.addAll(outer.loadEvents(test, routeBuilder.b(), queriedEventCount))
            }
        }

        val map = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds a selection such as event_id IN (4,7,9); the ids are numbers appended directly,
        // with commas between them and none after the last.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until eventList.size) {
            builder.append((eventList[i] as StoredEvent).id)
            if (i < eventList.size - 1) {
                builder.append(',')
            }
        }
        val selection = builder.append(')')

        // One query reads the name and value rows for all selected events, and the loop groups
        // them into a HashSet per event id.
        val cursor = test.query("event_metadata", arrayOf("event_id", "name", "value"),
                selection.toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var existingMap = map[eventId]
                if (existingMap == null) {
                    existingMap = HashSet()
                    map[eventId] = existingMap
                }
                existingMap.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally even when reading a row throws.
            cursor.close()
        }

        // Only events that have metadata are rebuilt, and each is replaced in place through the
        // list iterator, so order and size stay the same.
        val eventIt = eventList.listIterator()
        while (eventIt.hasNext()) {
            val storedEvent = eventIt.next() as StoredEvent
            val eventId = storedEvent.id
            if (!map.containsKey(eventId)) {
                continue
            }

            val cBuilder = storedEvent.record.toBuilder()

            // The key was checked just above, so this lookup always finds a set.
            for (metadata in map[eventId]!!) {
                cBuilder.addMetadata(metadata.name, metadata.value)
            }

            val route = storedEvent.route
            val record = cBuilder.build()
            // The new StoredEvent keeps the id and route but carries the record with the metadata
            // added.
            eventIt.set(StoredEvent(eventId, route, record))
        }
        return eventList
    }
}
