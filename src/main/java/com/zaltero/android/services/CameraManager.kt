/*
 * Exposes the device's back camera through CameraX as Compose-observable state: permission,
 * whether the session runs, the last captured photo, the last error and whether setup has
 * happened. Callers are expected to call checkAuthorization, then setupSession, which obtains the
 * camera provider and builds the preview and capture use cases, then startSession, which binds
 * them to a lifecycle owner. attach and detach supply that owner and the PreviewView whose surface
 * feeds the preview. capturePhoto sets the session up on demand, suspends until CameraX delivers a
 * frame and stores the upright bitmap in capturedImage.
 */
package com.zaltero.android.services

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraManager {

    var isAuthorized by mutableStateOf(ActivityBridge.hasPermission(Manifest.permission.CAMERA))
    var isSessionRunning by mutableStateOf(false)
    var capturedImage: Bitmap? by mutableStateOf(null)
    var error: CameraError? by mutableStateOf(null)
    var hasSession by mutableStateOf(false); private set

    private var provider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null

    private var lifecycleOwner: LifecycleOwner? = null
    private var previewView: PreviewView? = null

    internal fun attach(owner: LifecycleOwner, view: PreviewView) {
        lifecycleOwner = owner
        previewView = view
        preview?.surfaceProvider = view.surfaceProvider
        // Rebinds so a running session follows the newly attached owner.
        if (isSessionRunning) bind()
    }

    internal fun detach(view: PreviewView) {
        // Identity check so detaching an older view after a newer one was attached keeps the newer
        // one.
        if (previewView === view) previewView = null
    }

    fun startSession() {
        // Until setupSession sets the provider, starting is a silent no-op and isSessionRunning
        // stays false.
        provider ?: return
        if (isSessionRunning) return
        isSessionRunning = true
        bind()
    }

    fun stopSession() {
        if (!isSessionRunning) return
        provider?.unbindAll()
        isSessionRunning = false
    }

    private fun bind() {
        val prov = provider ?: return
        // Falls back to the current activity; with neither, nothing is bound even though
        // isSessionRunning may already be true.
        val owner = (lifecycleOwner ?: (ActivityBridge.activity as? ComponentActivity)) ?: return
        try {
            // Drops use cases that setupSession has not built yet.
            val useCases = listOfNotNull<UseCase>(preview, imageCapture).toTypedArray()
            // Clears earlier bindings so a repeated bind, such as attach during a running session,
            // starts from a clean state.
            prov.unbindAll()
            prov.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, *useCases)
        } catch (e: Exception) {
            // Binding failures surface through the error state instead of propagating.
            error = CameraError.setupFailed
        }
    }

    suspend fun checkAuthorization() {
        if (ActivityBridge.hasPermission(Manifest.permission.CAMERA)) {
            isAuthorized = true
            return
        }
        // Suspends until the user answers the permission prompt.
        val granted = ActivityBridge.requestPermissions(arrayOf(Manifest.permission.CAMERA))
        isAuthorized = granted
        if (!isAuthorized) error = CameraError.unauthorized
    }

    suspend fun setupSession() {
        if (!isAuthorized) throw CameraError.unauthorized

        val context = AppContainer.context
        val cameraProvider = ProcessCameraProvider.awaitInstance(context)

        // Check that a back camera is available.
        val hasCamera = try {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
        } catch (e: Exception) {
            false
        }
        if (!hasCamera) throw CameraError.noDevice

        provider = cameraProvider
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
        preview = Preview.Builder().build()
        hasSession = true
        previewView?.let { preview?.surfaceProvider = it.surfaceProvider }
    }

    suspend fun capturePhoto(): Bitmap {
        // Setup only runs when capture has never been prepared; the 500 ms pause gives the freshly
        // bound camera time before the first shot.
        if (imageCapture == null && !hasSession) {
            setupSession()
            startSession()
            delay(500L)
        }
        val capture = imageCapture ?: throw CameraError.setupFailed

        val bitmap = suspendCancellableCoroutine { cont ->
            capture.takePicture(AppContainer.context.mainExecutor, object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    try {
                        // A conversion failure becomes captureFailed, and finally closes the frame
                        // in every case so its buffer is released.
                        cont.resume(image.toUprightBitmap())
                    } catch (e: Exception) {
                        cont.resumeWithException(CameraError.captureFailed)
                    } finally {
                        image.close()
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    // CameraX's own exception is passed to the caller unchanged.
                    cont.resumeWithException(exception)
                }
            })
        }
        capturedImage = bitmap
        return bitmap
    }

    /**
     * Converts the captured frame to a bitmap rotated upright by its rotation degrees.
     */
    private fun ImageProxy.toUprightBitmap(): Bitmap {
        val original = toBitmap()
        val degrees = imageInfo.rotationDegrees
        if (degrees == 0) return original
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // For a 4000×3000 frame with 90 degrees, the result is 3000×4000, and filtering smooths
        // the resampled pixels.
        return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
    }
}
