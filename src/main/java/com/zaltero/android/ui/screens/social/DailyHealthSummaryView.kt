/*
 * Shows one day's vitals and XP on a gradient card and lets the user share that card as an image.
 * The card's Column records its own drawing into a graphics layer each time it draws, then draws
 * that layer to the screen. The toolbar's share button turns the layer into a bitmap inside a
 * coroutine and passes it to ShareSheet. The HRV and active-energy rows appear only when those
 * values exist, so the card's height, and the shared image, change from day to day.
 */
package com.zaltero.android.ui.screens.social

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.launch

/** Today's vitals and XP on one card; Share sends the card as an image. */
@Composable
fun DailyHealthSummaryView(vitals: DailyVitals, dailyXP: Int, username: String) {
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // The card draws into this layer, so the shared image is exactly what is on screen.
    val cardLayer = rememberGraphicsLayer()

    NavScreen(
        "Daily Summary",
        leading = { ToolbarButton("Done", { navigator.dismiss() }) },
        trailing = {
            ToolbarIconButton("square.and.arrow.up", {
                // toImageBitmap is a suspend call, so it runs in the scope remembered by this
                // composable. The bitmap holds whatever the layer last recorded, so sharing before
                // the card has drawn at least once has nothing real to capture.
                scope.launch { shareRenderedImage(context, cardLayer.toImageBitmap().asAndroidBitmap()) }
            })
        },
    ) {
        Column(
            Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .drawWithContent {
                    // Recording has to come before drawLayer, because drawing an empty layer would
                    // leave the card blank. drawWithContent sits before the background and inner
                    // padding in the chain, so the recording includes the rounded gradient and the
                    // 24dp inset. The outer 16dp margin is not included.
                    cardLayer.record { this@drawWithContent.drawContent() }
                    drawLayer(cardLayer)
                }
                .background(Brush.verticalGradient(listOf(CoralColors.wellnessOceanDeep, CoralColors.backgroundPrimary)), RoundedCornerShape(24.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("@$username", color = Color.White, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
            Text(DateFormatters.weekdayMonthDay(vitals.date), color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
            // Each row's value string comes already formatted from DailyVitals, so units and
            // rounding are decided there, not here.
            SummaryRow("figure.walk", SystemColors.green, "Steps", vitals.formattedSteps)
            SummaryRow("bed.double.fill", SystemColors.indigo, "Sleep", vitals.formattedSleep)
            SummaryRow("heart.fill", SystemColors.red, "Heart Rate", vitals.formattedHeartRate)
            // HRV is optional. When formattedHRV is null the row is left out entirely rather than
            // shown empty.
            vitals.formattedHRV?.let { SummaryRow("waveform.path.ecg", SystemColors.pink, "HRV", it) }
            // Active energy gets its unit added here. A value of 320 shows as "320 kcal", and null
            // leaves the row out.
            vitals.activeEnergy?.let { SummaryRow("flame.fill", SystemColors.orange, "Active Energy", "$it kcal") }
            // The plus sign is fixed text, so dailyXP 0 shows as "+0 XP" and a negative value
            // would show as "+-5 XP".
            SummaryRow("star.fill", SystemColors.yellow, "XP Earned Today", "+$dailyXP XP")
            Text("Tracked with ZalteRo", color = CoralColors.tertiaryLabel, style = IOSFont.caption)
        }
    }
}

@Composable
private fun SummaryRow(icon: String, color: Color, label: String, value: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        SFIcon(icon, Modifier.size(20.dp), color)
        // weight(1f) lets the label take the free width, which pushes the value to the row's
        // trailing edge.
        Text(label, Modifier.weight(1f), color = CoralColors.textPrimary, style = IOSFont.body)
        Text(value, color = Color.White, style = IOSFont.headline)
    }
}

/**
 * Every share from this screen goes through here with the same fixed caption text.
 */
private fun shareRenderedImage(context: Context, bitmap: Bitmap) {
    ShareSheet.shareImage(context, bitmap, "My day on ZalteRo")
}
