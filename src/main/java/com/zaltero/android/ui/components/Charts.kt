/*
 * Draws bar and line charts on a Compose Canvas with matching rows of labels underneath. niceTicks
 * picks round axis values. BarChart treats the last of those values as the top of its vertical
 * scale, and uses that one scale for the gridlines, the y-axis labels, the bars and an optional
 * dashed reference line. LineChart maps points into either a given y range or one derived from the
 * data, then joins them with a smoothed curve that can also be filled and dotted. Both charts put
 * one equal-width label per bar or point in a row below the drawing.
 */
package com.zaltero.android.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Returns evenly spaced ticks from zero that cover maxValue, with a round step. For example,
 * maxValue 87 with count 4 gives rough 21.75 and magnitude 10. The first candidate at least 21.75
 * is 25, so top is 100 and the ticks are 0, 25, 50, 75, 100. For positive input, ceil(maxValue /
 * nice) is at most count, so there are at most count + 1 ticks. Zero or negative input gives a
 * single tick of 0.
 */
fun niceTicks(maxValue: Double, count: Int = 4): List<Double> {
    if (maxValue <= 0) return listOf(0.0)
    val rough = maxValue / count
    val magnitude = 10.0.pow(floor(log10(rough)))
    // A match always exists for positive rough, because magnitude is at most rough and 10 ×
    // magnitude is above it.
    val nice = listOf(1.0, 2.0, 2.5, 5.0, 10.0).map { it * magnitude }.first { it >= rough }
    val top = ceil(maxValue / nice) * nice
    val out = mutableListOf<Double>()
    var t = 0.0
    // The half-step slack keeps top in the list even when repeated floating-point additions land
    // slightly above it.
    while (t <= top + nice / 2) {
        out += t
        t += nice
    }
    return out
}

@Composable
fun BarChart(
    bars: List<ChartBar>,
    modifier: Modifier = Modifier,
    height: Dp = 180.dp,
    referenceValue: Double? = null,
    referenceLabel: String? = null,
    formatLabel: (Double) -> String = { "${it.toInt()}" },
    cornerRadius: Dp = 6.dp,
) {
    // The reference value joins the data maximum so that the dashed line always fits within the
    // tick range.
    val maxValue = bars.maxOfOrNull { it.value } ?: 0.0
    val top = referenceValue ?: 0.0
    val ticks = niceTicks(max(maxValue, top))
    // When the only tick is 0, domain falls back to 1.0, which keeps every value/domain division
    // finite.
    val domain = ticks.lastOrNull()?.takeIf { it > 0 } ?: 1.0

    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().height(height)) {
            // Y-axis labels, each lifted to the height of its tick
            Box(modifier = Modifier.width(32.dp).height(height)) {
                // Each label is raised by its fraction of the domain times the box height less
                // 12dp. Tick 50 of 100 at 180dp sits 84dp above the bottom.
                ticks.forEach { t ->
                    Text(
                        formatLabel(t),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(bottom = (height - 12.dp) * (t / domain).toFloat()),
                        style = IOSFont.caption2,
                        color = CoralColors.textSecondary,
                    )
                }
            }
            Box(modifier = Modifier.weight(1f).height(height)) {
                // Canvas y grows downward, so each value is converted as height minus its scaled
                // height.
                Canvas(modifier = Modifier.fillMaxWidth().height(height)) {
                    // grid lines
                    ticks.forEach { t ->
                        val y = size.height - size.height * (t / domain).toFloat()
                        drawLine(Color.Black.copy(alpha = 0.08f), Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
                    }
                    if (bars.isNotEmpty()) {
                        // Each bar gets an equal slot and is centred in it at 60% of the slot
                        // width. With width 300 and 5 bars, slot is 60, bar is 36, and x is 12 +
                        // 60i.
                        val slot = size.width / bars.size
                        val barWidth = 0.6f * slot
                        bars.forEachIndexed { i, bar ->
                            val h = size.height * (bar.value / domain).toFloat()
                            val x = (slot - barWidth) / 2 + i * slot
                            // A dimmed bar keeps its hue at half its own alpha.
                            val fill = if (bar.dimmed) bar.color.copy(alpha = bar.color.alpha * 0.5f) else bar.color
                            // The gradient spans only the bar's own height, from full alpha at its
                            // top to 75% at the base.
                            drawRoundRect(
                                brush = Brush.verticalGradient(
                                    listOf(fill, fill.copy(alpha = fill.alpha * 0.75f)),
                                    startY = size.height - h,
                                    endY = size.height,
                                ),
                                topLeft = Offset(x, size.height - h),
                                size = Size(barWidth, h),
                                cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
                            )
                        }
                    }
                    if (referenceValue != null) {
                        // Uses the same value-to-y mapping as the bars, so the line lines up with
                        // a bar of equal value.
                        val y = size.height - size.height * (referenceValue / domain).toFloat()
                        drawLine(
                            CoralColors.textSecondary.copy(alpha = 0.5f),
                            Offset(0f, y),
                            Offset(size.width, y),
                            strokeWidth = 2.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 5.dp.toPx())),
                        )
                    }
                }
                // The text is positioned against the full height plus 2dp, which places it just
                // above the dashed line at the right edge.
                if (referenceValue != null && referenceLabel != null) {
                    Text(
                        referenceLabel,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(bottom = (referenceValue / domain).toFloat() * height + 2.dp),
                        style = IOSFont.caption2,
                        color = CoralColors.textSecondary,
                    )
                }
            }
        }
        // The 32dp start padding equals the y-axis label column, so the weighted labels share the
        // canvas width like the bar slots.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 4.dp)) {
            bars.forEach { bar ->
                Text(
                    bar.label,
                    style = IOSFont.caption2,
                    color = CoralColors.textSecondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

@Composable
fun LineChart(
    points: List<ChartPoint>,
    color: Color,
    modifier: Modifier = Modifier,
    height: Dp = 180.dp,
    yRange: ClosedRange<Double>? = null,
    showArea: Boolean = true,
    showDots: Boolean = true,
    labelsVisible: Boolean = true,
    formatLabel: ((Double) -> String)? = null,
) {
    // Without yRange, the scale runs from 0 to the larger of the peak value and 1.0; an empty list
    // also uses 1.0.
    val minY = yRange?.start ?: 0.0
    val maxY = yRange?.endInclusive ?: max(points.maxOfOrNull { it.value } ?: 1.0, 1.0)
    Column(modifier = modifier.fillMaxWidth()) {
        Canvas(modifier = Modifier.fillMaxWidth().height(height)) {
            // An empty list stops here, before coords[0] is read below.
            if (points.isEmpty()) return@Canvas
            // Five fixed gridlines split the height into quarters, whatever the data values.
            for (i in 0..4) {
                val y = size.height * i / 4f
                drawLine(Color.Black.copy(alpha = 0.08f), Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
            }
            // A yRange with equal ends falls back to a span of 1.0 to avoid dividing by zero.
            val range = (maxY - minY).takeIf { it > 0 } ?: 1.0
            // Several points spread from edge to edge; a single point is drawn at the horizontal
            // centre.
            val stepX = if (points.size > 1) size.width / (points.size - 1) else 0f
            val coords = points.mapIndexed { i, p ->
                val x = if (points.size > 1) i * stepX else size.width / 2
                val y = size.height - size.height * ((p.value - minY) / range).toFloat()
                Offset(x, y)
            }
            // Catmull-Rom spline expressed as cubic Bézier segments
            val line = Path().apply {
                moveTo(coords[0].x, coords[0].y)
                for (i in 1 until coords.size) {
                    // Neighbour indices are clamped at the ends, so the first and last segments
                    // reuse an endpoint as their missing neighbour.
                    val beforePrev = coords[max(i - 2, 0)]
                    val prev = coords[i - 1]
                    val cur = coords[i]
                    val next = coords[min(i + 1, coords.lastIndex)]
                    // Each control point is offset from its endpoint by one sixth of the vector
                    // between that endpoint's two neighbours, which makes the curve pass through
                    // every point.
                    cubicTo(
                        (cur.x - beforePrev.x) / 6 + prev.x,
                        (cur.y - beforePrev.y) / 6 + prev.y,
                        cur.x - (next.x - prev.x) / 6,
                        cur.y - (next.y - prev.y) / 6,
                        cur.x,
                        cur.y,
                    )
                }
            }
            if (showArea) {
                // Closes the curve down to the canvas bottom under the last and first points to
                // form the filled region.
                val area = Path().apply {
                    addPath(line)
                    lineTo(coords.last().x, size.height)
                    lineTo(coords.first().x, size.height)
                    close()
                }
                drawPath(area, Brush.verticalGradient(
                    listOf(color.copy(alpha = 0.3f), color.copy(alpha = 0f)),
                ))
            }
            // The stroke is drawn after the fill so the line sits on top of the gradient.
            drawPath(line, color, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
            // Dots use the same colour and land exactly on the curve's knots.
            if (showDots) coords.forEach { c -> drawCircle(color, radius = 4.dp.toPx(), center = c) }
        }
        if (labelsVisible) {
            Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                points.forEach { p ->
                    Text(
                        p.label,
                        style = IOSFont.caption2,
                        color = CoralColors.textSecondary,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}
