package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

/** Today's water against the goal; a tap opens the hydration screen. */
@Composable
fun HydrationWidget(modifier: Modifier = Modifier) {
    val hydration = AppContainer.hydration
    var showSheet by remember { mutableStateOf(false) }
    WidgetCard("drop.fill", "Hydration", "${hydration.todayTotal} / ${hydration.dailyGoal} ml", hydration.progress, SystemColors.cyan, modifier) {
        showSheet = true
    }
    CoralSheet(showSheet, { showSheet = false }) { hydrationWidgetContent() }
}

/** Today's calories against the goal and the macros eaten; a tap opens the nutrition screen. */
@Composable
fun NutritionWidget(modifier: Modifier = Modifier) {
    val nutrition = AppContainer.nutrition
    var showSheet by remember { mutableStateOf(false) }
    val entries = nutrition.todayEntries
    val calories = entries.sumOf { it.totalCalories }
    val goal = nutrition.goals?.dailyCalories ?: 2000
    WidgetCard("fork.knife", "Nutrition", "$calories / $goal kcal", calories.toDouble() / goal, SystemColors.orange, modifier, {
        Text(
            "P ${entries.sumOf { it.totalProtein }.toInt()}g · C ${entries.sumOf { it.totalCarbs }.toInt()}g · F ${entries.sumOf { it.totalFat }.toInt()}g",
            color = CoralColors.secondaryLabel,
            style = IOSFont.caption2,
        )
    }) { showSheet = true }
    CoralSheet(showSheet, { showSheet = false }) { nutritionViewContent() }
}

@Composable
private fun WidgetCard(
    icon: String,
    title: String,
    value: String,
    progress: Double,
    color: Color,
    modifier: Modifier,
    detail: @Composable () -> Unit = {},
    onClick: () -> Unit,
) {
    GlassmorphicCard(modifier.fillMaxWidth().plainClickable(onClick = onClick)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            SFIcon(icon, Modifier.size(22.dp), color)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, color = CoralColors.secondaryLabel, style = IOSFont.caption)
                Text(value, color = Color.White, style = IOSFont.headline)
                LinearProgress(progress, color)
                detail()
            }
        }
    }
}
