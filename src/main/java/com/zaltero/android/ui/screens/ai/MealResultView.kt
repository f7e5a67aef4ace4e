/*
 * Shows the result of a meal nutrition estimate and lets the user name the meal, choose its type,
 * and then log it or retake the photo. MealResultView is the public entry point. It keeps no meal
 * data of its own: name and type come in from the caller, edits go back through callbacks, and
 * onConfirm and onRetake hand the final choice back. Small private composables draw the repeated
 * pieces from the values passed to them. One spring-driven float, started once when the view first
 * composes, fades in and lifts the header and button rows, while the cards between them pass
 * delayMillis values from 100 to 300 to AnimatedGlassmorphicCard.
 */
package com.zaltero.android.ui.screens.ai

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zaltero.android.models.MealEntry
import com.zaltero.android.models.NutritionEstimate
import com.zaltero.android.ui.components.AnimatedGlassmorphicCard
import com.zaltero.android.ui.components.FormTextField
import com.zaltero.android.ui.components.GlassmorphicButton
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

/**
 * Draws one detected food as a row. Name and portion sit on the left and take all spare width
 * through weight(1f). Calories and macro grams are right-aligned at the end.
 */
@Composable
private fun FoodItemRow(item: NutritionEstimate.FoodItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.name, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium), color = Color.White)
            Text(item.portion, style = IOSFont.caption, color = CoralColors.secondaryLabel)
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            Text("${item.calories} cal", style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
            // Gives a line such as P:20g C:35g F:10g for an item with 20, 35 and 10 grams; toInt
            // drops any fraction rather than rounding it.
            Text("P:${item.protein.toInt()}g C:${item.carbs.toInt()}g F:${item.fat.toInt()}g",
                style = IOSFont.caption2, color = CoralColors.secondaryLabel)
        }
    }
}

/**
 * Shows one macro total as a large colored number above its label. The caller's modifier carries
 * weight(1f), so three of these split a row evenly.
 */
@Composable
private fun MacroItem(label: String, grams: Double, color: Color, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // %.0f rounds to whole grams, so 12.4 shows as 12g and 12.6 as 13g, unlike the toInt used
        // in the legend and item rows.
        Text(String.format("%.0fg", grams), style = IOSFont.title3.copy(fontWeight = FontWeight.Bold), color = color)
        Text(label, style = IOSFont.caption, color = CoralColors.secondaryLabel)
    }
}

/**
 * Legend entry made of an 8 dp dot in the bar segment's color, then the label and percent;
 * percent.toInt() truncates, so 33.9 shows as 33%.
 */
@Composable
private fun MacroLegendItem(color: Color, label: String, percent: Double) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(8.dp).background(color, CircleShape))
        Text("$label ${percent.toInt()}%", style = IOSFont.caption, color = CoralColors.secondaryLabel)
    }
}

/**
 * Holds no state for the meal itself. mealName and mealType are read as given, and each edit or
 * choice is only reported through the callbacks, so the caller must store the new value and pass
 * it back for the screen to change. onConfirm and onRetake are called directly from the two bottom
 * buttons.
 */
@Composable
fun MealResultView(
    estimate: NutritionEstimate,
    coachTips: List<String>,
    mealName: String,
    onMealNameChange: (String) -> Unit,
    mealType: MealEntry.MealType,
    onMealTypeChange: (MealEntry.MealType) -> Unit,
    onConfirm: () -> Unit,
    onRetake: () -> Unit
) {
    // Starts false so the first frame draws with appear at 0. LaunchedEffect(Unit) runs once after
    // that first composition and sets it to true, which starts the spring toward 1. Because the
    // flag is remembered, later recompositions do not replay the entrance.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isVisible = true }

    // appear moves from 0f to 1f under a spring and drives only the header and button rows. For
    // example, at appear 0.5 those rows are half transparent and shifted 10 dp down.
    val appear by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 200f),
        label = "appear"
    )

    // Read once so the badge and the scan-quality card use the same icon and color.
    val confidenceLevel = estimate.confidenceLevel

    HabitBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Header
            Row(
                modifier = Modifier.graphicsLayer {
                    // appear is read inside the graphicsLayer block, so each animation frame
                    // updates the layer's alpha and offset. The offset is 20 dp at appear 0 and
                    // shrinks to 0 at 1.
                    alpha = appear
                    translationY = 20.dp.toPx() * (1 - appear)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the titles all the width the badge leaves over, which keeps the
                // badge at the right end.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Analysis Complete", style = IOSFont.title2.copy(fontWeight = FontWeight.Bold), color = Color.White)
                    Text("Review and confirm your meal", style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                }

                // Confidence badge
                Column(
                    modifier = Modifier
                        .background(confidenceLevel.color.copy(alpha = 0.15f), CircleShape)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The badge draws the level's color at 15% alpha behind it and shows the raw
                    // confidence as a percent, for example 82%.
                    SFIcon(confidenceLevel.icon, Modifier.size(24.dp), confidenceLevel.color)
                    Text("${estimate.confidence}%", style = IOSFont.caption.copy(fontWeight = FontWeight.Bold), color = confidenceLevel.color)
                }
            }

            // Meal name
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 100L) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Meal Name", style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                    // A faint white fill at 5% alpha marks the input area inside the card.
                    Box(modifier = Modifier.background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(12.dp))) {
                        // Shows whatever mealName the caller passes in; typed text leaves only
                        // through onMealNameChange.
                        FormTextField(
                            value = mealName,
                            onValueChange = onMealNameChange,
                            placeholder = "Enter meal name",
                            textStyle = IOSFont.headline
                        )
                    }
                    Text(
                        "Reviewed scans are saved with a short edit lock to reduce accidental duplicates while keeping your nutrition log auditable.",
                        style = IOSFont.caption,
                        color = CoralColors.secondaryLabel
                    )
                }
            }

            // Meal type
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 150L) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Meal Type", style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // One button per MealType entry, each weighted equally so they split the
                        // row. selected is true only for the entry equal to mealType, so exactly
                        // one button is highlighted.
                        MealEntry.MealType.entries.forEach { type ->
                            MealTypeButton(
                                type = type,
                                selected = mealType == type,
                                modifier = Modifier.weight(1f),
                                onClick = { onMealTypeChange(type) }
                            )
                        }
                    }
                }
            }

            // Calories and macro totals
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 200L) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Total calories in a bold size-56 font, the focal number of the card.
                        Text("${estimate.totals.calories}", style = IOSFont.system(56, FontWeight.Bold), color = Color.White)
                        Text("Calories", style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                    }

                    HorizontalDivider(color = Color.White.copy(alpha = 0.12f))

                    // Three equally weighted macro columns separated by two 40 dp dividers; their
                    // colors match the bar segments and legend in the breakdown card below.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MacroItem("Protein", estimate.totals.protein, CoralColors.habitSteps, Modifier.weight(1f))
                        VerticalDivider(modifier = Modifier.height(40.dp), color = Color.White.copy(alpha = 0.12f))
                        MacroItem("Carbs", estimate.totals.carbs, SystemColors.orange, Modifier.weight(1f))
                        VerticalDivider(modifier = Modifier.height(40.dp), color = Color.White.copy(alpha = 0.12f))
                        MacroItem("Fat", estimate.totals.fat, CoralColors.habitHeart, Modifier.weight(1f))
                    }

                    HorizontalDivider(color = Color.White.copy(alpha = 0.12f))

                    // Health note / disclaimer
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // An 11 dp icon nudged down 1 dp to line up with the first line of the
                        // caption2 disclaimer.
                        SFIcon("info.circle", Modifier.padding(top = 1.dp).size(11.dp), CoralColors.secondaryLabel)
                        Text(
                            "AI-generated estimate for general wellness tracking only — not medical or dietary advice. Values are approximate; consult a healthcare professional for nutrition guidance.",
                            style = IOSFont.caption2,
                            color = CoralColors.secondaryLabel
                        )
                    }
                }
            }

            // Scan quality
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 210L) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SFIcon(confidenceLevel.icon, Modifier.size(18.dp), confidenceLevel.color)
                        Text("Scan Quality", style = IOSFont.headline, color = confidenceLevel.color)
                    }
                    // confidence is on a 0 to 100 scale and LinearProgress takes a fraction, so 85
                    // becomes 0.85.
                    LinearProgress(estimate.confidence / 100.0, confidenceLevel.color)
                    // The threshold is strict: 69 shows the verify warning, while 70 and above
                    // show the reliable message.
                    Text(
                        if (estimate.confidence < 70)
                            "Confidence is lower — verify portions and item names before logging."
                        else
                            "Looks reliable — quick review the detected items, then log.",
                        style = IOSFont.caption,
                        color = CoralColors.secondaryLabel
                    )
                }
            }

            // Coach tips
            if (coachTips.isNotEmpty()) {
                // The card is left out entirely when there are no tips, so no empty coach header
                // appears.
                AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 220L) {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SFIcon("sparkles", Modifier.size(18.dp), CoralColors.habitPrimaryLight)
                            Text("AI Meal Coach", style = IOSFont.headline, color = CoralColors.habitPrimaryLight)
                        }
                        // Each tip becomes one bulleted row, in list order.
                        for (tip in coachTips) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // The row aligns its children to the top by default, so the 7 dp
                                // top padding lowers the 6 dp dot toward the middle of the first
                                // text line. It stays there when a tip wraps.
                                Box(
                                    modifier = Modifier
                                        .padding(top = 7.dp)
                                        .size(6.dp)
                                        .background(CoralColors.habitPrimaryLight.copy(alpha = 0.8f), CircleShape)
                                )
                                Text(tip, style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                            }
                        }
                    }
                }
            }

            // Macro breakdown bar
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 250L) {
                // Three percentages from the totals, destructured in protein, carbs, fat order.
                // They size the bar segments and label the legend.
                val (proteinPercent, carbsPercent, fatPercent) = estimate.totals.macroPercentages
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text("Macro Breakdown", style = IOSFont.headline, color = Color.White)
                    // BoxWithConstraints exposes maxWidth, the width available to the bar, so each
                    // segment can be sized as a share of it. The 4 dp rounded clip shapes the bar
                    // ends.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(12.dp)
                            .clip(RoundedCornerShape(4.dp))
                    ) {
                        val width = maxWidth
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                            // Segment width is percent/100 of the bar width. With 300 dp
                            // available, 30/50/20 percent give 90, 150 and 60 dp, plus the 2 dp
                            // gaps that spacedBy puts between segments.
                            Box(modifier = Modifier
                                .fillMaxHeight()
                                .width((proteinPercent / 100).toFloat() * width)
                                .background(CoralColors.habitSteps))
                            Box(modifier = Modifier
                                .fillMaxHeight()
                                .width((carbsPercent / 100).toFloat() * width)
                                .background(SystemColors.orange))
                            Box(modifier = Modifier
                                .fillMaxHeight()
                                .width(width * (fatPercent / 100).toFloat())
                                .background(CoralColors.habitHeart))
                        }
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        MacroLegendItem(CoralColors.habitSteps, "Protein", proteinPercent)
                        MacroLegendItem(SystemColors.orange, "Carbs", carbsPercent)
                        MacroLegendItem(CoralColors.habitHeart, "Fat", fatPercent)
                    }
                }
            }

            // Items
            AnimatedGlassmorphicCard(modifier = Modifier.fillMaxWidth(), delayMillis = 300L) {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Row {
                        Text("Detected Items", style = IOSFont.headline, color = Color.White)
                        Spacer(modifier = Modifier.weight(1f))
                        Text("${estimate.items.size} items", style = IOSFont.caption, color = CoralColors.secondaryLabel)
                    }
                    // A divider goes between items but not after the last one. With one item there
                    // is no divider, and with an empty list only the header and its count remain.
                    for ((index, item) in estimate.items.withIndex()) {
                        FoodItemRow(item)
                        if (index != estimate.items.lastIndex) {
                            HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
                        }
                    }
                }
            }

            // Buttons
            Row(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .graphicsLayer {
                        // Same entrance as the header: a fade-in and a 20 dp lift driven by
                        // appear.
                        alpha = appear
                        translationY = 20.dp.toPx() * (1 - appear)
                    },
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Retake is a custom tile. Background and plainClickable come before padding, so
                // the whole padded tile responds to taps, and onRetake is passed through
                // unchanged.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .background(CoralColors.ultraThinMaterial, RoundedCornerShape(16.dp))
                        .plainClickable(onClick = onRetake)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon("arrow.counterclockwise", Modifier.size(18.dp), Color.White)
                    Spacer(modifier = Modifier.width(6.dp))
                    Text("Retake", style = IOSFont.headline, color = Color.White)
                }
                // Log Meal calls onConfirm directly; both buttons take weight(1f), so they share
                // the row equally.
                GlassmorphicButton(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f)
                ) {
                    // Checkmark icon and label of the log-meal button, spaced 6 dp apart in one
                    // tint so they read as a single label.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon("checkmark", Modifier.size(18.dp), Color.White)
                        Text("Log Meal", color = Color.White, style = IOSFont.headline)
                    }
                }
            }
        }
    }
}

/**
 * Draws one meal-type choice as an icon over its name. Selection changes the tint, fill and
 * border, but the button keeps no state and passes taps to onClick.
 */
@Composable
private fun MealTypeButton(
    type: MealEntry.MealType,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // Icon and label share this tint: the type's own color when selected, the secondary label
    // color otherwise.
    val tint = if (selected) type.color else CoralColors.secondaryLabel
    // Selected types get a tinted fill and a border in the type's color
    val fillColor = if (selected) type.color else Color.White
    // For example, a selected button gets the type color at 20% alpha, and an unselected one gets
    // white at 5%.
    val fillAlpha = if (selected) 0.2f else 0.05f
    // The 2 dp border is drawn in Transparent when not selected, so only the selected button shows
    // an outline. Padding comes after plainClickable, so the padded area is tappable too.
    Column(
        modifier = modifier
            .background(fillColor.copy(alpha = fillAlpha), shape)
            .border(2.dp, if (selected) type.color else Color.Transparent, shape)
            .plainClickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SFIcon(type.icon, Modifier.size(20.dp), tint)
        Text(type.displayName, style = IOSFont.caption, color = tint)
    }
}
