/*
 * Builds the Compose pieces of the hydration screen: a quick-add panel, an animated water meter
 * and a weekly history card. QuickAddWaterView owns the sheet visibility, the typed text and the
 * highlighted button, and passes them to CustomAmountSheet, which hands digit-only text and the
 * final amount back. Every chosen amount leaves through the caller's onAdd in millilitres.
 * WaterMeterView clips to WaterGlassShape and paints the glass outline and two sine-wave fills,
 * and both the clip and the outline come from glassPath. HydrationHistoryView turns daily
 * summaries into a bar chart and three StatItem figures.
 */
package com.zaltero.android.ui.screens.hydration

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.DailyHydrationSummary
import com.zaltero.android.models.WaterEntry
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.ui.components.BarChart
import com.zaltero.android.ui.components.ChartBar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows one QuickAddButton per entry of WaterEntry.QuickAmount.allAmounts, plus a custom button
 * that opens a sheet for free entry; both paths report millilitres through onAdd.
 */
@Composable
fun QuickAddWaterView(
    onAdd: (Int) -> Unit
) {
    // Set by the custom button, and cleared both by sheet dismissal and after a successful submit.
    var showSheet by remember { mutableStateOf(false) }
    // Holds only digits, because the sheet filters input before handing it back; it is cleared
    // after a submit but kept on dismiss, so reopening the sheet shows the previous entry.
    var customText by remember { mutableStateOf("") }
    // Id of the button to highlight; comparing it with amount.id means at most one button is
    // marked at a time.
    var pressedId by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Row 1: Quick buttons
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            WaterEntry.QuickAmount.allAmounts.forEach { amount ->
                QuickAddButton(amount, pressedId == amount.id, modifier = Modifier.weight(1f)) {
                    pressedId = amount.id
                    // The amount is reported right away; the highlight and its timer are only
                    // visual.
                    onAdd(amount.amountML)
                    // Clear the pressed highlight shortly after the tap
                    scope.launch {
                        // Gives the press animation in QuickAddButton about 300 ms at 0.95 scale
                        // before it springs back.
                        delay(300)
                        pressedId = null
                    }
                }
            }
        }

        // Row 2: Custom button
        val customShape = RoundedCornerShape(12.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CoralColors.accentTeal.copy(alpha = 0.1f), customShape)
                .border(1.5.dp, CoralColors.accentTeal.copy(alpha = 0.5f), customShape)
                .plainClickable { showSheet = true }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SFIcon("plus.circle", modifier = Modifier.size(16.dp), color = CoralColors.accentTeal)
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                "Custom Amount",
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                color = CoralColors.accentTeal
            )
        }
    }

    // Custom sheet
    CoralSheet(visible = showSheet, onDismiss = { showSheet = false }) {
        // The sheet gets the current text and writes it back through onDigitsEntered, so the text
        // lives here rather than inside the sheet.
        CustomAmountSheet(
            text = customText,
            onDigitsEntered = { customText = it },
            onSubmit = { value ->
                onAdd(value)
                showSheet = false
                customText = ""
            }
        )
    }
}

/**
 * Card for one preset amount; selected shrinks it slightly and gives it a teal border instead of a
 * transparent one.
 */
@Composable
private fun QuickAddButton(
    amount: WaterEntry.QuickAmount,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // A damping ratio below 1 makes the spring overshoot a little, so the card bounces as it
    // returns to full size.
    val scale by animateFloatAsState(
        targetValue = if (selected) 0.95f else 1f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 1500f),
        label = "press"
    )
    // The same shape is shared by shadow, background and border so their outlines match.
    val shape = RoundedCornerShape(16.dp)

    Column(
        modifier = modifier
            .graphicsLayer {
                // The layer comes first in the chain, so shadow, background and border all scale
                // with it, while the layout size stays unchanged and the neighbouring buttons do
                // not move.
                scaleX = scale
                scaleY = scale
            }
            .shadow(
                4.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.1f),
                spotColor = Color.Black.copy(alpha = 0.1f)
            )
            .background(CoralColors.cardBackground, shape)
            .border(2.dp, if (selected) CoralColors.accentTeal else Color.Transparent, shape)
            .plainClickable(onClick = onClick)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SFIcon(amount.icon, modifier = Modifier.size(24.dp), color = CoralColors.accentTeal)
        Text(
            amount.label,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
            color = CoralColors.textPrimary
        )
        Text("${amount.amountML} ml", style = IOSFont.system(10), color = CoralColors.textSecondary)
    }
}

/**
 * Full-screen entry form whose text is owned by the caller; it only reports filtered digits and a
 * validated Int.
 */
@Composable
private fun CustomAmountSheet(
    text: String,
    onDigitsEntered: (String) -> Unit,
    onSubmit: (Int) -> Unit
) {
    val navigator = LocalNavigator.current
    // Null for empty text and for digit strings beyond Int range, such as "3000000000", which
    // disables submission.
    val intValue = text.toIntOrNull()
    // Text is digits only, so a non-null value is never negative and this is true only for amounts
    // of 1 or more.
    val canSubmit = intValue != null && intValue != 0

    val focusRequester = remember { FocusRequester() }
    // The Unit key runs this once when the sheet enters composition, focusing the field so the
    // number keyboard comes up.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(
        modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Closes through the navigator; the typed text stays in the parent.
            ToolbarButton("Cancel", onClick = { navigator.dismiss() })
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Enter Amount", style = IOSFont.headline, color = Color.White)
            Text("How much water did you drink?", style = IOSFont.subheadline, color = CoralColors.textSecondary)
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
            // The field shows the caller's text, so every edit round-trips through
            // onDigitsEntered.
            BasicTextField(
                value = text,
                onValueChange = { newValue ->
                    onDigitsEntered(newValue.filter { it.isDigit() })
                },
                modifier = Modifier.width(150.dp).focusRequester(focusRequester),
                textStyle = IOSFont.system(48, FontWeight.Bold).copy(color = Color.White, textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                cursorBrush = SolidColor(CoralColors.arcPurple),
                decorationBox = { inner ->
                    Box(contentAlignment = Alignment.Center) {
                        // Placeholder while nothing has been typed
                        if (text.isEmpty()) {
                            // Drawn in the same box as the field and before it, so the grey "0"
                            // sits behind the cursor while the text is empty.
                            Text(
                                "0",
                                style = IOSFont.system(48, FontWeight.Bold),
                                color = CoralColors.tertiaryLabel
                            )
                        }
                        inner()
                    }
                }
            )
            Text("ml", style = IOSFont.title2, color = CoralColors.textSecondary)
        }

        // Presets
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A preset replaces the current text rather than adding to it.
            listOf(100, 250, 500).forEach { preset ->
                Text(
                    "$preset",
                    style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                    color = CoralColors.textPrimary,
                    modifier = Modifier
                        .background(CoralColors.cardBackground, CircleShape)
                        .plainClickable { onDigitsEntered("$preset") }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }

        Text(
            "Add Water",
            style = IOSFont.headline,
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if ((intValue ?: 0) > 0) CoralColors.accentTeal else SystemColors.gray.copy(alpha = 0.3f),
                    RoundedCornerShape(16.dp)
                )
                .plainClickable(enabled = canSubmit) {
                    // Repeats the check so a smart-cast Int reaches onSubmit.
                    if (intValue != null && intValue > 0) {
                        onSubmit(intValue)
                    }
                }
                .padding(16.dp)
        )
        // Takes the leftover height so the form stays at the top of the sheet.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Draws a glass filled to progress with moving waves, quarter-of-goal markers and the current
 * amount in the middle.
 */
@Composable
fun WaterMeterView(progress: Double, currentML: Int, goalML: Int, modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "wave")
    // Runs linearly from 0 to 2π every 2 seconds and restarts; since sine repeats every 2π, the
    // wave loops without a jump.
    val waveOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = (2 * Math.PI).toFloat(),
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing)),
        label = "waveOffset"
    )
    // Caps only the drawn fill at a full glass; the texts below still test the unclamped progress.
    val clampedProgress = minOf(progress, 1.0)

    // Clipping keeps the wave paths, which span the full rectangle, inside the tapered glass.
    Box(
        modifier = modifier.clip(WaterGlassShape),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val waveHeight = 12.dp
            // Uses glassPath's default 55 px radius, capped at width / 6, while the clip shape
            // uses 20 dp.
            val glass = glassPath(size.width, size.height)
            drawPath(glass, CoralColors.cardBackground.copy(alpha = 0.3f))

            // waveOffset moves the sine phase each frame, so the crest pattern travels sideways.
            val frontWave = wavePath(size.width, size.height, clampedProgress, waveHeight.toPx(), waveOffset.toDouble())
            drawPath(
                frontWave,
                Brush.verticalGradient(
                    listOf(
                        CoralColors.accentTeal.copy(alpha = 0.9f),
                        CoralColors.accentTeal,
                        CoralColors.accentTeal.copy(alpha = 0.8f)
                    )
                )
            )

            // Second, fainter wave running half a period out of phase
            val backWave = wavePath(
                size.width,
                size.height,
                clampedProgress,
                (waveHeight * 0.6f).toPx(),
                waveOffset + Math.PI
            )
            // Drawn after the teal wave, so this faint white layer sits on top of it; its
            // amplitude is 0.6 × 12 dp = 7.2 dp.
            drawPath(backWave, Color.White.copy(alpha = 0.15f))

            // The outline is drawn last so it stays visible over both waves.
            drawPath(
                glass,
                Brush.linearGradient(listOf(Color.White.copy(alpha = 0.6f), Color.White.copy(alpha = 0.2f))),
                style = Stroke(width = 3.dp.toPx())
            )
        }

        // Scale markers at each quarter of the goal
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Markers sit at 1/4, 2/4 and 3/4 of the height, matching the water level for those
            // fractions of the goal.
            val spacing = maxHeight / 4
            // Integer division drops any remainder: goal 2500 gives 625, 1250 and 1875, but 2002
            // gives 500, 1000 and 1500.
            val step = goalML / 4
            for (i in 1 until 4) {
                // Bottom padding lifts the row to the quarter line, and the 6 dp offset lowers it
                // so the tick lands near that line.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = spacing * i - 6.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.weight(1f))
                    Box(Modifier.width(20.dp).height(1.dp).background(Color.White.copy(alpha = 0.3f)))
                    Text(
                        "${step * i}",
                        modifier = Modifier.width(35.dp).padding(start = 4.dp),
                        style = IOSFont.system(9, FontWeight.Medium),
                        color = CoralColors.textSecondary.copy(alpha = 0.6f)
                    )
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text is centred, and progress 0.5 puts the water surface at mid-height, so above
            // that the number sits on teal and turns white.
            Text(
                "$currentML",
                style = IOSFont.system(42, FontWeight.Bold),
                color = if (progress > 0.5) Color.White else CoralColors.textPrimary
            )
            Text(
                "of $goalML ml",
                style = IOSFont.subheadline,
                color = if (progress > 0.5) Color.White.copy(alpha = 0.9f) else CoralColors.textSecondary
            )
            // Uses the raw progress, so overshooting the goal still shows the banner.
            if (progress >= 1.0) {
                Text(
                    "🎉 Goal Complete!",
                    style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
                    color = Color.White,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
}

// Glass outline: wider at the top than at the bottom, with rounded corners.
private fun glassPath(width: Float, height: Float, cornerRadius: Float = 55f): Path {
    // Keeps corners from overlapping on narrow glasses: at width 300 the cap is 50, so the default
    // 55 becomes 50.
    val r = cornerRadius.coerceAtMost(width / 6f)
    // Top edge spans 95% and bottom 75% of the width: at width 300, topInset is 7.5, topW 285,
    // bottomInset 37.5 and bottomW 225.
    val topInset = (width - width * 0.95f) / 2f
    val topW = width * 0.95f
    val bottomW = width * 0.75f
    val bottomInset = (width - bottomW) / 2f
    val p = Path()
    // The path runs clockwise from the top-left corner; each quadraticBezierTo uses a vertex of
    // the trapezoid as control point to round that corner.
    p.moveTo(topInset + r, 0f)
    p.lineTo(topInset + topW - r, 0f)
    p.quadraticBezierTo(topInset + topW, 0f, topInset + topW, r)
    p.lineTo(bottomInset + bottomW, height - r)
    p.quadraticBezierTo(bottomInset + bottomW, height, bottomInset + bottomW - r, height)
    p.lineTo(bottomInset + r, height)
    p.quadraticBezierTo(bottomInset, height, bottomInset, height - r)
    p.lineTo(topInset, r)
    p.quadraticBezierTo(topInset, 0f, topInset + r, 0f)
    p.close()
    return p
}

/**
 * Clip shape for the meter; the 20 dp radius is converted to pixels through density before
 * glassPath applies its width / 6 cap.
 */
val WaterGlassShape: Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(glassPath(size.width, size.height, 20f * density.density))
    }
}

/**
 * Fills from the bottom edge up to a sine surface, then back down the right side to close the
 * region.
 */
private fun wavePath(width: Float, height: Float, progress: Double, waveHeight: Float, offset: Double): Path {
    val p = Path()
    // Screen y grows downward, so the surface is measured from the bottom: height 400 and progress
    // 0.25 give waterLevel 300.
    val waterLevel = height * (1f - progress.toFloat())
    p.moveTo(0f, height)
    p.lineTo(0f, waterLevel)
    var x = 0f
    while (x <= width) {
        val relativeX = x / width
        // 4π across the width gives exactly two wave periods, whatever the width.
        val angle = relativeX * 4 * Math.PI + offset
        // A positive sine moves the point down, so crests and troughs swap relative to a y-up
        // plot.
        val y = waterLevel + kotlin.math.sin(angle).toFloat() * waveHeight
        p.lineTo(x, y)
        // Samples every 2 px; if width is not a multiple of 2, the last point falls short of the
        // edge, and the lineTo after the loop covers the gap.
        x += 2f
    }
    p.lineTo(width, height)
    p.close()
    return p
}

/**
 * Card with a bar per summary, dimmed where the goal was missed, plus a goal reference line and
 * average, goals-met and best-day figures.
 */
@Composable
fun HydrationHistoryView(history: List<DailyHydrationSummary>, goal: Int, modifier: Modifier = Modifier) {
    // Integer division truncates: totals 2000, 2100 and 2051 give 6151 / 3 = 2050; the empty check
    // avoids dividing by zero.
    val avg = if (history.isEmpty()) 0 else history.sumOf { it.totalML } / history.size
    val goalMet = if (history.isEmpty()) 0 else history.count { it.isGoalMet }
    // maxOfOrNull returns null for an empty list, which becomes 0.
    val best = history.maxOfOrNull { it.totalML } ?: 0

    Column(
        modifier = modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(20.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("This Week", style = IOSFont.headline, color = CoralColors.textPrimary)
        BarChart(
            bars = history.reversed().map { summary ->
                ChartBar(
                    label = DateFormatters.weekdayShort(summary.date),
                    value = summary.totalML.toDouble(),
                    color = CoralColors.accentTeal,
                    dimmed = !summary.isGoalMet
                )
            },
            height = 180.dp,
            referenceValue = goal.toDouble(),
            referenceLabel = "Goal",
            formatLabel = { "${it.toInt() / 1000}L" }
        )
        // Stats
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            StatItem("Avg Daily", "$avg ml", CoralColors.accentTeal, Modifier.weight(1f))
            // The denominator is fixed at 7 regardless of how many summaries history holds.
            StatItem("Goals Met", "$goalMet/7", CoralColors.accentGreen, Modifier.weight(1f))
            StatItem("Best Day", "$best ml", CoralColors.accentPurple, Modifier.weight(1f))
        }
    }
}

/**
 * Value above label, both centred; the colour applies only to the value.
 */
@Composable
fun StatItem(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(value, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Bold), color = color)
        Text(label, style = IOSFont.caption2, color = CoralColors.textSecondary)
    }
}
