/*
 * Runs a full-screen flow that photographs a drink container, sends the photo for a volume
 * estimate, and lets the user adjust and log the amount. WaterScannerView owns all the shared
 * state (image, estimate, adjusted millilitres, error, ScannerState) and moves through CAMERA,
 * PREVIEW, ANALYZING and RESULT as capture, library pick, analysis and retake actions fire.
 * CameraPermissionView and ResultView hold no state; they only render values and report taps
 * through callbacks. The camera session starts once on entry, stops after a capture, on cancel and
 * on dispose, and is restarted whenever the user retakes.
 */
package com.zaltero.android.ui.screens.hydration

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GeminiService
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.WaterEstimate
import com.zaltero.android.services.CameraManager
import com.zaltero.android.services.CameraPreview
import com.zaltero.android.services.pickImageFromLibrary
import com.zaltero.android.ui.components.FormSlider
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavBar
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.launch

/**
 * Shown instead of the camera UI when access is not granted; it renders fixed text and reports the
 * button tap to the caller, which decides how settings are opened.
 */
@Composable
private fun CameraPermissionView(onOpenSettings: () -> Unit) {
    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically)
    ) {
        SFIcon("camera.fill", Modifier.size(60.dp), CoralColors.habitAccent)
        Text(
            "Camera Access Required",
            color = Color.White,
            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            "Allow camera access to scan your water cup or bottle",
            modifier = Modifier.padding(horizontal = 40.dp),
            color = SystemColors.gray,
            textAlign = TextAlign.Center,
            style = IOSFont.body
        )
        // Background is applied before the click and padding, so the pill shape and the tappable
        // area both include the padding.
        Text("Open Settings",
            modifier = Modifier.background(CoralColors.habitAccent, CircleShape)
                .plainClickable { onOpenSettings() }
                .padding(horizontal = 32.dp, vertical = 14.dp),
            style = IOSFont.headline, color = Color.White)
    }
}

/**
 * Stateless result screen: adjustedML is owned by the caller and only changes when onAdjust writes
 * it back, so the number, slider and Add label all stay in step with that one value.
 */
@Composable
private fun ResultView(
    estimate: WaterEstimate,
    image: Bitmap?,
    adjustedML: Double,
    onAdjust: (Double) -> Unit,
    onRetake: () -> Unit,
    onAdd: () -> Unit
) {
    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is optional here; the screen still lays out with only the cards and buttons
        // when no bitmap is passed.
        if (image != null) {
            Image(
                bitmap = image.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.height(180.dp).clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Fit
            )
        }

        // Container type and confidence
        Row(
            Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SFIcon(estimate.containerType.icon, Modifier.size(32.dp), CoralColors.habitAccent)
            Column {
                Text(estimate.containerType.displayName, color = Color.White, style = IOSFont.headline)
                Text(estimate.fillLevel.displayName, color = SystemColors.gray, style = IOSFont.caption)
            }
            Spacer(Modifier.weight(1f))
            // Buckets the percentage, for example 85 gives green, 60 gives orange, and 30 gives
            // red; anything outside 0..100, such as 120 or -5, also falls through to red.
            val confidenceColor = when (estimate.confidence) {
                in 80..100 -> SystemColors.green
                in 50..79 -> SystemColors.orange
                else -> SystemColors.red
            }
            Text(
                "${estimate.confidence}%",
                modifier = Modifier.background(confidenceColor, CircleShape)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White,
                style = IOSFont.caption.copy(fontWeight = FontWeight.Medium)
            )
        }

        // Slider spans a bit beyond the estimated range, never below 50 ml
        val sliderMin = maxOf(50, estimate.minML - 100).toDouble()
        // Worked example: minML 200 and maxML 300 give a 100..500 slider, while minML 120 gives
        // 20, which is raised to the 50 floor.
        val sliderMax = (estimate.maxML + 200).toDouble()
        Column(
            Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Truncates rather than rounds, so 262.9 shows as 262; the Add button and the logged
            // amount use the same truncation and therefore match this number.
            val ml = adjustedML.toInt()
            Text("$ml ml", color = CoralColors.habitAccent, style = IOSFont.system(48, FontWeight.Bold))
            Text("Estimated: ${estimate.rangeString}", color = SystemColors.gray, style = IOSFont.caption)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only the thumb position is clamped; the large number above and the Add label
                // still show the unclamped adjustedML until the user drags and onAdjust stores a
                // new value.
                FormSlider(
                    adjustedML.coerceIn(sliderMin, sliderMax),
                    sliderMin..sliderMax,
                    25.0,
                    onAdjust,
                    CoralColors.habitAccent
                )
                Row {
                    Text("${sliderMin.toInt()} ml", color = SystemColors.gray, style = IOSFont.caption2)
                    Spacer(Modifier.weight(1f))
                    Text("${sliderMax.toInt()} ml", color = SystemColors.gray, style = IOSFont.caption2)
                }
            }
        }

        // Takes the leftover height so the Retake and Add buttons sit at the bottom of the screen.
        Spacer(Modifier.weight(1f))

        Row(
            Modifier.padding(horizontal = 16.dp).padding(bottom = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(
                "Retake",
                modifier = Modifier.weight(1f)
                    .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                    .plainClickable { onRetake() }
                    .padding(vertical = 16.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = IOSFont.headline
            )
            Row(
                Modifier.weight(1f)
                    .background(CoralColors.habitAccent, RoundedCornerShape(12.dp))
                    .plainClickable { onAdd() }
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("plus.circle.fill", Modifier.size(18.dp), Color.White)
                Spacer(Modifier.size(6.dp))
                Text("Add ${adjustedML.toInt()} ml", color = Color.White, style = IOSFont.headline)
            }
        }
    }
}

/**
 * Entry point of the scanner; onFinish, when given, receives the same millilitre count that is
 * logged to hydration just before the screen dismisses itself.
 */
@Composable
fun WaterScannerView(onFinish: ((Int) -> Unit)? = null) {
    val navigator = LocalNavigator.current
    val hydration = AppContainer.hydration
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both services are remembered so recomposition keeps the same camera session and service
    // instance for as long as the screen is shown.
    val cameraManager = remember { CameraManager() }
    val geminiService = remember { GeminiService() }
    var capturedImage by remember { mutableStateOf<Bitmap?>(null) }
    var waterEstimate by remember { mutableStateOf<WaterEstimate?>(null) }
    // Placeholder only; analyzeWater overwrites it with the estimate before RESULT, the one state
    // that reads it.
    var adjustedML by remember { mutableDoubleStateOf(250.0) }
    var error        by remember { mutableStateOf<String?>(null) }
    // Drives which branch of the when block below is rendered.
    var state by remember { mutableStateOf(ScannerState.CAMERA) }

    // Used after a retake: it creates a session only when hasSession is false, for example if the
    // setup at launch threw, and then starts it; failures surface through the error alert.
    fun restartCamera() {
        scope.launch {
            try {
                if (!cameraManager.hasSession) {
                    cameraManager.setupSession()
                }
                cameraManager.startSession()
            } catch (e: Exception) {
                error = "Couldn't restart the camera. Close the scanner and try again."
            }
        }
    }

    // The state moves to PREVIEW only after capture returns a bitmap; if capture throws, the
    // screen stays on CAMERA with the session still running and an alert shown.
    fun capturePhoto() {
        scope.launch {
            AppContainer.haptics.lightTap()
            try {
                capturedImage = cameraManager.capturePhoto()
                state = ScannerState.PREVIEW
                cameraManager.stopSession()
            } catch (e: Exception) {
                error = "Failed to capture photo: ${e.userMessage()}"
            }
        }
    }

    // Does nothing without a captured image. ANALYZING is set before the coroutine launches so the
    // progress screen appears at once. The adjusted value is seeded from the estimate before
    // switching to RESULT. On failure the image is kept and the state returns to PREVIEW so the
    // user can retry or retake.
    fun analyzeWater() {
        val image = capturedImage ?: return
        state = ScannerState.ANALYZING
        scope.launch {
            try {
                val estimate = geminiService.analyzeWaterCup(image)
                waterEstimate = estimate
                adjustedML = estimate.estimatedML.toDouble()
                state = ScannerState.RESULT
            } catch (e: Exception) {
                error = e.userMessage()
                state = ScannerState.PREVIEW
            }
        }
    }

    // Bind lifecycle
    LaunchedEffect(Unit) {
        cameraManager.checkAuthorization()
        if (!cameraManager.isAuthorized) return@LaunchedEffect
        try {
            cameraManager.setupSession()
            cameraManager.startSession()
        } catch (e: Exception) {
            // Setup failures are ignored here
        }
    }
    // Stops the session whenever the screen leaves composition, including exits that bypass the
    // Cancel button.
    DisposableEffect(Unit) {
        onDispose { cameraManager.stopSession() }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The permission view only replaces the CAMERA state, so a photo picked from the library
        // still reaches PREVIEW and analysis without camera access.
        if (!cameraManager.isAuthorized && state == ScannerState.CAMERA) {
            // Opens this app's details page in system settings, addressed by a package URI built
            // from the app's own package name.
            CameraPermissionView { context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))) }
        } else {
            when (state) {
                // The feed is drawn first and the overlay column on top; the two weighted spacers
                // centre the framing box and push the shutter toward the bottom.
                ScannerState.CAMERA -> {
                    // Fullscreen camera feed
                    CameraPreview(cameraManager)
                    // Overlay above the camera feed
                    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(Modifier.weight(1f))
                        Box(
                            Modifier.size(280.dp, 350.dp)
                                .border(3.dp, CoralColors.habitAccent.copy(alpha = 0.8f), RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                SFIcon("drop.fill", Modifier.size(40.dp), CoralColors.habitAccent.copy(alpha = 0.6f))
                                Text("Position cup here", color = Color.White.copy(alpha = 0.8f), style = IOSFont.caption)
                            }
                        }
                        Spacer(Modifier.weight(1f))
                        // Shutter button
                        Box(
                            Modifier.padding(bottom = 40.dp).size(80.dp).plainClickable { capturePhoto() },
                            contentAlignment = Alignment.Center
                        ) {
                            Box(Modifier.size(70.dp).background(CoralColors.habitAccent, CircleShape))
                            Box(Modifier.size(80.dp).border(4.dp, Color.White, CircleShape))
                            SFIcon("drop.fill", Modifier.size(28.dp), Color.White)
                        }
                        Text(
                            "No daily limit \u2022 Scan unlimited cups",
                            modifier = Modifier.padding(bottom = 20.dp),
                            color = Color.White.copy(alpha = 0.7f),
                            style = IOSFont.caption
                        )
                    }
                }
                ScannerState.PREVIEW -> {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        capturedImage?.let { bmp ->
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.heightIn(max = 400.dp).padding(16.dp).clip(RoundedCornerShape(16.dp)),
                                contentScale = ContentScale.Fit
                            )
                        }
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(40.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Retake clears the image and goes back to CAMERA, then restarts the
                            // camera because capturePhoto stopped the session.
                            Column(
                                Modifier.plainClickable {
                                    capturedImage = null
                                    state = ScannerState.CAMERA
                                    restartCamera()
                                },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                SFIcon("arrow.counterclockwise", Modifier.size(24.dp), Color.White)
                                Text("Retake", color = Color.White, style = IOSFont.caption)
                            }
                            Text(
                                "Analyze Water",
                                modifier = Modifier.background(CoralColors.habitAccent, CircleShape)
                                    .plainClickable { analyzeWater() }
                                    .padding(horizontal = 32.dp, vertical = 14.dp),
                                color = Color.White,
                                style = IOSFont.headline
                            )
                        }
                    }
                }
                ScannerState.ANALYZING -> {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        capturedImage?.let { bmp ->
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.height(200.dp).clip(RoundedCornerShape(16.dp)).alpha(0.6f),
                                contentScale = ContentScale.Fit
                            )
                        }
                        CircularProgressIndicator(Modifier.size(32.dp), color = CoralColors.habitAccent)
                        Text("Analyzing water container...", color = Color.White, style = IOSFont.headline)
                        Text("Estimating volume", color = SystemColors.gray, style = IOSFont.caption)
                    }
                }
                ScannerState.RESULT -> {
                    // RESULT renders only with an estimate present. Retake clears both the
                    // estimate and the image before restarting the camera. Add truncates
                    // adjustedML once and passes that same value to hydration and onFinish, then
                    // plays a haptic and dismisses.
                    waterEstimate?.let { estimate -> ResultView(estimate, capturedImage, adjustedML, { adjustedML = it },
                        { waterEstimate = null; capturedImage = null; state = ScannerState.CAMERA; restartCamera() },
                        { val ml = adjustedML.toInt(); hydration.addWater(ml); onFinish?.invoke(ml); AppContainer.haptics.success(); navigator.dismiss() }) }
                }
            }
        }

        // Declared last in the Box so it draws above every state, including the camera feed.
        NavBar(
            "",
            Modifier.statusBarsPadding(),
            {
                // Stops the session before dismissing; the dispose handler above stops it again as
                // the screen leaves.
                ToolbarButton("Cancel", { cameraManager.stopSession(); navigator.dismiss() }, color = Color.White)
            },
            {
                // The library button is offered only while on the camera; a null result from the
                // picker leaves the state unchanged.
                if (state == ScannerState.CAMERA) {
                    ToolbarIconButton("photo.on.rectangle", {
                        scope.launch {
                            val picked = pickImageFromLibrary()
                            if (picked != null) {
                                capturedImage = picked
                                state = ScannerState.PREVIEW
                            }
                        }
                    }, Color.White)
                }
            }
        )
    }

    // Capture, restart and analysis errors all share this alert, which stays visible while error
    // is non-null and clears it when dismissed.
    CoralAlert(visible = error != null, title = "Error", message = error ?: "An error occurred") { error = null }
}
