/*
 * Runs MealScannerViewModel's photo capture where no camera device exists and checks the failure
 * path: the error message, and that the state stays on CAMERA. The CAMERA permission is granted
 * first on the application's shadow, so a missing permission is not what stops the capture.
 * withTimeout limits the wait to 20 s.
 */
package com.zaltero.android.viewmodels

import android.Manifest
import android.app.Application
import com.zaltero.android.AppContainer
import com.zaltero.android.testing.AppTestRunner
import com.zaltero.android.testing.startApp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MealScannerCameraTest {
    @Before fun start() = startApp()

    /** Robolectric has no camera: capture goes through CameraX's real setup and ends in the error. */
    @Test fun captureWithoutACameraEndsInTheScreensErrorState() = runBlocking {
        shadowOf(AppContainer.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val scanner = MealScannerViewModel()
        withTimeout(20_000) { scanner.capturePhoto() }
        assertEquals("Failed to capture photo: No camera device found", scanner.error?.message)
        assertEquals(MealScannerViewModel.ScannerState.CAMERA, scanner.state)
    }
}
