package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

@Composable
private fun NutritionSection(
    isLoading: Boolean,
    errorMessage: String?,
    summary: NutritionSummary?,
    aggregate: NutritionSummary.WeeklyAggregate?,
    isEmptyLog: Boolean,
) {
    // The spinner sits in the header row and is driven by isLoading alone, so it can show on top
    // of an error, the macro cards or the placeholder rather than replacing them.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionLabel("NUTRITION TODAY")
            // The weighted spacer takes all the spare width, pushing the spinner to the far right
            // of the label.
            Spacer(Modifier.weight(1f))
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = CoralColors.arcPurple,
                )
            }
        }

        when {
            // The error branch is checked first, so an error message hides the macro cards even
            // when a summary is also present.
            errorMessage != null -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SFIcon("exclamationmark.triangle", Modifier.size(24.dp), SystemColors.orange)
                    Text(
                        text = errorMessage,
                        style = IOSFont.caption,
                        color = CoralColors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            summary != null -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each progress value is the total divided by the figure that fills the bar,
                    // capped at 1.0. For example, 1000 kcal gives 0.5, and 2500 kcal gives 1.25,
                    // which is drawn as a full bar. Dividing by 2000.0 keeps the division in
                    // floating point.
                    MacroCard(
                        icon = "flame.fill",
                        label = "Calories",
                        value = summary.totalCalories.toString(),
                        unit = "kcal",
                        color = SystemColors.orange,
                        progress = minOf(summary.totalCalories / 2000.0, 1.0),
                    )
                    // "%.1f" uses the default locale, so the decimal separator can be a comma on
                    // some devices. For example, 12.345 is shown as "12.3".
                    MacroCard(
                        icon = "dumbbell.fill",
                        label = "Protein",
                        value = "%.1f".format(summary.totalProtein),
                        unit = "g",
                        color = SystemColors.green,
                        progress = minOf(summary.totalProtein / 50.0, 1.0),
                    )
                    MacroCard(
                        icon = "leaf.fill",
                        label = "Carbs",
                        value = "%.1f".format(summary.totalCarbs),
                        unit = "g",
                        color = SystemColors.blue,
                        progress = minOf(summary.totalCarbs / 275.0, 1.0),
                    )
                    MacroCard(
                        icon = "drop.fill",
                        label = "Fat",
                        value = "%.1f".format(summary.totalFat),
                        unit = "g",
                        color = SystemColors.purple,
                        progress = minOf(summary.totalFat / 70.0, 1.0),
                    )
                }

                // The weekly card appears only inside the summary branch, so an aggregate passed
                // with a null summary is never shown.
                if (aggregate != null) {
                    Column(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        SectionLabel("WEEKLY AVERAGE")
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            // "%.0f" rounds to whole numbers, so an average of 1834.6 is shown as
                            // "1835".
                            WeeklyStat("%.0f".format(aggregate.averageCalories), "Cal", SystemColors.orange, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageProtein), "Protein", SystemColors.green, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageCarbs), "Carbs", SystemColors.blue, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageFat), "Fat", SystemColors.purple, Modifier.weight(1f))
                        }
                        Text(
                            text = "${aggregate.daysWithData} days logged this week",
                            style = IOSFont.caption,
                            color = CoralColors.textSecondary,
                        )
                    }
                }
            }

            else -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                        .padding(vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SFIcon("fork.knife", Modifier.size(28.dp), CoralColors.textSecondary)
                    Text(
                        text = if (isEmptyLog) "Start logging meals to see your macros!" else "Nutrition data not available",
                        style = IOSFont.subheadline,
                        color = CoralColors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Composable
private fun PodiumEntry(
    entry: LeaderboardEntry,
    height: Int,
    rankColor: Color,
    modifier: Modifier,
    onClick: (LeaderboardEntry) -> Unit,
) {
    // The whole column is the tap target, and it passes back the entry it was built from.
    Column(
        modifier = modifier
            .plainClickable { onClick(entry) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(
                    Brush.linearGradient(listOf(rankColor.copy(alpha = 0.8f), rankColor.copy(alpha = 0.4f))),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "🏆", style = IOSFont.title)
        }
        Text(
            text = entry.username,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
            color = Color.White,
            maxLines = 1,
        )
        Text(
            text = entry.monthlyScore.toString(),
            style = IOSFont.caption2,
            color = CoralColors.secondaryLabel,
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = entry.rankDisplay, style = IOSFont.title3)
            // Podium bar whose height reflects the placement
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(
                        Brush.verticalGradient(listOf(rankColor, rankColor.copy(alpha = 0.6f))),
                        shape = RoundedCornerShape(8.dp),
                    ),
            )
        }
    }
}
