/*
 * Builds the widget layout from a ReefWidgetEntry: a header with the creature count, a centered
 * reef icon and state descriptor, and a footer with steps and hydration, all inside a box that
 * opens MainActivity when tapped. Colors are mixed in code from the reef state. Every icon goes
 * through Icon, which turns its dp size into pixels using the display density, and then through
 * symbolBitmap, which paints a vector from SFSymbols into a tinted bitmap. Nothing is cached, so
 * each composition redraws every icon from scratch.
 */
@file:JvmName("ZalteRoWidgetKt")

package com.zaltero.android.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.graphics.vector.toPath
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.zaltero.android.MainActivity
import com.zaltero.android.R
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.ui.theme.SFSymbols

private val white = Color.White

private val previewSize = DpSize(158.dp, 158.dp)

private val unusedR = R.string.app_name

@Composable
internal fun ZalteRoWidgetEntryView(context: Context, entry: ReefWidgetEntry) {
    // Anything short of thriving pulls the ocean background 30% toward gray.
    val desaturation = if (entry.reefState == ReefHealthState.THRIVING) 0f else 0.3f
    // The ocean color is the channel-wise midpoint of deep and deeper, giving (0.075, 0.25, 0.45).
    val deep = Color(red = 0.1f, green = 0.3f, blue = 0.5f)
    val deeper = Color(red = 0.05f, green = 0.2f, blue = 0.4f)
    val ocean = Color(
        red = (deep.red + deeper.red) / 2,
        green = (deep.green + deeper.green) / 2,
        blue = (deep.blue + deeper.blue) / 2,
    )
    val gray = Color(red = 0.56f, green = 0.56f, blue = 0.58f)
    // Linear blend toward gray: at 0.3 red becomes 0.56 * 0.3 + 0.075 * 0.7 = 0.2205, and at 0 the
    // background is exactly ocean.
    val background = Color(
        red = gray.red * desaturation + ocean.red * (1 - desaturation),
        green = gray.green * desaturation + ocean.green * (1 - desaturation),
        blue = gray.blue * desaturation + ocean.blue * (1 - desaturation),
    )
    // Only DYING swaps in the yellow warning triangle; other states that aren't thriving change
    // only the background.
    val isDying = entry.reefState == ReefHealthState.DYING

    // Tapping anywhere on the widget launches MainActivity.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(background)
            .clickable(actionStartActivity<MainActivity>())
            .padding(16.dp),
    ) {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "My Reef",
                    style = TextStyle(
                        color = ColorProvider(white.copy(alpha = 0.8f)),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The weighted spacer pushes the fish icon and count to the right edge.
                Spacer(GlanceModifier.defaultWeight())
                Icon(context, "fish.fill", Color(red = 0.0f, green = 0.75f, blue = 1.0f), 12)
                Spacer(GlanceModifier.width(4.dp))
                Text(
                    text = entry.creatureCount.toString(),
                    style = TextStyle(
                        color = ColorProvider(white),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
            // This spacer and the one after the center column share the leftover height equally,
            // which centers the column between header and footer.
            Spacer(GlanceModifier.defaultWeight())
            Column(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    context,
                    if (isDying) "exclamationmark.triangle.fill" else "aquarium.fill",
                    if (isDying) Color(red = 1.0f, green = 0.8f, blue = 0.0f) else white.copy(alpha = 0.9f),
                    34,
                )
                Spacer(GlanceModifier.size(4.dp))
                Text(
                    text = entry.reefState.descriptor,
                    style = TextStyle(
                        color = ColorProvider(white.copy(alpha = 0.9f)),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
            Spacer(GlanceModifier.defaultWeight())
            Row(
                modifier = GlanceModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(context, "figure.walk", white, 11)
                Spacer(GlanceModifier.width(4.dp))
                Text(
                    text = entry.steps.toString(),
                    style = TextStyle(color = ColorProvider(white), fontSize = 11.sp),
                )
                Spacer(GlanceModifier.defaultWeight())
                Icon(context, "drop.fill", white, 11)
                Spacer(GlanceModifier.width(4.dp))
                // Hydration is multiplied by 100 and truncated, so 0.456 shows as 45%.
                Text(
                    text = "${(entry.hydration * 100).toInt()}%",
                    style = TextStyle(color = ColorProvider(white), fontSize = 11.sp),
                )
            }
        }
    }
}

@Composable
private fun Icon(context: Context, symbol: String, tint: Color, size: Int) {
    // Render at the device density so the bitmap stays sharp.
    val sizePx = (context.resources.displayMetrics.density * size).toInt()
    // coerceAtLeast(1) keeps createBitmap from receiving a zero size when density times size
    // truncates to 0; at density 2.625 an 11 dp icon is 28 px.
    val bitmap = symbolBitmap(symbol, sizePx.coerceAtLeast(1), tint)
    // The image is laid out at the same dp size the bitmap was computed from, so one bitmap pixel
    // matches one device pixel.
    Image(
        provider = ImageProvider(bitmap),
        contentDescription = null,
        modifier = GlanceModifier.size(size.dp),
    )
}

// Glance cannot draw vectors directly, so the symbol is rasterized into a tinted bitmap.
private fun symbolBitmap(symbol: String, sizePx: Int, tint: Color): Bitmap {
    val vector = SFSymbols.icon(symbol)
    val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Scaling maps the vector viewport onto the bitmap so path coordinates can be drawn unchanged;
    // a 24-unit viewport into 28 px scales by about 1.17.
    canvas.scale(sizePx.toFloat() / vector.viewportWidth, sizePx.toFloat() / vector.viewportHeight)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.color = tint.toArgb()
    paint.style = Paint.Style.FILL

    // Recursion reaches paths inside nested groups as well as top-level ones.
    fun draw(group: VectorGroup) {
        for (node in group) {
            when (node) {
                is VectorGroup -> draw(node)
                is VectorPath -> {
                    val path = node.pathData.toPath().asAndroidPath()
                    // The vector's own fill rule is kept, so areas that an even-odd path cuts out
                    // stay unpainted.
                    path.fillType = if (node.pathFillType == PathFillType.EvenOdd) {
                        Path.FillType.EVEN_ODD
                    } else {
                        Path.FillType.WINDING
                    }
                    // Setting alpha after the color overrides the tint's alpha with tint alpha
                    // times the path's fillAlpha: white at 0.9 with fillAlpha 1 gives 229, clamped
                    // to 0..255.
                    paint.alpha = (tint.alpha * node.fillAlpha * 255).toInt().coerceIn(0, 255)
                    canvas.drawPath(path, paint)
                }
            }
        }
    }

    draw(vector.root)
    return bitmap
}
