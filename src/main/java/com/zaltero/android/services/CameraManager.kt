package com.zaltero.android.services

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Trace
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.u_2
import b0.m1_2
import b0.n1_2
import b0.v0_2
import b0.x0_2
import c.p_2
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import d0.g_2
import e0.k_2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import o0.d_2
import p0.j_2
import z.a1_2
import z.b0_2
import z.c0_2
import z.c_2
import z.f0_2
import z.n0_2
import z.o_2
import z.r_2
import z.z_2

class CameraManager {

    var isAuthorized by mutableStateOf(ActivityBridge.hasPermission(Manifest.permission.CAMERA))
    var isSessionRunning by mutableStateOf(false)
    var capturedImage: Bitmap? by mutableStateOf(null)
    var error: CameraError? by mutableStateOf(null)
    var hasSession by mutableStateOf(false); private set

    private var provider: d_2? = null
    private var imageCapture: b0_2? = null
    private var preview: n0_2? = null

    private var lifecycleOwner: u_2? = null
    private var previewView: j_2? = null

    internal fun attach(owner: u_2, view: j_2) {
        lifecycleOwner = owner
        previewView = view
        preview?.B(view.surfaceProvider)
        // A session started before this attach is rebound here so the new owner and view take
        // effect.
        if (isSessionRunning) bind()
    }

    internal fun detach(view: j_2) {
        // Identity check, so a stale view detaching after a newer one attached does not clear the
        // newer one.
        if (previewView === view) previewView = null
    }

    fun startSession() {
        // Does nothing until setupSession has set provider, and leaves isSessionRunning false.
        provider ?: return
        if (isSessionRunning) return
        isSessionRunning = true
        bind()
    }

    fun stopSession() {
        if (!isSessionRunning) return
        provider?.f()
        isSessionRunning = false
    }

    private fun bind() {
        val prov = provider ?: return
        // Falls back to the activity when nothing is attached; returns silently if neither is
        // available.
        val owner = (lifecycleOwner ?: (ActivityBridge.activity as? p_2)) ?: return
        try {
            val useCases = listOfNotNull<a1_2>(preview, imageCapture).toTypedArray()
            prov.f()
            prov.c(owner, o_2.c, *useCases)
        } catch (e: Exception) {
            // Failures surface only through error; isSessionRunning stays true.
            error = CameraError.setupFailed
        }
    }

    suspend fun checkAuthorization() {
        if (ActivityBridge.hasPermission(Manifest.permission.CAMERA)) {
            isAuthorized = true
            return
        }
        val granted = ActivityBridge.requestPermissions(arrayOf(Manifest.permission.CAMERA))
        isAuthorized = granted
        if (!isAuthorized) error = CameraError.unauthorized
    }

    suspend fun setupSession() {
        if (!isAuthorized) throw CameraError.unauthorized

        val context = AppContainer.context
        // Obtain the shared provider instance, creating its initialization future only once.
        val providerInstance = d_2.g
        // The lock makes concurrent callers share one init future instead of each creating one.
        val initFuture = synchronized(providerInstance.a) {
            var future = providerInstance.b
            if (future == null) {
                future = g_2.W(a0.r_2(providerInstance, 12, r_2(context)))
                providerInstance.b = future
            }
            future
        }
        val providerFuture = k_2.f(initFuture, s8.d_2(6, a0.l_2(20, n2.j_2(1, context))), c_2.r())
        val cameraProvider = c_2.f(providerFuture) as d_2

        // Check that a back camera is available.
        Trace.beginSection(c0.p_2.Y("CX:hasCamera"))
        var hasCamera = false
        try {
            val cameraX = cameraProvider.d!!
            o_2.c.c(cameraX.a.R0())
            hasCamera = true
        } catch (e: IllegalArgumentException) {
            // No camera matches the selector.
        } finally {
            Trace.endSection()
        }
        // Thrown before provider is assigned, so a failed setup leaves startSession a no-op.
        if (!hasCamera) throw CameraError.noDevice

        provider = cameraProvider
        val captureBuilder = r.a_2(1)
        captureBuilder.b.o(v0_2.P, 0)
        imageCapture = captureBuilder.c()
        val previewConfig = n1_2(m1_2.a(n0.d_2(3).b))
        x0_2.l(previewConfig)
        val newPreview = n0_2(previewConfig)
        newPreview.p = n0_2.w
        preview = newPreview
        hasSession = true
        // Covers a view attached before setup; attach covers the reverse order.
        previewView?.let { preview?.B(it.surfaceProvider) }
    }

    suspend fun capturePhoto(): Bitmap {
        // First capture without a session sets it up and starts it, then waits 500 ms before
        // capturing.
        if (imageCapture == null && !hasSession) {
            setupSession()
            startSession()
            delay(500L)
        }
        val capture = imageCapture ?: throw CameraError.setupFailed

        val bitmap = suspendCancellableCoroutine { cont ->
            capture.E(AppContainer.context.mainExecutor, object : z_2() {
                override fun onCaptureSuccess(image: f0_2) {
                    try {
                        cont.resume(image.toUprightBitmap())
                    } catch (e: Exception) {
                        cont.resumeWithException(CameraError.captureFailed)
                    } finally {
                        // Closed on both success and conversion failure.
                        image.close()
                    }
                }

                override fun onError(exception: c0_2) {
                    // Passed through unchanged, unlike conversion failures, which become
                    // captureFailed.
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
    private fun f0_2.toUprightBitmap(): Bitmap {
        val original = a3.d_2.h(this)
        val degrees = R().b()
        // Zero rotation returns the frame without copying; 90 turns 4000x3000 into 3000x4000.
        if (degrees == 0) return original
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
    }
}
