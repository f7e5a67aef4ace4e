/*
 * Lets the user photograph or pick a meal image, have it analyzed for nutrition, review the
 * estimate and log it. MealScannerView owns one MealScannerViewModel and picks one full-screen
 * child per composition: the meal-type lock notice, the scan-limit notice, the camera permission
 * prompt, or a view chosen by model.state as it moves through CAMERA, PREVIEW, ANALYZING and
 * RESULT. The private child views only read the model and report taps through callbacks or direct
 * model calls such as retakePhoto. The camera is set up once when the screen enters composition
 * and stopped when it leaves or on Cancel. A confirmed meal is saved to nutrition, counted against
 * the subscription, handed to onBack, and the screen is dismissed.
 */
package com.zaltero.android.ui.screens.ai

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.MealEntry
import com.zaltero.android.services.CameraPreview
import com.zaltero.android.services.pickImageFromLibrary
import com.zaltero.android.ui.components.PulsingIcon
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.GlassmorphicButton
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.NavBar
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.viewmodels.MealScannerViewModel
import kotlinx.coroutines.launch

// MARK: - Camera Permission View

@Composable
private fun CameraPermissionView(onOpenSettings: () -> Unit, onLibraryPick: () -> Unit) {
    // Shown only when the camera manager is not authorized and the model is still in CAMERA; both
    // actions are owned by the caller, which opens app settings or starts the library picker.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SFIcon("camera.fill", Modifier.size(60.dp), CoralColors.habitPrimaryLight)
        Text("Camera Access Required", color = Color.White, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
        Text(
            "To scan your meals with AI, please allow camera access in Settings.",
            modifier = Modifier.padding(horizontal = 40.dp),
            color = Color.White.copy(alpha = 0.8f),
            textAlign = TextAlign.Center,
            style = IOSFont.body
        )
        // Modifier order matters here: the outer 40dp padding insets the gradient, the click is
        // attached to the gradient area, and the inner 16dp padding sits inside it, so the whole
        // coloured pill is tappable.
        Row(
            modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth()
                .background(CoralGradients.habitAccentGradient, RoundedCornerShape(12.dp))
                .plainClickable(onClick = onOpenSettings)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SFIcon("gearshape", Modifier.size(18.dp), Color.White)
            Spacer(Modifier.width(6.dp))
            Text("Open Settings", color = Color.White, style = IOSFont.headline)
        }
        // Fallback for users who will not grant camera access; in MealScannerView this launches
        // the picker in the screen's coroutine scope.
        Text(
            "Use Photo Library Instead",
            modifier = Modifier.plainClickable(onClick = onLibraryPick),
            color = CoralColors.habitPrimaryLight,
            style = IOSFont.subheadline
        )
    }
}

// MARK: - Camera View

@Composable
private fun CameraView(model: MealScannerViewModel, onCapture: () -> Unit) {
    // Children stack in order, so the live preview is at the bottom, the dimming Canvas above it,
    // and the text and shutter Column on top.
    Box(Modifier.fillMaxSize()) {
        // Uses the manager returned by model.getCameraManager(); its isAuthorized flag is also
        // what MealScannerView checks before showing this view.
        CameraPreview(model.getCameraManager())
        // Dimmed overlay with a cut-out scan frame
        Canvas(Modifier.fillMaxSize().graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
            // The whole Canvas is dimmed first; the offscreen compositing layer confines the
            // DstOut cut below to this Canvas's own pixels, so it removes only the dim layer and
            // leaves the preview beneath visible.
            drawRect(Color.Black.copy(alpha = 0.5f))
            val frameSize = 300.dp.toPx()
            // Centres a 300dp square: with a 1080px-wide canvas at density 3, frameSize is 900px
            // and topLeft.x is (1080 - 900) / 2 = 90. On a canvas narrower than 300dp the offset
            // goes negative and the frame runs off both edges.
            val topLeft = Offset((size.width - frameSize) / 2, (size.height - frameSize) / 2)
            // With DstOut only the source alpha counts, so this opaque rounded rect erases the dim
            // layer inside the frame; the colour itself is never seen.
            drawRoundRect(
                Color.Black,
                topLeft,
                Size(frameSize, frameSize),
                CornerRadius(20.dp.toPx(), 20.dp.toPx()),
                blendMode = BlendMode.DstOut
            )
            // Drawn after the cut-out on the same geometry so the white outline sits exactly on
            // the clear window's edge.
            drawRoundRect(
                Color.White.copy(alpha = 0.8f),
                topLeft,
                Size(frameSize, frameSize),
                CornerRadius(20.dp.toPx(), 20.dp.toPx()),
                style = Stroke(width = 3.dp.toPx())
            )
            val cornerLength = 30.dp.toPx()
            val cornerWidth = 4.dp.toPx()
            val accent = CoralColors.habitPrimaryLight

            // Draws an L-shaped corner mark; dx/dy give the direction of its arms
            fun corner(x: Float, y: Float, dx: Float, dy: Float) {
                val path = Path()
                // Trace for the top-left call with dx = 1, dy = 1: the path starts 30dp below the
                // corner, goes up to it, then 30dp right. Negative dx or dy flips an arm so it
                // still points into the frame. The square cap extends each end by half the stroke
                // width, which fills the joint.
                path.moveTo(x, dy * cornerLength + y)
                path.lineTo(x, y)
                path.lineTo(dx * cornerLength + x, y)
                drawPath(path, accent, style = Stroke(width = cornerWidth, cap = StrokeCap.Square))
            }

            // The sign pairs make each corner's arms run along the two frame edges that meet
            // there.
            corner(topLeft.x, topLeft.y, 1f, 1f)
            corner(topLeft.x + frameSize, topLeft.y, -1f, 1f)
            corner(topLeft.x, topLeft.y + frameSize, 1f, -1f)
            corner(topLeft.x + frameSize, topLeft.y + frameSize, -1f, -1f)
        }
        // Overlay controls share the full-size box with the Canvas but take no part in the
        // cut-out, since they are composed outside the offscreen layer.
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                "Position your meal in the frame",
                modifier = Modifier.padding(top = 100.dp)
                    .background(CoralColors.ultraThinMaterial, CircleShape)
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                color = Color.White,
                style = IOSFont.headline
            )
            Row(
                modifier = Modifier.padding(top = 8.dp)
                    .background(CoralColors.ultraThinMaterial, CircleShape)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("sparkles", Modifier.size(11.dp), Color.White.copy(alpha = 0.8f))
                Text(
                    "AI-powered nutrition estimate",
                    color = Color.White.copy(alpha = 0.8f),
                    style = IOSFont.caption2.copy(fontWeight = FontWeight.Medium)
                )
            }
            // The weighted spacer takes all leftover height, pushing the shutter to the bottom
            // while the hints stay near the top.
            Spacer(Modifier.weight(1f))
            // Shutter
            Box(
                modifier = Modifier.padding(bottom = 50.dp).size(90.dp).plainClickable(onClick = onCapture),
                contentAlignment = Alignment.Center
            ) {
                // A solid 80dp disc inside a 90dp ring whose 4dp border is drawn inward, leaving a
                // thin gap between them; the click target is the whole 90dp box around both.
                Box(Modifier.size(80.dp).background(Color.White, CircleShape))
                Box(Modifier.size(90.dp).border(4.dp, Color.White, CircleShape))
            }
        }
    }
}

// MARK: - Preview View

@Composable
private fun PreviewView(model: MealScannerViewModel, onAnalyze: () -> Unit) {
    // The caller launches onAnalyze in its coroutine scope, while Retake calls model.retakePhoto
    // directly.
    Box(Modifier.fillMaxSize()) {
        // With no captured image nothing is drawn here and the parent's black background shows
        // behind the buttons.
        model.capturedImage?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The two buttons sit centred at the bottom, 40dp apart; Analyze is larger (100dp against
        // 80dp) to mark it as the main action.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 50.dp),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Retake
            Column(
                modifier = Modifier.size(80.dp)
                    .background(CoralColors.ultraThinMaterial, CircleShape)
                    .plainClickable { model.retakePhoto() },
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SFIcon("arrow.counterclockwise", Modifier.size(28.dp), Color.White)
                Text("Retake", color = Color.White, style = IOSFont.caption)
            }
            // Analyze
            Column(
                modifier = Modifier.size(100.dp)
                    .background(CoralGradients.habitAccentGradient, CircleShape)
                    .plainClickable(onClick = onAnalyze),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SFIcon("sparkles", Modifier.size(28.dp), Color.White)
                Text("Analyze", color = Color.White, style = IOSFont.caption)
            }
        }
    }
}

// MARK: - Analyzing View

@Composable
private fun AnalyzingView(model: MealScannerViewModel) {
    // One transition drives the spinner: rotation runs linearly from 0 to 360 over 1000ms, then
    // jumps back to 0 and repeats, so the arc turns once per second with no visible easing.
    val transition = rememberInfiniteTransition("scan")
    val rotation by transition.animateFloat(
        0f,
        360f,
        infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
        label = "rot"
    )
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The same captured bitmap as in the preview, blurred, so the user keeps context while the
        // result is pending.
        model.capturedImage?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().blur(10.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier.background(CoralColors.thinMaterial, RoundedCornerShape(24.dp)).padding(40.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(Modifier.size(120.dp), contentAlignment = Alignment.Center) {
                // Spinning progress arc
                Canvas(Modifier.size(120.dp)) {
                    // A faint full ring at 30% alpha is the track; the solid arc drawn next moves
                    // around it.
                    drawCircle(
                        color = CoralColors.habitPrimaryLight.copy(alpha = 0.3f),
                        style = Stroke(width = 4.dp.toPx())
                    )
                    // drawArc measures 0 degrees at three o'clock, so subtracting 90 starts the
                    // arc at twelve o'clock when rotation is 0; a sweep of 108 degrees covers 30%
                    // of the circle.
                    drawArc(
                        color = CoralColors.habitPrimaryLight,
                        startAngle = rotation - 90f,
                        sweepAngle = 108f,
                        useCenter = false,
                        style = Stroke(width = 4.dp.toPx())
                    )
                }
                // Centred over the Canvas by the parent Box, so the icon pulses inside the
                // spinning ring.
                PulsingIcon("sparkles", Modifier.size(40.dp), CoralColors.habitPrimaryLight)
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Analyzing your meal...", color = Color.White, style = IOSFont.headline)
                Text(
                    "AI is identifying foods and calculating nutrition",
                    color = Color.White.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = IOSFont.subheadline
                )
            }
        }
    }
}

// MARK: - Limit Reached View

@Composable
fun LimitReachedView(feature: String, limit: Int, onShowPaywall: () -> Unit) {
    // Public card used by this screen and possibly others; feature is inserted into the message,
    // so "Meal Scans" gives "You've used all your free Meal Scans for today." The button only
    // calls onShowPaywall, which here opens the paywall sheet.
    Column(
        modifier = Modifier.background(CoralColors.ultraThinMaterial, RoundedCornerShape(20.dp)).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SFIcon("lock.fill", Modifier.size(34.dp), SystemColors.orange)
        Text("Daily Limit Reached", color = Color.White, style = IOSFont.headline)
        Text(
            "You've used all your free $feature for today. Upgrade to Pro for unlimited access!",
            color = CoralColors.secondaryLabel,
            textAlign = TextAlign.Center,
            style = IOSFont.subheadline
        )
        GlassmorphicButton(onShowPaywall) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("crown.fill", Modifier.size(16.dp), Color.White)
                Text("Upgrade to Pro", color = Color.White, style = IOSFont.body.copy(fontWeight = FontWeight.Medium))
            }
        }
    }
}

// MARK: - Meal Type Locked View

@Composable
private fun MealTypeLockedView(mealType: MealEntry.MealType, timeRemaining: String?) {
    // Reads the nutrition service from AppContainer on each composition, so the list of unlocked
    // types below reflects its state at that moment.
    val nutrition = AppContainer.nutrition
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 80.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SFIcon("lock.fill", Modifier.size(60.dp), CoralColors.accentOrange)
        Text(
            "${mealType.displayName} Already Logged",
            color = Color.White,
            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
        )
        // The countdown block appears only when the caller passes a non-null time string;
        // otherwise only the explanation is shown.
        if (timeRemaining != null) {
            Column(
                modifier = Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Available in", color = SystemColors.gray, style = IOSFont.subheadline)
                Text(timeRemaining, color = CoralColors.accentOrange, style = IOSFont.system(48, FontWeight.Bold))
            }
        }
        // The two-hour figure is fixed text; the lock itself comes from
        // nutrition.isMealTypeLocked, so the wording has to be kept in step with that by hand.
        Text(
            "You can only log each meal type once every 2 hours to maintain accurate tracking and prevent accidental duplicates.",
            modifier = Modifier.padding(horizontal = 40.dp),
            color = Color.White.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = IOSFont.body
        )
        Column(
            modifier = Modifier.padding(horizontal = 40.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Try logging:", color = SystemColors.gray, style = IOSFont.caption)
            // Lists FoodEntry meal types that are not locked, as suggestions only; the rows have
            // no click handler. If every type is locked, only the "Try logging:" caption appears.
            FoodEntry.MealType.entries.filter { !nutrition.isMealTypeLocked(it) }.forEach { type ->
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon(type.icon, Modifier.size(18.dp), type.color)
                    Spacer(Modifier.width(8.dp))
                    Text(type.rawValue, color = Color.White, style = IOSFont.body)
                    Spacer(Modifier.weight(1f))
                    SFIcon("checkmark.circle.fill", Modifier.size(18.dp), SystemColors.green)
                }
            }
        }
    }
}

// MARK: - Main Meal Scanner View

@Composable
fun MealScannerView(onBack: ((MealEntry) -> Unit)? = null) {
    // onBack is optional and receives the confirmed MealEntry; when it is null, confirming still
    // saves the meal and dismisses the screen.
    val nav = LocalNavigator.current
    val nutrition = AppContainer.nutrition
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one model across recompositions but not once this screen leaves composition,
    // so each visit starts a fresh model and camera session.
    val model = remember { MealScannerViewModel() }
    var showAlert by remember { mutableStateOf(false) }
    // nutrition's lock queries take FoodEntry.MealType, so the selected MealEntry type is mapped
    // one to one. The when has no else branch, so a new MealEntry type will not compile until it
    // is mapped here.
    val foodEntryType = when (model.selectedMealType) {
        MealEntry.MealType.BREAKFAST -> FoodEntry.MealType.BREAKFAST
        MealEntry.MealType.LUNCH -> FoodEntry.MealType.LUNCH
        MealEntry.MealType.DINNER -> FoodEntry.MealType.DINNER
        MealEntry.MealType.SNACK -> FoodEntry.MealType.SNACK
    }
    // Recomputed on every recomposition from model.selectedMealType, so picking an already locked
    // type in the result view switches the whole screen to the lock notice.
    val mealTypeLocked = nutrition.isMealTypeLocked(foodEntryType)
    // May be null, in which case the lock notice omits its countdown.
    val timeRemaining = nutrition.formattedTimeRemaining(foodEntryType)

    // Runs in the composable's scope, so a pending pick is cancelled if the screen leaves
    // composition. A null bitmap, as when nothing is chosen, is ignored and the model state stays
    // unchanged.
    fun pickFromLibrary() {
        scope.launch {
            val bitmap = pickImageFromLibrary()
            if (bitmap != null) {
                model.selectFromLibrary(bitmap)
            }
        }
    }

    // The meal is saved before the scan is counted and before onBack sees it. If model.confirmMeal
    // returns null, nothing is saved or counted and onBack is skipped, but the screen is still
    // dismissed.
    fun confirmMeal() {
        val meal = model.confirmMeal()
        if (meal != null) {
            nutrition.addReviewedScan(meal)
            AppContainer.subscription.recordMealScan()
            onBack?.invoke(meal)
        }
        nav.dismiss()
    }

    // Keyed on Unit, so camera setup runs once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { model.setupCamera() }

    // Stops the camera whenever the screen leaves composition; Cancel also calls stopCamera before
    // dismissing, so it can run twice on that path.
    DisposableEffect(Unit) {
        onDispose { model.stopCamera() }
    }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Branch order sets priority: a locked meal type wins over the scan limit, which wins over
        // the camera permission check, so a user at the limit never reaches the camera.
        when {
            // Also hides the scanner flow mid-result when the user changes the meal type to a
            // locked one.
            mealTypeLocked -> MealTypeLockedView(model.selectedMealType, timeRemaining)

            // canScanMeal is read on each recomposition, and recordMealScan in confirmMeal updates
            // the count.
            !AppContainer.subscription.canScanMeal -> {
                Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    // The limit argument is passed as 0. Tapping the button only sets showAlert,
                    // which opens the paywall in the CoralSheet at the end of this screen.
                    LimitReachedView("Meal Scans", 0) { showAlert = true }
                }
            }

            // The camera view needs authorization, but any state other than CAMERA renders
            // regardless, so a flow that has already left CAMERA can continue without camera
            // permission.
            model.getCameraManager().isAuthorized || model.state != MealScannerViewModel.ScannerState.CAMERA -> {
                when (model.state) {
                    // Capture and analysis are launched in the screen scope, so they are cancelled
                    // if the screen is disposed mid-call.
                    MealScannerViewModel.ScannerState.CAMERA ->
                        CameraView(model) { scope.launch { model.capturePhoto() } }
                    MealScannerViewModel.ScannerState.PREVIEW ->
                        PreviewView(model) { scope.launch { model.analyzePhoto() } }
                    MealScannerViewModel.ScannerState.ANALYZING -> AnalyzingView(model)
                    // The name and meal-type setters write back into the model, so edits survive
                    // recomposition and are what confirmMeal reads. Retake returns to the model's
                    // capture flow. If the estimate is null, nothing is drawn for this state.
                    MealScannerViewModel.ScannerState.RESULT -> {
                        model.nutritionEstimate?.let { estimate ->
                            MealResultView(
                                estimate,
                                model.mealCoachTips,
                                model.mealName,
                                { model.mealName = it },
                                model.selectedMealType,
                                { model.selectedMealType = it },
                                { confirmMeal() },
                                { model.retakePhoto() }
                            )
                        }
                    }
                }
            }

            else ->
                CameraPermissionView(
                    onOpenSettings = {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            )
                        )
                    },
                    onLibraryPick = { pickFromLibrary() }
                )
        }

        // Top bar
        if (model.state != MealScannerViewModel.ScannerState.RESULT || mealTypeLocked) {
            // The bar is hidden in RESULT unless the type is locked, so the lock notice keeps a
            // Cancel button even after a result was produced.
            NavBar(
                "",
                Modifier.statusBarsPadding(),
                {
                    // Stops the camera before dismissing rather than relying only on the dispose
                    // hook.
                    ToolbarButton("Cancel", { model.stopCamera(); nav.dismiss() }, color = Color.White)
                },
                {
                    // The library shortcut appears only in CAMERA state, which includes the
                    // permission prompt, giving a second way to pick a photo there.
                    if (model.state == MealScannerViewModel.ScannerState.CAMERA) {
                        ToolbarIconButton("photo.on.rectangle", { pickFromLibrary() }, Color.White)
                    }
                }
            )
        }
    }

    // Error alert
    CoralAlert(model.error != null, "Error", model.error?.message ?: "", onDismiss = { model.clearError() })
    // Limit reached sheet
    CoralSheet(showAlert, { showAlert = false }) { PaywallView() }
}
