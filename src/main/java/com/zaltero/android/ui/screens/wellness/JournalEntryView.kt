/*
 * Provides a journal editor screen that either creates a new entry or edits an existing one, plus
 * the mood badge, action bar, trigger chips, mood picker and writing-prompt sheet it uses. The
 * editor keeps title, content, mood and triggers as local Compose state. The child views report
 * user choices back through callbacks that write into that state. saveEntry then either mutates
 * and updates the passed entry or creates a new one, and dismisses the screen. Two CoralSheets,
 * driven by boolean flags, host the prompt list and the mood picker on top of the form.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.JournalPrompt
import com.zaltero.android.models.Mood
import com.zaltero.android.models.MoodTrigger
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.delay

/**
 * Form state is seeded once from the arguments: an explicit mood wins over the entry's own mood,
 * and a null entry means create mode. Because the remember calls have no keys, recomposing with
 * different arguments keeps the edited values rather than reseeding them.
 */
@Composable
fun JournalEntryView(mood: Mood? = null, entry: JournalEntry? = null) {
    val moodManager = AppContainer.mood
    val gamificationManager = AppContainer.gamification
    val navigator = LocalNavigator.current
    val focusRequester = remember { FocusRequester() }

    // Form state
    var title by remember { mutableStateOf(entry?.title ?: "") }
    var content by remember { mutableStateOf(entry?.content ?: "") }
    var selectedMood by remember { mutableStateOf(mood ?: entry?.mood) }
    var selectedTriggers by remember { mutableStateOf(entry?.triggers?.toSet() ?: emptySet<MoodTrigger>()) }
    var showPrompts by remember { mutableStateOf(false) }
    var showMoodPicker by remember { mutableStateOf(false) }

    // Auto-focus content field after 0.5s
    LaunchedEffect(Unit) {
        // Waits 500 ms after first composition before focusing the body field.
        // LaunchedEffect(Unit) runs this only once per time the screen enters composition.
        delay(500)
        // runCatching keeps a throwing requestFocus, such as when the requester is not attached to
        // a focusable node, from crashing the effect.
        runCatching { focusRequester.requestFocus() }
    }

    // In edit mode the existing entry object is mutated in place and passed to updateJournalEntry.
    // In create mode a new entry is created and the gamification manager records it, so edits
    // never count as new entries. Only an exactly empty title becomes null; a title of spaces is
    // kept as is.
    fun saveEntry() {
        if (entry != null) {
            entry.title = title.ifEmpty { null }
            entry.content = content
            entry.mood = selectedMood
            entry.triggers = selectedTriggers.toList()
            moodManager.updateJournalEntry(entry)
        } else {
            moodManager.createJournalEntry(title.ifEmpty { null }, content, selectedMood, triggers = selectedTriggers.toList())
            gamificationManager.recordJournalEntry()
        }
        // The success haptic and the dismiss run after either branch, so the screen closes whether
        // the entry was new or edited.
        AppContainer.haptics.success()
        navigator.dismiss()
    }

    // The Save button's styling and state follow content alone. It is grey while the body is empty
    // and teal once it has any character, including whitespace; the title plays no part.
    NavScreen(
        title = if (entry == null) "New Entry" else "Edit Entry",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
        trailing = {
            ToolbarButton(
                "Save",
                { saveEntry() },
                true,
                content.isNotEmpty(),
                if (content.isEmpty()) CoralColors.textSecondary else CoralColors.accentTeal,
            )
        },
    ) {
        // The gradient is drawn over a solid backgroundPrimary layer. It fades from the selected
        // mood's colour at 10% alpha, or the ocean-deep colour at 5% when no mood is set, down to
        // backgroundPrimary.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary)
            .background(
                Brush.verticalGradient(
                    listOf(
                        selectedMood?.let { it.color.copy(alpha = 0.1f) }
                            ?: CoralColors.wellnessOceanDeep.copy(alpha = 0.05f),
                        CoralColors.backgroundPrimary,
                    )
                )
            )
        ) {
            // The padding calls stack, so the bottom inset is 16 dp plus 100 dp, which leaves room
            // below the last card when scrolled to the end.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Mood badge at very top
                selectedMood?.let { m ->
                    MoodBadge(m) { showMoodPicker = true }
                }

                // Writing area
                GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // The same serif style feeds both the placeholder and the field, so the
                        // hint and the typed text line up.
                        val titleStyle = IOSFont.title2.copy(fontWeight = FontWeight.Medium, fontFamily = FontFamily.Serif)
                        Box(modifier = Modifier.padding(bottom = 12.dp)) {
                            // The hint is drawn beneath the text field in the same Box and only
                            // while the title is empty; it disappears with the first keystroke.
                            if (title.isEmpty()) {
                                Text("Title (optional)", color = CoralColors.tertiaryLabel, style = titleStyle)
                            }
                            BasicTextField(
                                value = title,
                                onValueChange = { title = it },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = titleStyle.copy(color = Color.White),
                                singleLine = true,
                                cursorBrush = SolidColor(CoralColors.accentTeal),
                            )
                        }

                        // The divider separates the title from the body inside the writing card.
                        HorizontalDivider(
                            modifier = Modifier.padding(bottom = 12.dp),
                            color = Color.White.copy(alpha = 0.1f),
                        )

                        // Both the Box and the field carry a 300 dp minimum height, so the empty
                        // body still shows a large tap area.
                        Box(modifier = Modifier.heightIn(min = 300.dp)) {
                            val bodyStyle = IOSFont.body.copy(fontFamily = FontFamily.Serif)
                            // The body placeholder gets the same 8 dp top padding as the field
                            // below, so the hint sits where the first line of text will appear.
                            if (content.isEmpty()) {
                                Text(
                                    "What's on your mind?",
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = CoralColors.textSecondary.copy(alpha = 0.4f),
                                    style = bodyStyle,
                                )
                            }
                            // This is the field the auto-focus effect targets through
                            // focusRequester.
                            BasicTextField(
                                value = content,
                                onValueChange = { content = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 300.dp)
                                    .padding(top = 8.dp)
                                    .focusRequester(focusRequester),
                                textStyle = bodyStyle.copy(color = Color.White),
                                cursorBrush = SolidColor(CoralColors.accentTeal),
                            )
                        }
                    }
                }

                // Triggers section
                if (selectedTriggers.isNotEmpty()) {
                    // The card is composed only while at least one trigger is selected, so
                    // removing the last chip removes the whole card.
                    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                        // Removing a chip builds a new set without that trigger. Assigning it to
                        // the state triggers recomposition.
                        SelectedTriggersView(selectedTriggers.toList()) { t ->
                            selectedTriggers = selectedTriggers - t
                        }
                    }
                }

                // Quick actions bar
                GlassmorphicCard(Modifier.fillMaxWidth(), 16.dp, 12.dp) {
                    // The Prompt and Mood actions only flip the flags that open the two sheets
                    // below.
                    QuickActionsBar(
                        onPrompt = { showPrompts = true },
                        onMood = { showMoodPicker = true },
                        onTrigger = {},
                    )
                }
            }
        }
    }

    // Prompts sheet
    CoralSheet(showPrompts, { showPrompts = false }, height = 440.dp) {
        // The chosen prompt is put before the existing text with a blank line between them. For
        // example, content "Hi" and prompt "Q?" give "Q?\n\nHi". With empty content the result is
        // "Q?\n\n", which is non-empty and enables Save. The sheet then closes.
        PromptsSheet { prompt ->
            content = prompt.text + "\n\n" + content
            showPrompts = false
        }
    }

    // Mood picker sheet
    CoralSheet(showMoodPicker, { showMoodPicker = false }, height = 400.dp) {
        // Picking a mood replaces selectedMood, which recolours the background gradient and shows
        // or updates the badge at the top of the form.
        MoodPickerSheet(selectedMood) { selectedMood = it }
    }
}

/**
 * Shows the current mood as a tappable pill; the chevron hints that tapping reopens the picker.
 */
@Composable
fun MoodBadge(mood: Mood, onTap: () -> Unit) {
    // The full-width Box lets the Row keep its content width inside the Column.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Modifier order matters here. Background and border come before the click handler, and
        // the padding comes after it, so the whole tinted pill, padding included, responds to
        // taps.
        Row(
            modifier = Modifier
                .background(mood.color.copy(alpha = 0.3f), CircleShape)
                .border(1.dp, mood.color.copy(alpha = 0.5f), CircleShape)
                .plainClickable { onTap() }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(mood.emoji, style = IOSFont.body)
            Text(
                mood.rawValue,
                color = Color.White,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
            )
            SFIcon("chevron.down", Modifier.size(12.dp), Color.White)
        }
    }
}

/**
 * Lays out three labelled actions in a row with a trailing weighted Spacer.
 */
@Composable
fun QuickActionsBar(onPrompt: () -> Unit, onMood: () -> Unit, onTrigger: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        QuickActionItem("lightbulb.fill", "PROMPT", onPrompt)
        QuickActionItem("face.smiling.fill", "MOOD", onMood)
        QuickActionItem("tag.fill", "TAG", onTrigger)
        Spacer(Modifier.weight(1f))
    }
}

/**
 * The fixed 60 dp width gives every action the same slot regardless of label length; the 8-point
 * bold label uses the same teal as the icon.
 */
@Composable
private fun QuickActionItem(icon: String, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(60.dp).plainClickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon(icon, Modifier.size(20.dp), CoralColors.accentTeal)
        Text(
            label,
            color = CoralColors.accentTeal,
            style = IOSFont.system(8, FontWeight.Bold).copy(letterSpacing = 0.5.sp),
        )
    }
}

/**
 * FlowRow is experimental in this Compose layout API, hence the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectedTriggersView(triggers: List<MoodTrigger>, onRemove: (MoodTrigger) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            "RELATED TO",
            color = CoralColors.textSecondary,
            style = IOSFont.system(10, FontWeight.Bold).copy(letterSpacing = 1.sp),
        )
        // FlowRow wraps chips onto new lines when they exceed the width, with 8 dp gaps in both
        // directions.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip is built from the trigger's own colour, icon and rawValue. Only the small
            // x icon is clickable, so tapping the chip body does nothing.
            triggers.forEach { t ->
                Row(
                    modifier = Modifier
                        .background(t.color.copy(alpha = 0.3f), CircleShape)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SFIcon(t.icon, Modifier.size(12.dp), Color.White)
                    Text(
                        t.rawValue,
                        color = Color.White,
                        style = IOSFont.caption.copy(fontWeight = FontWeight.Medium),
                    )
                    // The alpha and click handler are attached to the 11 dp icon itself, so the
                    // tap target is that icon's size.
                    SFIcon(
                        "xmark.circle.fill",
                        Modifier.size(11.dp).alpha(0.6f).plainClickable { onRemove(t) },
                        Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Wraps CompactMoodSelector in its own NavScreen so the sheet has a title and a Cancel button.
 * Both Cancel and the selector's third callback call navigator.dismiss.
 */
@Composable
fun MoodPickerSheet(mood: Mood?, onSelectedMoodChange: (Mood) -> Unit) {
    val navigator = LocalNavigator.current
    NavScreen(
        title = "Select Mood",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) },
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("How are you feeling?", color = Color.White, style = IOSFont.headline)
            Box(modifier = Modifier.padding(16.dp)) {
                // Selection changes are forwarded unchanged to onSelectedMoodChange.
                CompactMoodSelector(mood, onSelectedMoodChange) { navigator.dismiss() }
            }
        }
    }
}

/**
 * Shows category tabs and the prompts of the active category, and reports a tapped prompt through
 * onSelect.
 */
@Composable
fun PromptsSheet(onSelect: (JournalPrompt) -> Unit) {
    // The sheet always opens on REFLECTION. The choice lives only in this composable's state and
    // resets when the sheet leaves composition.
    var selectedCategory by remember { mutableStateOf(JournalPrompt.PromptCategory.REFLECTION) }

    NavScreen(title = "Writing Prompts") {
        Column(
            modifier = Modifier.fillMaxSize().padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Category tabs
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One tab is drawn per PromptCategory enum entry, in declaration order.
                for (c in JournalPrompt.PromptCategory.entries) {
                    val isSelected = selectedCategory == c
                    // The selected tab is filled with its category colour and tinted white. The
                    // others get a 15% wash of that colour and are tinted with the colour itself,
                    // so the icon and label stay readable on either background.
                    val tint = if (isSelected) Color.White else c.color
                    Row(
                        modifier = Modifier
                            .background(if (isSelected) c.color else c.color.copy(alpha = 0.15f), CircleShape)
                            .plainClickable { selectedCategory = c }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon(c.icon, Modifier.size(12.dp), tint)
                        Text(
                            c.rawValue,
                            color = tint,
                            style = IOSFont.caption.copy(fontWeight = FontWeight.Medium),
                        )
                    }
                }
            }

            // This scroll state is not keyed by category, so the scroll position carries over when
            // switching tabs.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The list is re-read from JournalPrompt.prompts whenever selectedCategory changes
                // and recomposes this loop.
                for (prompt in JournalPrompt.prompts(selectedCategory)) {
                    // One shape is shared by background and border so their rounded corners match.
                    val shape = RoundedCornerShape(12.dp)
                    Text(
                        prompt.text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CoralColors.ultraThinMaterial, shape)
                            .border(1.dp, Color.White.copy(alpha = 0.05f), shape)
                            .plainClickable { onSelect(prompt) }
                            .padding(16.dp),
                        color = CoralColors.textPrimary,
                        style = IOSFont.subheadline.copy(fontFamily = FontFamily.Serif),
                    )
                }
            }
        }
    }
}
