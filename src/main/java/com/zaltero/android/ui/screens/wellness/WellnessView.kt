/*
 * Builds the wellness tab and its journal list in Jetpack Compose. WellnessView reads meditation
 * and mood data from the shared AppContainer and shows it as a scrolling column of cards. It keeps
 * one remembered boolean for each overlay; card callbacks only set these flags, and the sheets and
 * full-screen cover declared after the layout are driven by them, each one clearing its own flag
 * when dismissed. The breathing cover shows whichever preset is in selectedPreset, so every
 * callback that opens it sets the preset first. JournalListView lists the mood manager's journal
 * entries in swipe-to-delete rows, pushes an entry screen on tap, and opens a sheet with a null
 * entry to create a new one.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.managers.MeditationManager
import com.zaltero.android.managers.MoodManager
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.WellnessBreathingPreset
import com.zaltero.android.ui.components.AppHeroHeader
import com.zaltero.android.ui.components.AppSectionHeader
import com.zaltero.android.ui.components.GradientText
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.FullScreenCover
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont

@Composable
fun WellnessView() {
    val container = AppContainer
    val meditation: MeditationManager = container.meditation
    val mood: MoodManager = container.mood
    // Each overlay has its own flag. Callbacks only ever set a flag to true, and only the matching
    // onDismiss sets it back to false, so nothing here closes one overlay when another opens.
    var moodSheetOpen by remember { mutableStateOf(false) }
    var journalSheetOpen by remember { mutableStateOf(false) }
    var journalListOpen by remember { mutableStateOf(false) }
    var breathingSheetOpen by remember { mutableStateOf(false) }
    var aiChatOpen by remember { mutableStateOf(false) }
    // Starts at calm. The hero card resets it to calm before opening the cover, so a quick session
    // chosen earlier does not carry over into the main breathing card.
    var selectedPreset by remember { mutableStateOf(WellnessBreathingPreset.calm) }

    HabitBackground {
        NavScreen(title = "Wellness") {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter,
            ) {
                // widthIn comes before fillMaxWidth, so the fill is capped at 600dp and the outer
                // Box centers the column on wide screens. The padding comes after verticalScroll,
                // so it is applied inside the scrolling content.
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    AppHeroHeader(
                        title = "Wellness",
                        subtitle = "Take a moment for yourself and reset with intention."
                    )

                    GlassmorphicCard(modifier = Modifier.fillMaxWidth(), padding = 0.dp) {
                        OceanBreathingCard(onStartSession = {
                            selectedPreset = WellnessBreathingPreset.calm
                            breathingSheetOpen = true
                        })
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        AppSectionHeader(
                            title = "Quick Sessions",
                            subtitle = "Choose a guided session that fits your energy today.",
                            modifier = Modifier.padding(horizontal = 4.dp)
                        )
                        // chunked(2) splits the presets into rows of two. With five presets, for
                        // example, this gives rows of 2, 2 and 1, and the last row gets the spacer
                        // below.
                        WellnessBreathingPreset.all.chunked(2).forEach { row ->
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Every card in a row has weight 1f, so a full row splits the
                                // width in half between its two cards.
                                row.forEach { preset ->
                                    QuickSessionCard(
                                        preset = preset,
                                        modifier = Modifier.weight(1f),
                                        onClick = {
                                            selectedPreset = preset
                                            breathingSheetOpen = true
                                        }
                                    )
                                }
                                // Keeps a lone card at half width
                                if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }

                    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                        // lastMood is nullable, so the card receives a null emoji until a mood has
                        // been recorded.
                        TodaysWellnessCard(
                            todayMinutes = meditation.todayMinutes,
                            lastMoodEmoji = mood.lastMood?.emoji,
                            currentStreak = mood.streak.currentStreak,
                            onClick = { moodSheetOpen = true }
                        )
                    }

                    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                        // This card and the one above both open the same mood check-in sheet.
                        CompactMoodCard(
                            lastMood = mood.lastMood,
                            weekly = mood.weeklyMoodArray,
                            onClick = { moodSheetOpen = true }
                        )
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        GradientText(
                            "Personal Support",
                            IOSFont.headline,
                            CoralGradients.habitAccentGradient,
                            Modifier.padding(horizontal = 4.dp)
                        )
                        GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                            WellnessAIChatCard(onClick = { aiChatOpen = true })
                        }
                    }

                    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                        // firstOrNull gives null and size gives 0 when there are no entries, so
                        // the card must handle the empty case. Which entry counts as first depends
                        // on the order of journalEntries.
                        CompactJournalCard(
                            entry = mood.journalEntries.firstOrNull(),
                            count = mood.journalEntries.size,
                            onClick = { journalSheetOpen = true },
                            onViewAll = { journalListOpen = true }
                        )
                    }

                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        }
    }

    // These overlays sit outside HabitBackground, so they are composed after the whole main layout
    // rather than inside the scrolling column.
    CoralSheet(
        visible = moodSheetOpen,
        onDismiss = { moodSheetOpen = false }
    ) {
        renderMoodCheckIn()
    }
    CoralSheet(
        visible = journalSheetOpen,
        onDismiss = { journalSheetOpen = false }
    ) {
        renderJournalEntry()
    }
    CoralSheet(
        visible = journalListOpen,
        onDismiss = { journalListOpen = false }
    ) {
        renderJournalList()
    }
    FullScreenCover(
        visible = breathingSheetOpen,
        onDismiss = { breathingSheetOpen = false }
    ) {
        // selectedPreset is read here whenever the cover recomposes. This is why callbacks assign
        // the preset before they set breathingSheetOpen.
        FullScreenOceanBreathingView(preset = selectedPreset)
    }
    CoralSheet(
        visible = aiChatOpen,
        onDismiss = { aiChatOpen = false }
    ) {
        renderHealthChat()
    }
}

@Composable
fun JournalListView() {
    val mood: MoodManager = AppContainer.mood
    val nav: Navigator = LocalNavigator.current
    var newEntryOpen by remember { mutableStateOf(false) }

    // Two backgrounds are stacked here. The solid primary color is drawn first, and over it a
    // gradient runs from wellnessSky at 20% alpha at the top to transparent halfway down, so the
    // lower half shows only the solid color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary)
            .background(
                Brush.verticalGradient(
                    0f to CoralColors.wellnessSky.copy(alpha = 0.2f),
                    0.5f to Color.Transparent
                )
            )
    ) {
        NavScreen(
            title = "Journal",
            leading = {
                ToolbarButton("Done", { nav.dismiss() })
            },
            trailing = {
                ToolbarIconButton("plus", { newEntryOpen = true })
            },
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keying rows by id keeps each row's swipe state tied to its entry when entries
                // are removed. Ids must be unique, because LazyColumn rejects duplicate keys.
                items(mood.journalEntries, key = { it.id }) { entry ->
                    JournalSwipeRow(
                        entry = entry,
                        onDelete = { mood.deleteJournalEntry(entry) },
                        onOpen = { nav.push { JournalEntryView(entry = entry) } },
                    )
                }
            }
        }
    }

    CoralSheet(
        visible = newEntryOpen,
        onDismiss = { newEntryOpen = false }
    ) {
        JournalEntryView(entry = null)
    }
}

// Swiping from end to start deletes the entry; tapping opens it.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun JournalSwipeRow(
    entry: JournalEntry,
    onDelete: () -> Unit,
    onOpen: () -> Unit,
) {
    // Only an end-to-start swipe is accepted, and it calls onDelete inside the callback. Whether
    // the row disappears depends on the mood manager removing the entry from journalEntries. Any
    // other target value is rejected.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
                true
            } else {
                false
            }
        }
    )

    // The background content fills the row's bounds behind it. The trash icon sits at CenterEnd,
    // so it shows on the side the row slides away from.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Red)
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                SFIcon("trash", Modifier.size(18.dp), Color.White)
            }
        },
        enableDismissFromStartToEnd = false,
    ) {
        // The row's opaque background hides the red delete layer behind it until the row is
        // actually swiped.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CoralColors.backgroundPrimary)
                .plainClickable(onClick = onOpen),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the entry all the leftover width, so the chevron stays at its own
            // size at the end of the row.
            JournalEntryRow(entry, Modifier.weight(1f))
            SFIcon(
                "chevron.right",
                Modifier
                    .padding(start = 8.dp)
                    .size(12.dp),
                CoralColors.textTertiary
            )
        }
    }
}
