/*
 * Lists saved meal templates and lets the user log, delete or create them, all through the
 * nutrition store held by AppContainer. MealTemplatesView reads the template list on each
 * composition and shows either an empty state or a lazy list of TemplateRow items. Tapping a row
 * logs its template and pops back, and an end-to-start swipe deletes it. The "+" button raises a
 * flag that makes a CoralSheet host CreateTemplateSheet, whose foods come from today's logged
 * entries. Its Save builds the template from the typed name, the chosen meal type and the picked
 * entries.
 */
package com.zaltero.android.ui.screens.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.MealTemplate
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormPicker
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.FormTextField
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

/** All saved templates: tap one to log it, swipe it away to delete it, "+" to make a new one. */
@Composable
fun MealTemplatesView() {
    val nutrition = AppContainer.nutrition
    val navigator = LocalNavigator.current
    // Set back to false only by the sheet's onDismiss callback in this composable.
    var showCreate by remember { mutableStateOf(false) }

    NavScreen(
        title = "Meal Templates",
        trailing = { ToolbarIconButton("plus", { showCreate = true }) },
    ) {
        if (nutrition.templates.isEmpty()) {
            Column(
                Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SFIcon("square.stack.3d.up", Modifier.size(44.dp), CoralColors.textSecondary)
                Text("No Templates Yet", color = CoralColors.textPrimary, style = IOSFont.headline)
                Text("Save a meal you eat often to log it in one tap.", color = CoralColors.textSecondary, style = IOSFont.subheadline)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are keyed by template id, so after a delete each remaining row keeps its
                // own swipe state instead of taking on the state of the row that used to sit at
                // its index.
                items(nutrition.templates, key = { it.id }) { template ->
                    TemplateRow(template, onDelete = { nutrition.deleteTemplate(template) }) {
                        // useTemplate is a plain call inside the click handler, so it returns
                        // before pop runs.
                        nutrition.useTemplate(template)
                        navigator.pop()
                    }
                }
            }
        }
    }

    CoralSheet(visible = showCreate, onDismiss = { showCreate = false }) {
        CreateTemplateSheet()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TemplateRow(template: MealTemplate, onDelete: () -> Unit, onUse: () -> Unit) {
    // The callback deletes and accepts the change only for an end-to-start swipe. Any other target
    // value returns false, so the box refuses it and the row stays put. The delete runs inside
    // this confirmation, not in a separate step afterwards.
    val state = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        if (value == SwipeToDismissBoxValue.EndToStart) onDelete()
        value == SwipeToDismissBoxValue.EndToStart
    })
    // Clipping the whole box to the card shape also rounds the red background revealed behind the
    // row. Start-to-end swipes are switched off, so only the end side can be dragged open.
    SwipeToDismissBox(
        state = state,
        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
        backgroundContent = {
            Box(
                Modifier.fillMaxSize().background(SystemColors.red).padding(end = 20.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                SFIcon("trash", Modifier.size(20.dp), Color.White)
            }
        },
        enableDismissFromStartToEnd = false,
    ) {
        FormRow(Modifier.background(CoralColors.cardBackground), onClick = onUse) {
            // A round badge tinted with the meal type's color at 15% opacity holds the type's icon
            // drawn in full color.
            Box(
                Modifier.size(36.dp).background(template.mealType.color.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                SFIcon(template.mealType.icon, Modifier.size(16.dp), template.mealType.color)
            }
            Column(Modifier.weight(1f)) {
                Text(template.name, color = Color.White, style = IOSFont.body)
                // For example, a template with 3 items used 5 times reads "3 items · used 5×".
                Text(
                    "${template.items.size} items · used ${template.usageCount}×",
                    color = CoralColors.textSecondary,
                    style = IOSFont.caption,
                )
            }
            Text("${template.totalCalories} kcal", color = CoralColors.accentTeal, style = IOSFont.subheadline)
        }
    }
}

/** Names a template made of foods picked from today's log. */
@Composable
fun CreateTemplateSheet() {
    val nutrition = AppContainer.nutrition
    val navigator = LocalNavigator.current
    var name by remember { mutableStateOf("") }
    // The meal type starts at FoodEntry.MealType.currentSuggested and is changed only through the
    // picker below.
    var mealType by remember { mutableStateOf(FoodEntry.MealType.currentSuggested) }
    // The picked entries in the order they were tapped; Save passes this list as the template's
    // foods.
    var selected by remember { mutableStateOf(listOf<FoodEntry>()) }

    NavScreen(
        title = "New Template",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
        trailing = {
            ToolbarButton("Save", {
                // The last argument ties the button to a non-blank name and at least one picked
                // food.
                nutrition.saveTemplate(name, mealType, selected)
                navigator.dismiss()
            }, true, name.isNotBlank() && selected.isNotEmpty())
        },
    ) {
        FormList {
            formSection("Template") {
                FormTextField(name, { name = it }, "Template Name")
                FormDivider()
                // Each meal type is paired with its rawValue, which serves as the label shown in
                // the picker.
                FormPicker("Meal", mealType, FoodEntry.MealType.entries.map { it to it.rawValue }) { mealType = it }
            }
            formSection("Foods", "Pick the foods from today's log that make up this meal.") {
                // With nothing logged today the section shows only this hint, because the loop
                // below then draws no rows.
                if (nutrition.todayEntries.isEmpty()) {
                    FormRow {
                        Text("Log some foods first to create a template", color = CoralColors.textSecondary, style = IOSFont.body)
                    }
                }
                nutrition.todayEntries.forEach { entry ->
                    val isSelected = entry in selected
                    // Membership uses equality on FoodEntry. A tap removes the entry if present
                    // and appends it otherwise, building a new list so the state assignment
                    // triggers recomposition.
                    FormRow(onClick = { selected = if (isSelected) selected - entry else selected + entry }) {
                        SFIcon(
                            if (isSelected) "checkmark.circle.fill" else "circle",
                            Modifier.size(20.dp),
                            if (isSelected) CoralColors.accentTeal else CoralColors.tertiaryLabel,
                        )
                        Text(entry.name, Modifier.weight(1f), color = Color.White, style = IOSFont.body)
                        Text("${entry.totalCalories} kcal", color = CoralColors.textSecondary, style = IOSFont.caption)
                    }
                }
            }
        }
    }
}
