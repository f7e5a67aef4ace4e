/*
 * Renders the nutrition tab from the shared nutrition service: a calorie and macro summary, one
 * collapsible card per meal type holding that type's entries, quick-add template chips, and sheets
 * for food search, meal scanning and goal editing. NutritionView owns which sheet is open and
 * which meal type it targets. Child composables only receive callbacks that set that state, so
 * every route into a sheet sets the meal type before raising the sheet flag. Food search, scanning
 * and templates then call checkAllMealsLogged, which compares the service's all-meals flag with a
 * remembered local flag. Scanned meals also pass through checkScannedMealIntegrity first.
 */
package com.zaltero.android.ui.screens.nutrition

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.MealEntry
import com.zaltero.android.models.MealTemplate
import com.zaltero.android.ui.components.AppSectionHeader
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormSlider
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.screens.ai.MealScannerView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

// ─── Meal Image Viewer ──────────────────────────────────────────────────────

@Composable fun MealImageViewer(image: Bitmap, mealName: String) {
    // Done does not take a callback; it asks whatever navigator is in scope to dismiss, so the
    // viewer relies on being shown inside a sheet or screen that navigator can close.
    val nav = LocalNavigator.current
    // The black box sits behind both the toolbar and the image, matching the black background the
    // hosting sheet is given in FoodEntryRow.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        NavScreen(
            title = mealName,
            trailing = { ToolbarButton("Done", { nav.dismiss() }, color = Color.White) },
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Fit inside a full-width slot keeps the whole photo visible at screen width, with
                // the black box filling any space above and below it.
                Image(image.asImageBitmap(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
            }
        }
    }
}

// ─── FoodEntryRow ───────────────────────────────────────────────────────────

@Composable fun FoodEntryRow(entry: FoodEntry, onDelete: () -> Unit) {
    // Each row keeps its own flag. A thumbnail tap sets it and the sheet's onDismiss clears it, so
    // only the tapped row's viewer opens.
    var showImage by remember { mutableStateOf(false) }
    // Keyed on entry.id, so the bytes are decoded once per entry rather than on every
    // recomposition. decodeByteArray returns null for bytes it cannot decode, so a corrupt image
    // falls back to the fork-and-knife placeholder exactly like an entry with no image.
    val bitmap = remember(entry.id) { entry.imageData?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }

    Row(
        Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = 0.02f))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One shape is shared by clip and border so the outline follows the clipped rounded
        // corners exactly.
        val thumbShape = RoundedCornerShape(12.dp)
        if (bitmap != null) {
            // Crop fills the 48dp square even for non-square photos. Only this branch is
            // clickable, so rows without an image never open the viewer.
            Image(
                bitmap.asImageBitmap(),
                null,
                Modifier
                    .size(48.dp)
                    .clip(thumbShape)
                    .border(1.dp, Color.White.copy(alpha = 0.2f), thumbShape)
                    .plainClickable { showImage = true },
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                Modifier.size(48.dp).background(Color.White.copy(alpha = 0.05f), thumbShape),
                contentAlignment = Alignment.Center,
            ) {
                SFIcon("fork.knife", Modifier.size(14.dp), CoralColors.tertiaryLabel)
            }
        }

        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets a long name shrink and truncate to one line,
                // leaving room for the lock icon. A short name keeps its natural width, so the
                // icon stays next to it instead of being pushed to the edge.
                Text(
                    entry.name,
                    Modifier.weight(1f, fill = false),
                    color = Color.White,
                    maxLines = 1,
                    style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                )
                // A locked entry shows the lock here and also loses its delete control at the end
                // of the row.
                if (entry.isLocked) {
                    SFIcon("lock.fill", Modifier.size(10.dp), CoralColors.wellnessSunsetPeach)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    entry.servingSize,
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.system(11, FontWeight.SemiBold),
                )
                // The multiplier is hidden only when the count is exactly 1.0. A count of 0.5
                // shows "×0.5" and a count of 2.0 shows "×2.0".
                if (entry.servingCount != 1.0) {
                    Text(
                        "×${"%.1f".format(entry.servingCount)}",
                        color = CoralColors.secondaryLabel,
                        style = IOSFont.system(11, FontWeight.SemiBold),
                    )
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.End) {
            Text(
                entry.totalCalories.toString(),
                color = Color.White,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Bold),
            )
            Text("KCAL", color = CoralColors.tertiaryLabel, style = IOSFont.system(8, FontWeight.Bold))
        }

        // Deletion is offered only for unlocked entries. The row just reports the tap; removing
        // the entry is the caller's job.
        if (!entry.isLocked) {
            SFIcon(
                "minus.circle.fill", Modifier.size(20.dp).plainClickable { onDelete() },
                SystemColors.red.copy(alpha = 0.3f),
            )
        }
    }

    // The sheet is composed only when a bitmap exists, so showImage can never open a viewer with
    // nothing to show.
    if (bitmap != null) {
        CoralSheet(showImage, { showImage = false }, Color.Black) {
            MealImageViewer(bitmap, entry.name)
        }
    }
}

// ─── MealCard ───────────────────────────────────────────────────────────────

@Composable private fun MealCard(
    type: FoodEntry.MealType, list: List<FoodEntry>,
    onAddFood: () -> Unit, onScanFood: () -> Unit, onDeleteEntry: (FoodEntry) -> Unit,
) {
    // Lock state is read straight from the service for this card's meal type, while the entries
    // themselves arrive already filtered by the caller.
    val nutrition = AppContainer.nutrition
    // Each card starts expanded. The flag lives only in this composition, so it is not kept once
    // the card leaves the screen.
    var isExpanded by remember { mutableStateOf(true) }
    // The sum is 0 for an empty list, which hides the kcal subtitle below.
    val totalCal = list.sumOf { it.totalCalories }
    val locked = nutrition.isMealTypeLocked(type)
    // The label can be null. The lock UI appears only when the type is locked and the label is
    // non-null, both in the header and in the empty-card body.
    val lockLabel = nutrition.formattedTimeRemaining(type)
    // The animated angle runs between 0° when collapsed and 180° when expanded, turning the down
    // chevron to point up while the card is open.
    val chevronRotation by animateFloatAsState(if (isExpanded) 180f else 0f, label = "chevron")
    val cardShape = RoundedCornerShape(24.dp)

    Column(
        Modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground.copy(alpha = 0.55f), cardShape)
            .border(1.dp, Color.White.copy(alpha = 0.08f), cardShape),
    ) {
        // The click is applied before the padding, so the whole padded header, not just its
        // content, toggles expansion.
        Row(
            Modifier.fillMaxWidth().plainClickable { isExpanded = !isExpanded }.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier.size(40.dp).background(type.color.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                SFIcon(type.icon, Modifier.size(18.dp), type.color)
            }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(type.rawValue, color = Color.White, style = IOSFont.headline)
                // The lock text takes priority over calories. A locked meal with 450 kcal logged
                // shows its lock label, while an unlocked one shows "450 kcal", and 0 kcal shows
                // nothing.
                if (locked && lockLabel != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon("lock.fill", Modifier.size(10.dp), CoralColors.wellnessSunsetPeach)
                        Text(
                            lockLabel,
                            color = CoralColors.wellnessSunsetPeach,
                            style = IOSFont.system(10, FontWeight.SemiBold),
                        )
                    }
                } else if (totalCal > 0) {
                    Text(
                        "$totalCal kcal",
                        color = CoralColors.secondaryLabel,
                        style = IOSFont.system(12, FontWeight.Medium),
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            // Rotation through graphicsLayer changes only drawing, so the animation does not
            // re-measure the header.
            SFIcon(
                "chevron.down",
                Modifier.size(12.dp).graphicsLayer { rotationZ = chevronRotation },
                CoralColors.tertiaryLabel,
            )
        }

        AnimatedVisibility(visible = isExpanded) {
            Column {
                // Empty cards show either the lock indicator or two full-width Log/Scan buttons.
                // Cards with entries show the rows plus two compact icon buttons, and these
                // compact buttons appear whether or not the type is locked.
                if (list.isEmpty()) {
                    Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
                        if (locked && lockLabel != null) {
                            MealTypeLockIndicator(type, lockLabel)
                        } else {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Both buttons take weight(1f), so they split the row evenly.
                                LogScanButton("plus.circle.fill", "Log", CoralColors.accentTeal, Modifier.weight(1f), onAddFood)
                                LogScanButton("camera.fill", "Scan", CoralColors.accentOrange, Modifier.weight(1f), onScanFood)
                            }
                        }
                    }
                } else {
                    Column(Modifier.padding(bottom = 8.dp), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                        // Each row's delete callback captures its own entry and forwards it
                        // unchanged to onDeleteEntry.
                        list.forEach { e -> FoodEntryRow(e) { onDeleteEntry(e) } }
                    }
                    Row(
                        Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Box(
                            Modifier
                                .background(CoralColors.accentTeal.copy(alpha = 0.16f), CircleShape)
                                .plainClickable { onAddFood() }
                                .padding(10.dp),
                        ) {
                            SFIcon("plus", Modifier.size(12.dp), CoralColors.accentTeal)
                        }
                        Box(
                            Modifier
                                .background(CoralColors.accentOrange.copy(alpha = 0.16f), CircleShape)
                                .plainClickable { onScanFood() }
                                .padding(10.dp),
                        ) {
                            SFIcon("camera", Modifier.size(12.dp), CoralColors.accentOrange)
                        }
                    }
                }
            }
        }
    }
}

// ─── LogScanButton ──────────────────────────────────────────────────────────

@Composable private fun LogScanButton(icon: String, label: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // One color tints the fill at 0.16 alpha, the border at 0.3, and the icon and label at full
    // strength.
    val shape = RoundedCornerShape(12.dp)
    // The caller's modifier comes first so a weight passed from a Row applies to the button. The
    // click is set before the vertical padding, so the padded area is tappable too.
    Row(
        modifier.background(color.copy(alpha = 0.16f), shape)
            .border(1.dp, color.copy(alpha = 0.3f), shape)
            .plainClickable { onClick() }.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon(icon, Modifier.size(13.dp), color)
        Spacer(Modifier.width(6.dp))
        Text(label, color = color, style = IOSFont.system(13, FontWeight.SemiBold))
    }
}

// ─── MacroSlider ────────────────────────────────────────────────────────────

@Composable private fun MacroSlider(label: String, value: Double, range: ClosedFloatingPointRange<Double>, color: Color, onValueChange: (Double) -> Unit) {
    Column(
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row {
            Text(label, color = Color.White, style = IOSFont.body)
            Spacer(Modifier.weight(1f))
            // The label truncates rather than rounds, so 72.9 is shown as "72g".
            Text("${value.toInt()}g", color = color, style = IOSFont.body)
        }
        FormSlider(value, range, 5.0, onValueChange, color)
    }
}

// ─── Nutrition View ─────────────────────────────────────────────────────────

@Composable fun NutritionView() {
    val nutritionService = AppContainer.nutrition
    val gamification = AppContainer.gamification
    // These flags are the only switches for the three sheets at the bottom of this function. Child
    // composables flip them through callbacks.
    var showFoodSearch by remember { mutableStateOf(false) }
    // LUNCH matters only until a button runs; every path that raises showFoodSearch or
    // showMealScanner assigns this first.
    var selectedMealType by remember { mutableStateOf(FoodEntry.MealType.LUNCH) }
    var showMealScanner by remember { mutableStateOf(false) }
    var showGoalSettings by remember { mutableStateOf(false) }
    var allMealsWereLogged by remember { mutableStateOf(false) }

    // Awards XP once, the first time every meal of the day is logged
    fun checkAllMealsLogged() {
        // The local flag is set before the award, so a second call in the same pass cannot award
        // twice. It is never cleared here, so deleting an entry and logging again does not award
        // again.
        if (nutritionService.allMealsLogged && !allMealsWereLogged) {
            allMealsWereLogged = true
            gamification.awardXP(30, "All Meals Logged")
        }
    }

    // Keyed on the service instance, so this runs when the screen first composes. It copies the
    // current state, so if all meals are already logged on entry, no XP is awarded later.
    LaunchedEffect(nutritionService) {
        allMealsWereLogged = nutritionService.allMealsLogged
    }

    // Read once per recomposition and shared by the meal count and the quick-log tiles.
    val todayEntries = nutritionService.todayEntries
    // Counts meal types with at least one entry, not entries. Two breakfast items and one dinner
    // item give 2.
    val loggedMealCount = FoodEntry.MealType.entries.count { type -> todayEntries.any { it.mealType == type } }

    HabitBackground {
        NavScreen(
            title = "Nutrition",
            trailing = { ToolbarIconButton("gearshape", { showGoalSettings = true }, CoralColors.textSecondary) },
        ) {
            // The outer column fills the screen and scrolls. The inner one is capped at 600dp and
            // centered, so wide screens get a centered column instead of stretched cards.
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    Modifier.widthIn(max = 600.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // Calorie bowl
                    Column(
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CalorieBowlMeterView(
                            nutritionService.todayCalories,
                            nutritionService.calorieGoal,
                            nutritionService.todayProtein,
                            nutritionService.todayCarbs,
                            nutritionService.todayFat,
                            Modifier.fillMaxWidth().height(250.dp).padding(horizontal = 32.dp).padding(top = 20.dp),
                        )
                        MacroLegend()
                    }

                    NutritionInfoCard(
                        nutritionService.todayCalories,
                        nutritionService.calorieGoal,
                        loggedMealCount,
                        Modifier.padding(horizontal = 16.dp),
                    )

                    // The fallbacks 100, 200 and 65 g match the defaults NutritionSettingsSheet
                    // starts its sliders from, so the card and the settings agree before any goals
                    // are saved.
                    MacroProgressCard(
                        nutritionService.todayProtein,
                        nutritionService.goals?.proteinGrams?.toDouble() ?: 100.0,
                        nutritionService.todayCarbs,
                        nutritionService.goals?.carbsGrams?.toDouble() ?: 200.0,
                        nutritionService.todayFat,
                        nutritionService.goals?.fatGrams?.toDouble() ?: 65.0,
                        Modifier.padding(horizontal = 16.dp),
                    )

                    Column(
                        Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("Log a Meal", color = CoralColors.textPrimary, style = IOSFont.headline)
                            Spacer(Modifier.weight(1f))
                            // Scan Meal ignores the last selected type and uses currentSuggested
                            // from FoodEntry.MealType, then opens the scanner.
                            Row(
                                Modifier
                                    .background(CoralColors.accentOrange, CircleShape)
                                    .plainClickable {
                                        selectedMealType = FoodEntry.MealType.currentSuggested
                                        showMealScanner = true
                                    }
                                    .padding(horizontal = 12.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                SFIcon("camera.viewfinder", Modifier.size(15.dp), Color.White)
                                Text(
                                    "Scan Meal",
                                    color = Color.White,
                                    style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                                )
                            }
                        }

                        // The tiles get a lock predicate that defers to the service. A tap selects
                        // the tapped meal type and opens food search.
                        MealQuickLogTiles(todayEntries, { nutritionService.isMealTypeLocked(it) }) { meal ->
                            selectedMealType = meal
                            showFoodSearch = true
                        }
                    }

                    // Add and Scan arrive with the card's meal type already bound by
                    // MealsSectionView. Delete goes straight to the service and does not run
                    // checkAllMealsLogged.
                    MealsSectionView(
                        entries = nutritionService.todayEntries,
                        onAddFood = {
                            selectedMealType = it
                            showFoodSearch = true
                        },
                        onScanFood = {
                            selectedMealType = it
                            showMealScanner = true
                        },
                        onDeleteEntry = { nutritionService.deleteEntry(it) },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )

                    // Shown even without templates: its "See All" is the way to create the first one.
                    TemplatesSection(
                        nutritionService.templates,
                        onSelect = {
                            nutritionService.useTemplate(it)
                            checkAllMealsLogged()
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )

                    // Extra space so the last section is not flush with the bottom of the scroll.
                    Spacer(Modifier.height(100.dp))
                }
            }
        }
    }

    // ── Sheets ──────────────────────────────────────────────────────
    CoralSheet(visible = showFoodSearch, onDismiss = { showFoodSearch = false }) {
        // FoodSearchView gets the meal type chosen before the sheet opened. When it invokes the
        // callback is up to FoodSearchView; each invocation re-runs the all-meals check.
        FoodSearchView(selectedMealType, { checkAllMealsLogged() })
    }

    CoralSheet(visible = showMealScanner, onDismiss = { showMealScanner = false }) {
        // For a scanned meal, the integrity check runs before the all-meals check.
        MealScannerView { meal ->
            checkScannedMealIntegrity(meal)
            checkAllMealsLogged()
        }
    }

    CoralSheet(visible = showGoalSettings, onDismiss = { showGoalSettings = false }) {
        // The settings sheet keeps its own copies of the goals and writes them to the service only
        // on Save.
        NutritionSettingsSheet()
    }
}

// ─── Meals Section ──────────────────────────────────────────────────────────

@Composable fun MealsSectionView(
    entries: List<FoodEntry>,
    onAddFood: (FoodEntry.MealType) -> Unit,
    onScanFood: (FoodEntry.MealType) -> Unit,
    onDeleteEntry: (FoodEntry) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Declares no state of its own; it only splits the entries and passes callbacks through.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AppSectionHeader(title = "Today's Meals", subtitle = "Organized by meal window and daily intake.")
        // One card for every meal type in enum declaration order, including types with no entries,
        // so each meal window always has a card to log into.
        for (type in FoodEntry.MealType.entries) {
            // Each type filters the full list again. Entries whose mealType matches no enum value
            // cannot occur because mealType is of that enum type.
            val mealList = entries.filter { it.mealType == type }
            // Add and Scan are wrapped with the loop's type, so MealCard reports only the tap and
            // the caller learns which meal type was meant.
            MealCard(type, mealList, onAddFood = { onAddFood(type) }, onScanFood = { onScanFood(type) }, onDeleteEntry = onDeleteEntry)
        }
    }
}

// ─── Templates Section ──────────────────────────────────────────────────────

@Composable private fun TemplatesSection(
    list: List<MealTemplate>,
    onSelect: (MealTemplate) -> Unit,
    modifier: Modifier = Modifier,
) {
    val navigator = LocalNavigator.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.Top) {
            Box(Modifier.weight(1f)) {
                AppSectionHeader(title = "Quick Add", subtitle = "Reuse your favorite meals faster.")
            }
            Text(
                "See All",
                Modifier.plainClickable { navigator.push { MealTemplatesView() } },
                color = CoralColors.arcPurple,
                style = IOSFont.system(13, FontWeight.SemiBold),
            )
        }
        // The padding comes after horizontalScroll, so it lies inside the scrolled content and
        // leaves 20dp after the last chip when scrolled to the end.
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(end = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Only the first five templates in list order appear here. An empty list leaves the
            // row empty, with See All still shown above it.
            list.take(5).forEach { template ->
                TemplateChip(template) { onSelect(template) }
            }
        }
    }
}

/**
 * Fixed at 140dp wide, so chips line up evenly in the scroller and long names are cut to one line.
 */
@Composable private fun TemplateChip(template: MealTemplate, onClick: () -> Unit) {
    val shape = RoundedCornerShape(20.dp)
    Column(
        Modifier
            .width(140.dp)
            .background(CoralColors.ultraThinMaterial, shape)
            .border(1.dp, Color.White.copy(alpha = 0.1f), shape)
            .plainClickable { onClick() }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(28.dp).background(template.mealType.color.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                SFIcon(template.mealType.icon, Modifier.size(12.dp), template.mealType.color)
            }
            Spacer(Modifier.weight(1f))
            Text(template.totalCalories.toString(), color = Color.White, style = IOSFont.system(12, FontWeight.Bold))
        }
        Text(template.name, color = Color.White, maxLines = 1, style = IOSFont.system(14, FontWeight.SemiBold))
    }
}

// ─── Nutrition Settings Sheet ───────────────────────────────────────────────

@Composable fun NutritionSettingsSheet() {
    val nutrition = AppContainer.nutrition
    val navigator = LocalNavigator.current
    // The goals are read once when the sheet composes. Because the slider values are remembered,
    // later changes in the service do not reset them while the sheet is open.
    val goals = nutrition.goals
    // When no goals exist, the sliders start at 2000 kcal and 100, 200 and 65 g, the same
    // fallbacks the progress card shows.
    var calories by remember { mutableDoubleStateOf(goals?.dailyCalories?.toDouble() ?: 2000.0) }
    var protein by remember { mutableDoubleStateOf(goals?.proteinGrams?.toDouble() ?: 100.0) }
    var carbs by remember { mutableDoubleStateOf(goals?.carbsGrams?.toDouble() ?: 200.0) }
    var fat by remember { mutableDoubleStateOf(goals?.fatGrams?.toDouble() ?: 65.0) }

    NavScreen(
        title = "Nutrition Goals",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
        trailing = {
            ToolbarButton("Save", {
                // Values are truncated to Int on save, so 2049.9 becomes 2049. Cancel only
                // dismisses, dropping the local copies, so unsaved slider moves are discarded.
                nutrition.updateGoals(calories.toInt(), protein.toInt(), carbs.toInt(), fat.toInt())
                navigator.dismiss()
            }, true)
        },
    ) {
        FormList {
            formSection("Daily Calorie Goal") {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("${calories.toInt()} calories", color = Color.White, style = IOSFont.headline)
                    // Calories range from 1000 to 4000.
                    FormSlider(calories, 1000.0..4000.0, 50.0, { calories = it }, CoralColors.accentTeal)
                }
            }

            formSection("Macro Goals") {
                // Protein ranges from 50 to 300 g, carbs from 50 to 400 g, and fat from 20 to 150
                // g.
                MacroSlider("Protein", protein, 50.0..300.0, CoralColors.accentTeal) { protein = it }
                MacroSlider("Carbs", carbs, 50.0..400.0, CoralColors.accentOrange) { carbs = it }
                MacroSlider("Fat", fat, 20.0..150.0, CoralColors.accentPurple) { fat = it }
            }

            // The button has no action.
            formSection { FormButton("Calculate from TDEE", CoralColors.accentTeal) {} }

            formSection {
                Text(
                    "Adjust your daily targets and tap Save.",
                    Modifier.padding(16.dp),
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.system(12, FontWeight.Medium),
                )
            }
        }
    }
}

// ─── Helpers ────────────────────────────────────────────────────────────────

fun checkScannedMealIntegrity(meal: MealEntry) {
    val container = AppContainer
    val vitals = container.healthKit.todayVitals
    val integrity = container.dataIntegrity
    // Passes the meal's logged time and calories, together with today's step count and active
    // energy, so validateMealScan can weigh the scan against the day's activity.
    val check = integrity.validateMealScan(meal.loggedAt, meal.nutrition.calories, vitals.steps, vitals.activeEnergy)
    // Only a confidence of 0.9 or more rewards. A result of 0.92 calls rewardHonestTracking, while
    // 0.89 does nothing, and this function applies no penalty for low confidence.
    if (check.confidence >= 0.9) integrity.rewardHonestTracking()
}
