/*
 * Compose screen for finding a food and logging it to a meal, either from search results or as a
 * manually typed custom entry. FoodSearchView owns the query, the selected item, the serving count
 * and the custom-sheet flag. Each change to the query starts a new nutritionService.searchFoods
 * call, and the body then shows suggestions, a no-results prompt or the result list. Tapping a
 * result opens FoodDetailSheet, where servings change in 0.5 steps; adding there calls addFood,
 * notifies the caller and dismisses the screen. The custom path builds a FoodEntry in
 * CustomFoodEntrySheet and hands it to addEntry, and both sheets are built from the small control
 * composables further down.
 */
package com.zaltero.android.ui.screens.nutrition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.FoodItem
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.FormTextField
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

@Composable
fun FoodSearchView(mealType: FoodEntry.MealType, onFoodAdded: () -> Unit) {
    // The screen keeps no copy of the results; it reads nutritionService.searchResults during
    // composition, so the list shown is whatever the service holds after its latest search.
    val nutritionService = AppContainer.nutrition
    val navigator = LocalNavigator.current
    var searchText by remember { mutableStateOf("") }
    var showCustom by remember { mutableStateOf(false) }
    var selectedFoodItem by remember { mutableStateOf<FoodItem?>(null) }
    // Held at screen level, not inside the sheet, and passed down through servings and
    // onServingsChange, so the sheet itself has no state of its own.
    var servingCount by remember { mutableDoubleStateOf(1.0) }

    // Keyed on searchText, so every edit cancels the previous coroutine and launches a new one
    // with the current text, including the empty string after the field is cleared.
    LaunchedEffect(searchText) {
        nutritionService.searchFoods(searchText)
    }

    Box(modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) {
        NavScreen(
            title = "Add Food",
            leading = {
                ToolbarButton("Cancel", { navigator.dismiss() })
            },
        ) {
            SearchBar(text = searchText, onTextChange = { searchText = it }, modifier = Modifier.padding(16.dp))
            // An empty query always shows suggestions, whatever the service still holds. A
            // non-empty query with no results shows NoResultsView: typing "ab" shows it until
            // searchResults fills, then the list replaces it.
            if (searchText.isEmpty()) {
                EmptySearchView(onAddCustom = { showCustom = true }, onQueryPicked = { searchText = it })
            } else if (nutritionService.searchResults.isEmpty()) {
                NoResultsView(searchText) { showCustom = true }
            } else {
                val results = nutritionService.searchResults
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Keys by item id so rows keep their identity as results change; LazyColumn
                    // throws on duplicate keys, so ids within one result list have to be distinct.
                    items(results, key = { it.id }) { item ->
                        Box(modifier = Modifier.plainClickable { selectedFoodItem = item }) {
                            FoodSearchResultRow(item)
                        }
                    }
                }
            }
        }
    }

    // The detail sheet exists only while an item is selected; clearing the selection on dismiss or
    // add removes it from composition.
    selectedFoodItem?.let { item ->
        CoralSheet(
            visible = true,
            onDismiss = { selectedFoodItem = null },
            height = 460.dp,
        ) {
            FoodDetailSheet(
                item = item,
                mealType = mealType,
                servings = servingCount,
                onServingsChange = { servingCount = it },
                onAdd = {
                    nutritionService.addFood(item, mealType, servingCount)
                    onFoodAdded()
                    selectedFoodItem = null
                    navigator.dismiss()
                },
            )
        }
    }

    // Unlike the detail sheet, this sheet stays in composition and only its visibility follows
    // showCustom.
    CoralSheet(
        visible = showCustom,
        onDismiss = { showCustom = false },
    ) {
        // The custom sheet produces a finished FoodEntry rather than a FoodItem, so it goes
        // through addEntry instead of addFood.
        CustomFoodEntrySheet(mealType) { entry ->
            nutritionService.addEntry(entry)
            onFoodAdded()
            showCustom = false
            navigator.dismiss()
        }
    }
}

/**
 * Search field with a magnifying-glass icon, a placeholder and a clear button; the text is owned
 * by the caller and only flows back through onTextChange.
 */
@Composable
fun SearchBar(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search foods...",
    autoFocus: Boolean = true,
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }

    if (autoFocus) {
        // Keyed on Unit, so focus is requested once when the bar first enters composition with
        // autoFocus set, not on every recomposition.
        LaunchedEffect(Unit) {
            try {
                focusRequester.requestFocus()
            } catch (e: Exception) {
                // The text field may not be attached yet
            }
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("magnifyingglass", Modifier.size(18.dp), CoralColors.textSecondary)

        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            textStyle = IOSFont.body.copy(color = Color.White),
            singleLine = true,
            cursorBrush = SolidColor(CoralColors.arcPurple),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder is drawn in the same Box beneath the real field and
                    // disappears as soon as any text exists.
                    if (text.isEmpty()) {
                        Text(text = placeholder, color = CoralColors.tertiaryLabel, style = IOSFont.body)
                    }
                    innerTextField()
                }
            },
        )

        // Clearing goes through onTextChange(""), so the parent's state drives it; in
        // FoodSearchView this switches back to the suggestions view.
        if (text.isNotEmpty()) {
            SFIcon(
                "xmark.circle.fill",
                Modifier.size(18.dp).plainClickable { onTextChange("") },
                CoralColors.textSecondary,
            )
        }
    }
}

/**
 * Minus and plus buttons that report value ± step and disable themselves when the step would leave
 * the range. Example: with range 0.5..20.0 and step 0.5, at 0.5 minus is off because 0.0 < 0.5,
 * and at 20.0 plus is off because 20.5 > 20.0. The incoming value itself is not clamped.
 */
@Composable
fun Stepper(value: Double, range: ClosedFloatingPointRange<Double>, step: Double, onChange: (Double) -> Unit) {
    Row(
        modifier = Modifier.padding(end = 8.dp).background(CoralColors.systemGray5, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val canDecrement = value - step >= range.start
        Box(
            modifier = Modifier.size(44.dp, 32.dp).plainClickable(canDecrement) { onChange(value - step) },
            contentAlignment = Alignment.Center,
        ) {
            SFIcon("minus", Modifier.size(16.dp), if (canDecrement) Color.White else CoralColors.tertiaryLabel)
        }
        // Thin vertical divider between the two buttons.
        Box(modifier = Modifier.width(0.5.dp).height(18.dp).background(Color.White.copy(alpha = 0.2f)))
        val canIncrement = value + step <= range.endInclusive
        Box(
            modifier = Modifier.size(44.dp, 32.dp).plainClickable(canIncrement) { onChange(value + step) },
            contentAlignment = Alignment.Center,
        ) {
            SFIcon("plus", Modifier.size(16.dp), if (canIncrement) Color.White else CoralColors.tertiaryLabel)
        }
    }
}

/**
 * Value over label, on a background tinted with the same color at 10% alpha.
 */
@Composable
fun NutritionBadge(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = value, color = color, style = IOSFont.headline)
        Text(text = label, color = CoralColors.textSecondary, style = IOSFont.caption2)
    }
}

// MARK: - Search Result Row

@Composable
internal fun FoodSearchResultRow(item: FoodItem) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = item.name,
                color = CoralColors.textPrimary,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Brand is optional; when it is null only the serving size appears in the caption
                // row.
                item.brand?.let { Text(text = it, color = CoralColors.textSecondary, style = IOSFont.caption) }
                Text(text = item.servingSize, color = CoralColors.textSecondary, style = IOSFont.caption)
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
            // Shows the calories of one serving as stored on the item; multiplying by servings
            // happens only in the detail sheet.
            Text(text = item.calories.toString(), color = CoralColors.accentTeal, style = IOSFont.headline)
            Text(text = "cal", color = CoralColors.textSecondary, style = IOSFont.caption2)
        }
    }
}

// MARK: - Food Detail Sheet

@Composable
private fun FoodDetailSheet(
    item: FoodItem,
    mealType: FoodEntry.MealType,
    servings: Double,
    onServingsChange: (Double) -> Unit,
    onAdd: () -> Unit,
) {
    // Sheet content for one item: name and serving info, a servings control, scaled nutrition
    // badges and an add button.
    Column(
        modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = item.name,
                color = Color.White,
                style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
            )
            item.brand?.let { Text(text = it, color = CoralColors.textSecondary, style = IOSFont.subheadline) }
            Text(text = item.servingSize, color = CoralColors.textSecondary, style = IOSFont.caption)
        }

        // Stepper
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = "Servings", color = Color.White, style = IOSFont.headline)
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Decrements only while servings is above 0.5, so 0.5 is the lowest reachable
                // value: 1.0 goes to 0.5, then further taps do nothing. The plus button has no
                // upper limit here.
                SFIcon(
                    "minus.circle.fill",
                    Modifier.size(30.dp).plainClickable { if (servings > 0.5) onServingsChange(servings - 0.5) },
                    CoralColors.accentTeal,
                )
                // String.format uses the default locale, so the count may show a decimal comma,
                // for example "1,5".
                Text(
                    text = "%.1f".format(servings),
                    modifier = Modifier.width(60.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
                )
                SFIcon(
                    "plus.circle.fill",
                    Modifier.size(30.dp).plainClickable { onServingsChange(servings + 0.5) },
                    CoralColors.accentTeal,
                )
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Each figure is the per-serving value times servings, truncated toward zero by toInt.
            // Example: 150 calories × 1.5 gives 225.0 and shows "225"; 12.5 g protein × 1.5 gives
            // 18.75 and shows "18g".
            NutritionBadge("Cal", (item.calories * servings).toInt().toString(), CoralColors.accentGreen, Modifier.weight(1f))
            NutritionBadge("P", "${(item.protein * servings).toInt()}g", CoralColors.accentTeal, Modifier.weight(1f))
            NutritionBadge("C", "${(item.carbs * servings).toInt()}g", CoralColors.accentOrange, Modifier.weight(1f))
            NutritionBadge("F", "${(item.fat * servings).toInt()}g", CoralColors.accentPurple, Modifier.weight(1f))
        }

        // The weighted spacer takes the leftover height and pushes the add button to the bottom of
        // the sheet.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "Add to ${mealType.rawValue}",
            modifier = Modifier
                .fillMaxWidth()
                .background(CoralColors.accentTeal, RoundedCornerShape(16.dp))
                .plainClickable(onClick = onAdd)
                .padding(16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = IOSFont.headline,
        )
    }
}

@Composable
private fun NoResultsView(query: String, onAddCustom: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon("magnifyingglass", Modifier.size(48.dp), CoralColors.textSecondary.copy(alpha = 0.5f))
        // Repeats the current query back in quotes; the button below opens the same custom-entry
        // sheet as the suggestions view.
        Text(text = "No results for \"$query\"", color = CoralColors.textPrimary, style = IOSFont.headline)
        Text(
            text = "Add as Custom Food",
            modifier = Modifier
                .background(CoralColors.accentTeal, CircleShape)
                .plainClickable(onClick = onAddCustom)
                .padding(horizontal = 24.dp, vertical = 12.dp),
            color = Color.White,
            style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

@Composable
private fun EmptySearchView(onAddCustom: () -> Unit, onQueryPicked: (String) -> Unit) {
    // chunked(2) lays the eight names out as four rows of two, with each cell weighted to equal
    // width.
    val popularFoods = listOf("Chicken", "Rice", "Eggs", "Banana", "Oatmeal", "Salmon", "Salad", "Yogurt")
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Custom food entry
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                .plainClickable(onClick = onAddCustom)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SFIcon("plus.circle.fill", Modifier.size(26.dp), CoralColors.accentTeal)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = "Add Custom Food", color = CoralColors.textPrimary, style = IOSFont.headline)
                Text(text = "Enter nutrition info manually", color = CoralColors.textSecondary, style = IOSFont.caption)
            }
            SFIcon("chevron.right", Modifier.size(14.dp), CoralColors.textSecondary)
        }

        // Popular foods
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text = "Popular Foods", color = CoralColors.textPrimary, style = IOSFont.headline)
            popularFoods.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    row.forEach { food ->
                        Text(
                            text = food,
                            modifier = Modifier
                                .weight(1f)
                                .background(CoralColors.cardBackground, RoundedCornerShape(10.dp))
                                .plainClickable { onQueryPicked(food) }
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            color = CoralColors.textPrimary,
                            textAlign = TextAlign.Center,
                            style = IOSFont.subheadline,
                        )
                    }
                }
            }
        }
    }
}

// MARK: - Custom Food Entry Sheet

@Composable
private fun CustomFoodEntrySheet(mealType: FoodEntry.MealType, onSave: (FoodEntry) -> Unit) {
    // All inputs are kept as raw strings and converted only when Add is pressed, so partial text
    // such as "12." can be typed freely.
    val navigator = LocalNavigator.current
    var name by remember { mutableStateOf("") }
    var calories by remember { mutableStateOf("") }
    var protein by remember { mutableStateOf("") }
    var carbs by remember { mutableStateOf("") }
    var fat by remember { mutableStateOf("") }
    var serving by remember { mutableStateOf("1 serving") }
    var servings by remember { mutableDoubleStateOf(1.0) }

    // Accepts a decimal comma as well as a decimal point
    fun parse(value: String): Double {
        // Blank or unparsable text becomes 0.0, so an untouched macro field is saved as zero;
        // "12,5" is read as 12.5.
        return value.trim().replace(",", ".").toDoubleOrNull() ?: 0.0
    }

    val caloriesText = calories.trim()
    // Add is enabled only with a non-empty name and calories that parse as a Double after
    // trimming. Calories get no comma replacement, so "250,5" keeps Add disabled while the same
    // form is accepted for macros.
    val isValid = name.isNotEmpty() && caloriesText.isNotEmpty() && caloriesText.toDoubleOrNull() != null

    NavScreen(
        title = "Custom Food",
        leading = {
            ToolbarButton("Cancel", { navigator.dismiss() })
        },
        trailing = {
            ToolbarButton(
                "Add",
                {
                    // Calories are truncated to an Int ("250.9" becomes 250). Macros and calories
                    // are stored per serving, and servingCount records the quantity separately.
                    val entry = FoodEntry(
                        name = name, mealType = mealType, servingSize = serving, servingCount = servings,
                        calories = (caloriesText.toDoubleOrNull() ?: 0.0).toInt(),
                        protein = parse(protein), carbs = parse(carbs), fat = parse(fat),
                        source = FoodEntry.EntrySource.MANUAL,
                    )
                    onSave(entry)
                },
                true,
                isValid,
            )
        },
    ) {
        FormList {
            formSection("Food Details") {
                FormTextField(name, { name = it }, "Food Name")
                FormDivider()
                FormTextField(serving, { serving = it }, "Serving Size (e.g., 1 cup)")
            }
            formSection("Basic Info") {
                FormRow {
                    Text(
                        text = "Portion Quantity",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        style = IOSFont.body,
                    )
                    // Quantity runs from 0.5 to 20.0 in half steps, with the range enforced by
                    // Stepper's disabled buttons.
                    Stepper(value = servings, range = 0.5..20.0, step = 0.5) { servings = it }
                    Text(
                        text = "%.1f".format(servings),
                        modifier = Modifier.width(40.dp),
                        color = Color.White,
                        textAlign = TextAlign.End,
                        style = IOSFont.body.copy(fontWeight = FontWeight.Bold),
                    )
                }
                FormDivider()
                // Calories use the Number keyboard while macros use Decimal below, matching
                // calories being stored as a whole number.
                NumberRow(label = "Calories (per serving)", value = calories, keyboardType = KeyboardType.Number) { calories = it }
            }
            formSection("Macros (Optional)", "Values entered should be for ONE serving. Quantity will multiply these values.") {
                NumberRow("Protein (g)", protein, KeyboardType.Decimal) { protein = it }
                FormDivider()
                NumberRow("Carbs (g)", carbs, KeyboardType.Decimal) { carbs = it }
                FormDivider()
                NumberRow("Fat (g)", fat, KeyboardType.Decimal) { fat = it }
            }
        }
    }
}

/**
 * Label on the left and a 100 dp right-aligned field; the "0" placeholder while empty matches what
 * parse returns for an empty macro.
 */
@Composable
private fun NumberRow(label: String, value: String, keyboardType: KeyboardType, onChange: (String) -> Unit) {
    FormRow {
        Text(text = label, modifier = Modifier.weight(1f), color = Color.White, style = IOSFont.body)
        BasicTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.width(100.dp),
            textStyle = IOSFont.body.copy(color = Color.White, textAlign = TextAlign.End),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            cursorBrush = SolidColor(CoralColors.arcPurple),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterEnd) {
                    if (value.isEmpty()) {
                        Text(text = "0", color = CoralColors.tertiaryLabel, style = IOSFont.body)
                    }
                    innerTextField()
                }
            },
        )
    }
}
