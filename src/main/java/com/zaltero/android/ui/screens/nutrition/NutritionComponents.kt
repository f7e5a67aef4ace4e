/*
 * Draws the nutrition dashboard's pieces from plain numbers passed in by the caller: a calorie
 * bowl, a macro legend, a summary card, macro progress bars, per-meal quick-log tiles and a lock
 * notice. The three macro colors are fixed once at file level, so the bowl's bands, the legend
 * dots and the progress bars use the same colors. None of these composables hold state of their
 * own apart from the bowl's fill animation. Taps on the tiles are reported through a callback, and
 * lock status is asked for each meal type.
 */
package com.zaltero.android.ui.screens.nutrition

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Shared by the bowl, the legend and the progress card; changing them here changes all three
 * together.
 */
private val proteinColor = CoralColors.accentTeal
private val carbsColor = CoralColors.accentOrange
private val fatColor = CoralColors.accentPurple

/**
 * A bowl that fills with the day's calories against the goal; the fill is layered by each
 * macro's share of the calories (4 kcal/g protein and carbs, 9 kcal/g fat).
 */
@Composable
fun CalorieBowlMeterView(calories: Int, goal: Int, protein: Double, carbs: Double, fat: Double, modifier: Modifier = Modifier) {
    // Fraction of the goal clamped to 0..1. For example, 1500 of 2000 kcal gives 0.75 and 2600 of
    // 2000 gives 1.0, so an over-goal day shows a full bowl. A goal of 0 or less gives an empty
    // bowl.
    val target = if (goal > 0) (calories.toFloat() / goal).coerceIn(0f, 1f) else 0f
    // Animates from the previous target over 800 ms whenever the target changes, so the bands grow
    // or shrink instead of jumping.
    val fill by animateFloatAsState(target, tween(800), label = "bowlFill")
    // For example, 100 g protein, 150 g carbs and 50 g fat give 400, 600 and 450 kcal, 1450 in
    // all. This total only splits the fill and is never compared with the calories argument.
    val macroKcal = listOf(protein * 4, carbs * 4, fat * 9)
    val macroTotal = macroKcal.sum()

    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // The bowl is the lower half of a circle; its rim lies r above the bottom edge.
            val r = minOf(size.width / 2, size.height)
            // The radius fits the half circle both ways: a 200×80 canvas gives r = 80, and a
            // 100×200 canvas gives r = 50. The full circle's box reaches above the canvas. On the
            // 200×80 canvas it starts at (20, -80) and is 160 across, putting the center at (100,
            // 0).
            val topLeft = Offset(size.width / 2 - r, size.height - 2 * r)
            val bowl = Size(2 * r, 2 * r)
            // A sweep from 0° through 180° runs clockwise from the point right of the center, so
            // only the lower half is drawn. useCenter true makes it a filled wedge, which here is
            // the faint empty bowl.
            drawArc(Color.White.copy(alpha = 0.06f), 0f, 180f, true, topLeft, bowl)
            // Bands stack from the bottom: protein, carbs, then fat; without macros it is one teal band.
            var level = 0f
            // Each share is a fraction of macro calories, for example 400/1450 ≈ 0.28, 600/1450 ≈
            // 0.41 and 450/1450 ≈ 0.31.
            val shares = if (macroTotal > 0) macroKcal.map { (it / macroTotal).toFloat() } else listOf(1f, 0f, 0f)
            // Band heights split the filled depth, not the filled area: with r = 80 and fill 0.75
            // the depth is 60, divided into about 16.6, 24.8 and 18.6.
            shares.zip(listOf(proteinColor, carbsColor, fatColor)).forEach { (share, color) ->
                val h = r * fill * share
                // Clipping the same filled half circle to a horizontal strip gives each band its
                // curved sides. level is the height already used below, so the strips stack
                // without overlapping.
                clipRect(top = size.height - level - h, bottom = size.height - level) {
                    drawArc(color.copy(alpha = 0.85f), 0f, 180f, true, topLeft, bowl)
                }
                level += h
            }
            // useCenter false with a stroke draws only the curved outline, without the two radii a
            // wedge would add.
            drawArc(Color.White.copy(alpha = 0.25f), 0f, 180f, false, topLeft, bowl, style = Stroke(3.dp.toPx()))
        }
        Column(Modifier.align(Alignment.TopCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("$calories", color = Color.White, style = IOSFont.system(40, FontWeight.Bold))
            Text("of $goal kcal", color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
        }
    }
}

@Composable
fun MacroLegend() {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        listOf("Protein" to proteinColor, "Carbs" to carbsColor, "Fat" to fatColor).forEach { (label, color) ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(8.dp).background(color, CircleShape))
                Text(label, color = CoralColors.secondaryLabel, style = IOSFont.system(12, FontWeight.Medium))
            }
        }
    }
}

@Composable
fun NutritionInfoCard(calories: Int, goal: Int, loggedMeals: Int, modifier: Modifier = Modifier) {
    // Goes negative once calories pass the goal, and the card then shows the absolute value: 2300
    // against 2000 shows 300.
    val remaining = goal - calories
    Row(
        modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Over the goal the figure shows how far over, in orange.
        InfoColumn(
            "${kotlin.math.abs(remaining)}", if (remaining >= 0) "kcal left" else "kcal over",
            if (remaining >= 0) CoralColors.accentTeal else CoralColors.accentOrange,
        )
        // Integer percent, truncated. 1500 of 2000 shows 75% and 1999 shows 99%, and past the goal
        // the figure exceeds 100. A goal of 0 or less shows 0% rather than dividing.
        InfoColumn("${if (goal > 0) 100 * calories / goal else 0}%", "of goal", Color.White)
        // The denominator is the number of MealType entries.
        InfoColumn("$loggedMeals/${FoodEntry.MealType.entries.size}", "meals", CoralColors.accentGreen)
    }
}

@Composable
private fun InfoColumn(value: String, label: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(value, color = color, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
        Text(label, color = CoralColors.textSecondary, style = IOSFont.caption)
    }
}

@Composable
fun MacroProgressCard(
    protein: Double, proteinGoal: Double, carbs: Double, carbsGoal: Double, fat: Double, fatGoal: Double,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Macros", color = CoralColors.textPrimary, style = IOSFont.headline)
        MacroProgressBar("Protein", protein, proteinGoal, proteinColor)
        MacroProgressBar("Carbs", carbs, carbsGoal, carbsColor)
        MacroProgressBar("Fat", fat, fatGoal, fatColor)
    }
}

@Composable
private fun MacroProgressBar(label: String, current: Double, target: Double, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row {
            Text(label, color = Color.White, style = IOSFont.subheadline)
            Spacer(Modifier.weight(1f))
            // toInt truncates, so 12.9 g shows as 12.
            Text("${current.toInt()} / ${target.toInt()}g", color = color, style = IOSFont.system(13, FontWeight.SemiBold))
        }
        // The ratio is passed without clamping, so a value over target reaches LinearProgress
        // above 1.0. A target of 0 or less gives 0.
        LinearProgress(if (target > 0) current / target else 0.0, color, height = 8.dp)
    }
}

/** One tile per meal type with its logged calories; a locked meal's tile is dimmed and can't be tapped. */
@Composable
fun MealQuickLogTiles(
    entries: List<FoodEntry>,
    isLocked: (FoodEntry.MealType) -> Boolean,
    onSelect: (FoodEntry.MealType) -> Unit,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        FoodEntry.MealType.entries.forEach { type ->
            val locked = isLocked(type)
            // Sums the passed entries per type on every composition. A type without entries comes
            // to 0 and its tile reads "Log".
            val kcal = entries.filter { it.mealType == type }.sumOf { it.totalCalories }
            val shape = RoundedCornerShape(16.dp)
            // Alpha comes before the background and border, so the tint and outline dim along with
            // the content. Padding comes after the click modifier, so the padded area is tappable
            // too.
            Column(
                Modifier
                    .weight(1f)
                    .alpha(if (locked) 0.5f else 1f)
                    .background(type.color.copy(alpha = 0.12f), shape)
                    .border(1.dp, type.color.copy(alpha = 0.3f), shape)
                    .plainClickable(!locked) { onSelect(type) }
                    .padding(vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // A locked tile swaps the type's icon for a lock but keeps the type's color.
                SFIcon(if (locked) "lock.fill" else type.icon, Modifier.size(18.dp), type.color)
                Text(type.rawValue, color = Color.White, maxLines = 1, style = IOSFont.system(12, FontWeight.SemiBold))
                Text(
                    if (kcal > 0) "$kcal kcal" else "Log",
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.system(10, FontWeight.Medium),
                )
            }
        }
    }
}

@Composable
fun MealTypeLockIndicator(type: FoodEntry.MealType, label: String) {
    val shape = RoundedCornerShape(12.dp)
    Row(
        Modifier
            .fillMaxWidth()
            .background(CoralColors.wellnessSunsetPeach.copy(alpha = 0.1f), shape)
            .border(1.dp, CoralColors.wellnessSunsetPeach.copy(alpha = 0.3f), shape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("lock.fill", Modifier.size(13.dp), CoralColors.wellnessSunsetPeach)
        // The label is inserted as given, so a label of "2h" yields the type's rawValue followed
        // by " unlocks in 2h"; the caller decides its format.
        Text(
            "${type.rawValue} unlocks in $label",
            color = CoralColors.wellnessSunsetPeach,
            style = IOSFont.system(13, FontWeight.SemiBold),
        )
    }
}
