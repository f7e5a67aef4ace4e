/*
 * Builds the hydration screen: a water gauge, a progress card, quick-add and cup-scan controls,
 * today's entries and weekly history, plus a settings sheet and a goal-reached overlay.
 * HydrationView reads its figures from the shared hydration manager in AppContainer and sends
 * changes back to it, while ProgressInfoCard and TodayEntriesSection only render what they are
 * passed. Quick-add amounts go through addWater, which then runs checkGoal, and the scanner
 * callback only runs checkGoal. Crossing the goal awards XP once and shows CelebrationOverlay for
 * a fixed delay. The settings sheet edits local copies and writes them to the manager on Save.
 */
package com.zaltero.android.ui.screens.hydration

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.WaterEntry
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormPicker
import com.zaltero.android.ui.components.FormSlider
import com.zaltero.android.ui.components.FormToggle
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.FullScreenCover
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.delay

/**
 * All four flags are remembered locally, so they survive recomposition but reset when the screen
 * leaves composition; wasGoalMet is what stops the celebration from firing again on every later
 * add.
 */
@Composable
fun HydrationView() {
    val hydrationManager = AppContainer.hydration
    val gamification = AppContainer.gamification
    var showSettings by remember { mutableStateOf(false) }
    var wasGoalMet by remember { mutableStateOf(false) }
    var showCelebration by remember { mutableStateOf(false) }
    var showScanner by remember { mutableStateOf(false) }

    // Seeds wasGoalMet from the manager when the screen enters composition and again if the
    // manager instance changes, so a goal already met on arrival counts as seen and the next add
    // brings no celebration or XP.
    LaunchedEffect(hydrationManager) { wasGoalMet = hydrationManager.isGoalMet }

    // Celebrates and awards XP only on the transition into a met goal
    fun checkGoal() {
        if (hydrationManager.isGoalMet && !wasGoalMet) {
            wasGoalMet = true
            showCelebration = true
            // The 25 awarded here matches the "+25 XP" text shown by CelebrationOverlay, so the
            // two values must change together.
            gamification.awardXP(25, "Water Goal")
        }
    }

    // The order matters: checkGoal compares isGoalMet against wasGoalMet, so it has to run after
    // the amount has been handed to the manager.
    fun addWater(amount: Int) {
        hydrationManager.addWater(amount)
        checkGoal()
    }

    // The Box stacks its children in order, so CelebrationOverlay, declared after NavScreen, draws
    // over the whole screen content.
    Box(modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) {
        NavScreen(
            title = "Hydration",
            trailing = { ToolbarIconButton("gearshape", { showSettings = true }, CoralColors.textSecondary) },
            largeTitle = true
        ) {
            // Scrolls every section from the gauge down to the history as one column, with 24 dp
            // between sections.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Water gauge
                WaterMeterView(
                    hydrationManager.progress,
                    hydrationManager.todayTotal,
                    hydrationManager.dailyGoal,
                    Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .padding(horizontal = 40.dp)
                        .padding(top = 20.dp)
                )

                // Progress info
                ProgressInfoCard(
                    progress = hydrationManager.progress,
                    remaining = hydrationManager.remaining,
                    streak = hydrationManager.streak.currentStreak,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                // Quick-add buttons
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Add Water", color = CoralColors.textPrimary, style = IOSFont.headline)
                        // The weighted Spacer takes all leftover width, which pushes the scan pill
                        // to the end of the row.
                        Spacer(Modifier.weight(1f))
                        // Background and plainClickable come before padding, so both the drawn
                        // circle and the tap target cover the padded pill, not just the icon and
                        // label.
                        Row(
                            modifier = Modifier
                                .background(CoralColors.habitAccent, CircleShape)
                                .plainClickable { showScanner = true }
                                .padding(horizontal = 12.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SFIcon("camera.viewfinder", Modifier.size(15.dp), Color.White)
                            Text(
                                "Scan Cup",
                                color = Color.White,
                                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium)
                            )
                        }
                    }
                    // Each amount the quick-add view reports goes through addWater, so any tap can
                    // trigger the goal celebration.
                    QuickAddWaterView { addWater(it) }
                }

                // Today's entries
                if (hydrationManager.todayEntries.isNotEmpty()) {
                    // The section is composed only while today has entries, so its showAll state
                    // is lost and starts over once the list becomes empty.
                    TodayEntriesSection(
                        entries = hydrationManager.todayEntries,
                        onDelete = { hydrationManager.deleteEntry(it) },
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }

                HydrationHistoryView(
                    hydrationManager.weeklyHistory,
                    hydrationManager.dailyGoal,
                    Modifier.padding(horizontal = 16.dp)
                )

                Spacer(Modifier.height(100.dp))
            }
        }

        // Celebration overlay
        if (showCelebration) {
            // The effect is keyed on Unit but sits inside the if, so it starts again each time
            // showCelebration turns true; after 2500 ms it clears the flag, which removes the
            // overlay and the effect together.
            CelebrationOverlay()
            LaunchedEffect(Unit) {
                delay(2500)
                showCelebration = false
            }
        }
    }

    // Settings sheet
    CoralSheet(visible = showSettings, onDismiss = { showSettings = false }) {
        HydrationSettingsSheet()
    }

    // Cup scanner
    FullScreenCover(visible = showScanner, onDismiss = { showScanner = false }) {
        // The scanner callback carries no amount; checkGoal re-reads isGoalMet from the manager to
        // decide whether to celebrate.
        WaterScannerView { checkGoal() }
    }
}

/**
 * shown starts false and is set true in an effect after the first frame, so the spring animates
 * from 0 to 1 instead of the overlay appearing at full size.
 */
@Composable
fun CelebrationOverlay() {
    var shown by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { shown = true }
    // A damping ratio of 0.6 is below 1, so the spring overshoots past 1 before settling, which is
    // why alpha is clamped below.
    val scale by animateFloatAsState(
        targetValue = if (shown) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 200f),
        label = "celebrate"
    )

    // The translucent black backdrop fills the whole parent Box and dims everything behind the
    // message.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.graphicsLayer {
                // Maps scale 0..1 onto 0.5..1, so the message grows from half size; an overshoot
                // to 1.1 gives 1.05.
                scaleX = scale * 0.5f + 0.5f
                scaleY = scale * 0.5f + 0.5f
                alpha = scale.coerceIn(0f, 1f)
            },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("\ud83d\udca7", style = IOSFont.system(80))
            Text(
                "Goal Complete!",
                color = Color.White,
                style = IOSFont.title.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                "+25 XP",
                modifier = Modifier
                    .background(CoralColors.accentGreen.copy(alpha = 0.2f), CircleShape)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = CoralColors.accentGreen,
                style = IOSFont.headline
            )
        }
    }
}

/**
 * Copies the goal and reminder settings into local state on first composition, so slider and
 * toggle changes stay local until Save, and Cancel only dismisses, dropping them.
 */
@Composable
fun HydrationSettingsSheet() {
    val hydrationManager = AppContainer.hydration
    val navigator = LocalNavigator.current
    // Held as a Double because the slider takes Double values; it is truncated back to Int for the
    // label and on save.
    var dailyGoal by remember { mutableStateOf(hydrationManager.dailyGoal.toDouble()) }
    // With no goals stored, reminders default to enabled every 2 hours.
    var reminderEnabled by remember { mutableStateOf(hydrationManager.goals?.reminderEnabled ?: true) }
    var reminderInterval by remember { mutableIntStateOf(hydrationManager.goals?.reminderIntervalHours ?: 2) }

    NavScreen(
        title = "Hydration Settings",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
        trailing = {
            ToolbarButton("Save", {
                // Save writes the goal first, then the reminders, both from the local copies, and
                // dismisses last.
                hydrationManager.updateGoal(dailyGoal.toInt())
                hydrationManager.updateReminders(reminderEnabled, reminderInterval)
                navigator.dismiss()
            }, true)
        }
    ) {
        FormList {
            formSection("Daily Goal") {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Row {
                        // For 2500 ml the label reads 2500 ml and the text beside it ~84 oz, since
                        // 2500 / 29.5735 is about 84.5 and toInt truncates.
                        Text("${dailyGoal.toInt()} ml", color = Color.White, style = IOSFont.headline)
                        Spacer(Modifier.weight(1f))
                        // 29.5735 ml per US fluid ounce
                        Text(
                            "~${(dailyGoal / 29.5735).toInt()} oz",
                            color = CoralColors.textSecondary,
                            style = IOSFont.subheadline
                        )
                    }
                    // Each slider change replaces the local dailyGoal, which recomposes both
                    // labels above; the manager stays untouched until Save.
                    FormSlider(dailyGoal, 1000.0..4000.0, 100.0, { dailyGoal = it }, CoralColors.accentTeal)
                }
            }
            // The button has no action.
            formSection { FormButton("Calculate Based on Weight", CoralColors.accentTeal) {} }
            formSection("Reminders") {
                FormToggle("Enable Reminders", reminderEnabled, { reminderEnabled = it }, tint = CoralColors.accentTeal)
                // Turning reminders off only hides the picker; reminderInterval keeps its value
                // and is still passed to updateReminders on Save.
                if (reminderEnabled) {
                    // Each option pairs the stored hour count with its label, so the picker writes
                    // back a value from 1 to 4.
                    FormPicker(
                        "Remind Every",
                        reminderInterval,
                        listOf(1 to "1 hour", 2 to "2 hours", 3 to "3 hours", 4 to "4 hours"),
                        { reminderInterval = it }
                    )
                }
            }
            formSection {
                Text(
                    "Reminders are sent during the day at the selected interval.",
                    modifier = Modifier.padding(16.dp),
                    color = CoralColors.textSecondary,
                    style = IOSFont.caption
                )
            }
        }
    }
}

/**
 * Lays out three stat columns, centred with 20 dp gaps and split by 40 dp dividers: percent of
 * goal, millilitres left and streak days.
 */
@Composable
fun ProgressInfoCard(progress: Double, remaining: Int, streak: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // progress is treated as a fraction: 0.876 shows as 87% because toInt truncates rather
            // than rounds.
            Text(
                "${(100 * progress).toInt()}%",
                color = CoralColors.accentTeal,
                style = IOSFont.title.copy(fontWeight = FontWeight.Bold)
            )
            Text("of daily goal", color = CoralColors.textSecondary, style = IOSFont.caption)
        }

        VerticalDivider(modifier = Modifier.height(40.dp), color = Color.White.copy(alpha = 0.15f))

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A remaining value of zero or below turns the figure green and the caption to goal
            // met!; at exactly 0 it reads 0 ml.
            Text(
                "$remaining ml",
                color = if (remaining > 0) CoralColors.textPrimary else CoralColors.accentGreen,
                style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(if (remaining > 0) "remaining" else "goal met!", color = CoralColors.textSecondary, style = IOSFont.caption)
        }

        VerticalDivider(modifier = Modifier.height(40.dp), color = Color.White.copy(alpha = 0.15f))

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "$streak",
                    color = CoralColors.accentOrange,
                    style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold)
                )
                SFIcon("flame.fill", Modifier.size(18.dp), CoralColors.accentOrange)
            }
            Text("day streak", color = CoralColors.textSecondary, style = IOSFont.caption)
        }
    }
}

/**
 * Shows the first three entries, in the order the list arrives, until showAll is toggled; the
 * toggle appears only when there are more than three.
 */
@Composable
fun TodayEntriesSection(entries: List<WaterEntry>, onDelete: (WaterEntry) -> Unit, modifier: Modifier = Modifier) {
    var showAll by remember { mutableStateOf(false) }
    val displayEntries = if (showAll) entries else entries.take(3)

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Today's Entries", color = CoralColors.textPrimary, style = IOSFont.headline)
            Spacer(modifier = Modifier.weight(1f))
            if (entries.size > 3) {
                Text(
                    if (showAll) "Show Less" else "Show All",
                    modifier = Modifier.plainClickable { showAll = !showAll },
                    color = CoralColors.accentTeal,
                    style = IOSFont.caption
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The row state is keyed on entry.id at each position, so when a position comes to
            // hold a different entry, as after a delete, that row starts hidden and animates in
            // again.
            displayEntries.forEachIndexed { index, entry ->
                var appeared by remember(entry.id) { mutableStateOf(false) }
                // Staggered appearance per row
                LaunchedEffect(entry.id) {
                    // The row at index n waits n times 100 ms, so the third row (index 2) appears
                    // 200 ms after the first; rows revealed by Show All start at 300 ms.
                    delay(index * 100L)
                    appeared = true
                }
                val scale by animateFloatAsState(
                    targetValue = if (appeared) 1f else 0f,
                    animationSpec = spring(dampingRatio = 0.7f, stiffness = 200f),
                    label = "entry"
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            // The 0.7 damping lets scale overshoot 1, so alpha is clamped; size
                            // maps onto 0.8..1, and the row slides up from 30 dp below, with
                            // density turning dp into pixels, e.g. 15 dp at scale 0.5.
                            alpha = scale.coerceIn(0f, 1f)
                            scaleX = scale * 0.2f + 0.8f
                            scaleY = scale * 0.2f + 0.8f
                            translationY = density * 30 * (1 - scale)
                        }
                        .background(CoralColors.cardBackground.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon("drop.fill", Modifier.size(16.dp), CoralColors.accentTeal)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        "${entry.amount} ml",
                        color = Color.White,
                        style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium)
                    )
                    Spacer(Modifier.weight(1f))
                    Text(entry.formattedTime, color = CoralColors.textSecondary, style = IOSFont.caption)
                    Spacer(Modifier.width(8.dp))
                    // Tapping the delete icon passes the whole entry up to onDelete; this section
                    // keeps no list of its own and only shows what it is given.
                    SFIcon(
                        "xmark.circle.fill",
                        Modifier
                            .size(18.dp)
                            .plainClickable { onDelete(entry) },
                        CoralColors.textSecondary.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}
