/*
 * Runs a five-step mood check-in as a single composable: pick a mood, rate its intensity from 1 to
 * 5, toggle triggers, optionally write a note, then see a completion screen. All answers live in
 * remembered Compose state inside MoodCheckInView. Only goNext and goBack change `step`, and
 * goNext's NOTE branch is the only caller of saveCheckIn, which hands the answers to
 * AppContainer.mood and AppContainer.gamification. AnimatedContent draws the panel for the current
 * step, while ProgressIndicator, StepTitle and TriggerChip are stateless helpers fed from that
 * state. A separate flag drives the journal sheet so it can open over the completion screen.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Mood
import com.zaltero.android.models.MoodTrigger
import com.zaltero.android.models.TimeOfDay
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.components.secondaryGlassCard
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

// MARK: - MoodCheckInView ────────────────────────────────────────────────────

@Composable
fun MoodCheckInView() {
    // Services come from the AppContainer singleton rather than parameters, so this screen takes
    // no arguments and reads all collaborators at composition time.
    val moodManager = AppContainer.mood
    val gamification = AppContainer.gamification
    // Both the Cancel button and the completion screen's Done button close the screen through this
    // navigator.
    val nav = LocalNavigator.current

    // The current wizard step; the step panel, the progress bar and the bottom buttons all
    // recompose from it.
    var step by remember { mutableStateOf(CheckInStep.MOOD) }
    var selectedMood by remember { mutableStateOf<Mood?>(null) }
    // Starts at the middle of the 1–5 scale, so the intensity step already shows three filled
    // circles before any tap.
    var intensity by remember { mutableIntStateOf(3) }
    // Held as an immutable Set that is replaced on every toggle, so each change writes a new value
    // into the state and triggers recomposition.
    var selectedTriggers by remember { mutableStateOf(setOf<MoodTrigger>()) }
    var note by remember { mutableStateOf("") }
    // Opens the journal sheet declared after NavScreen; only the "Write in Journal" row sets it to
    // true, and the sheet's dismiss callback resets it.
    var showJournal by remember { mutableStateOf(false) }

    // Only the first step is gated: Continue stays enabled on every later step, since intensity
    // has a default and triggers and note are optional.
    val canContinue = step != CheckInStep.MOOD || selectedMood != null

    // Persists the collected answers, then records the gamification event and plays the success
    // haptic, in that order.
    fun saveCheckIn() {
        // With no mood chosen nothing is logged, nor are the XP and haptic calls made.
        val mood = selectedMood ?: return

        // A blank note is stored as null rather than an empty string; the trigger set is passed as
        // a list whose order follows the set's iteration order.
        moodManager.logMood(mood = mood, intensity = intensity,
            triggers = selectedTriggers.toList(), note = note.ifEmpty { null })

        gamification.recordMoodCheckIn()
        AppContainer.haptics.success()
    }

    fun goBack() {
        // MOOD has no earlier step and COMPLETE is not reversible, so the else branch leaves both
        // unchanged; the back button is not shown on either of them anyway.
        step = when (step) {
            CheckInStep.INTENSITY -> CheckInStep.MOOD
            CheckInStep.TRIGGERS -> CheckInStep.INTENSITY
            CheckInStep.NOTE -> CheckInStep.TRIGGERS
            else -> step
        }
    }

    fun goNext() {
        // The when covers every step without an else, so adding a step makes this fail to compile
        // until its transition is defined.
        step = when (step) {
            CheckInStep.MOOD -> CheckInStep.INTENSITY
            CheckInStep.INTENSITY -> CheckInStep.TRIGGERS
            CheckInStep.TRIGGERS -> CheckInStep.NOTE
            // Saving happens on the move into COMPLETE, so the completion screen only appears
            // after logMood has been called (or skipped for a null mood).
            CheckInStep.NOTE -> {
                saveCheckIn()
                CheckInStep.COMPLETE
            }
            // Stays on COMPLETE while dismissing, so a repeated call dismisses again instead of
            // moving to some other step.
            CheckInStep.COMPLETE -> {
                nav.dismiss()
                CheckInStep.COMPLETE
            }
        }
    }

    NavScreen(
        title = "Check In",
        leading = {
            ToolbarButton("Cancel", onClick = { nav.dismiss() })
        }
    ) {
        // Two stacked backgrounds: the solid primary colour underneath, then a vertical gradient
        // whose top tint is the chosen mood's colour at 15% alpha, or the deep-ocean colour at 10%
        // before a mood is picked, fading into the primary colour.
        Box(
            Modifier
                .fillMaxSize()
                .background(CoralColors.backgroundPrimary)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            selectedMood?.let { it.color.copy(alpha = 0.15f) }
                                ?: CoralColors.wellnessOceanDeep.copy(alpha = 0.1f),
                            CoralColors.backgroundPrimary
                        )
                    )
                )
        ) {
            // The weight on the AnimatedContent lets the step panel take all height left over by
            // the progress bar and the bottom button row.
            Column(
                Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Progress indicator
                ProgressIndicator(
                    current = step.ordinal,
                    total = 4,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                // Step content
                AnimatedContent(
                    targetState = step,
                    modifier = Modifier.weight(1f),
                    transitionSpec = {
                        // Slide forward when advancing, backward when going back
                        val forward = targetState.ordinal > initialState.ordinal
                        (slideInHorizontally { if (forward) it else -it } + fadeIn()) togetherWith
                            (slideOutHorizontally { if (forward) -it else it } + fadeOut())
                    },
                    label = "checkInStep"
                ) { currentStep ->
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Branches on the lambda's currentStep, not on `step`, so an outgoing
                        // panel keeps drawing its own content while it slides out.
                        when (currentStep) {
                            CheckInStep.MOOD -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    StepTitle(
                                        title = "How are you feeling?",
                                        subtitle = TimeOfDay.current.rawValue)
                                    // Mood selection wheel
                                    Box(Modifier.padding(vertical = 16.dp)) {
                                        // The wheel owns only the gesture; the selection is
                                        // written back into this screen's state, which also
                                        // recolours the background gradient.
                                        MoodWheelView(
                                            selectedMood = selectedMood,
                                            onSelectedMoodChange = { selectedMood = it })
                                    }
                                }
                            }

                            CheckInStep.INTENSITY -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(32.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The mood's raw value is lowercased to fit the sentence;
                                    // before a mood is chosen the question reads "How strongly do
                                    // you feel this?".
                                    StepTitle(title = "How strongly do you feel ${selectedMood?.rawValue?.lowercase() ?: "this"}?")
                                    // The emoji row is skipped when no mood is selected, so that
                                    // layout loses one item instead of showing a placeholder.
                                    selectedMood?.let { Text(it.emoji, style = IOSFont.system(60)) }
                                    GlassmorphicCard(Modifier.fillMaxWidth()) {
                                        Column(
                                            Modifier.padding(horizontal = 16.dp),
                                            verticalArrangement = Arrangement.spacedBy(16.dp)
                                        ) {
                                            // The Spacer with weight pushes "Intense" to the far
                                            // right, so the two labels mark the ends of the scale
                                            // above the circles.
                                            Row {
                                                Text("Mild", color = CoralColors.textSecondary, style = IOSFont.caption)
                                                Spacer(Modifier.weight(1f))
                                                Text("Intense", color = CoralColors.textSecondary, style = IOSFont.caption)
                                            }
                                            // Circles numbered 1 to 5 act as a fill-up scale:
                                            // every index up to and including the intensity is
                                            // coloured, so intensity 3 fills circles 1, 2 and 3
                                            // and leaves 4 and 5 dim.
                                            Row(
                                                Modifier.fillMaxWidth(),
                                                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)
                                            ) {
                                                (1..5).forEach { idx ->
                                                    val active = idx <= intensity
                                                    // Active circles use the mood's colour, with accent
                                                    // teal as the fallback when no mood is set.
                                                    Box(
                                                        Modifier
                                                            .size(44.dp)
                                                            .background(
                                                                if (active) selectedMood?.color ?: CoralColors.accentTeal
                                                                else CoralColors.cardBackground.copy(alpha = 0.6f),
                                                                CircleShape
                                                            )
                                                            .plainClickable {
                                                                // Tapping a circle sets the intensity to that
                                                                // number, so tapping 1 drops a value of 5 back to 1;
                                                                // there is no toggle-off.
                                                                intensity = idx
                                                                AppContainer.haptics.selectionChanged()
                                                            },
                                                        contentAlignment = Alignment.Center
                                                    ) {
                                                        Text(
                                                            idx.toString(),
                                                            color = if (active) Color.White else CoralColors.textSecondary,
                                                            style = IOSFont.headline
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            CheckInStep.TRIGGERS -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    StepTitle(
                                        title = "What's affecting your mood?",
                                        subtitle = "Select all that apply")
                                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                                        // Triggers are laid out three to a row in enum order; for
                                        // example eight entries give rows of 3, 3 and 2.
                                        MoodTrigger.entries.chunked(3).forEach { row ->
                                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                                // Each chip reads membership from the current set;
                                                // its toggle removes the trigger if present or adds
                                                // it otherwise, then plays a light tap haptic.
                                                row.forEach { t ->
                                                    TriggerChip(
                                                        trigger = t,
                                                        selected = selectedTriggers.contains(t),
                                                        modifier = Modifier.weight(1f),
                                                        onToggle = {
                                                            selectedTriggers =
                                                                if (selectedTriggers.contains(t)) selectedTriggers - t else selectedTriggers + t
                                                            AppContainer.haptics.lightTap()
                                                        })
                                                }
                                                // Fill incomplete rows so chips keep equal widths
                                                repeat(3 - row.size) {
                                                    // Each missing slot gets a weight-1 spacer, so in a
                                                    // row of 2 the chips stay one-third wide instead of
                                                    // stretching to halves.
                                                    Spacer(Modifier.weight(1f))
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            CheckInStep.NOTE -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    StepTitle(title = "Any thoughts to add?", subtitle = "Optional")
                                    val shape = RoundedCornerShape(16.dp)
                                    // The fixed height of 182 dp (150 + 32) includes the 20 dp
                                    // inner padding, so the text area inside is 142 dp tall.
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .height(150.dp + 32.dp)
                                            .background(CoralColors.ultraThinMaterial, shape)
                                            .border(1.dp, Color.White.copy(alpha = 0.1f), shape)
                                            .padding(20.dp)
                                    ) {
                                        // The placeholder is drawn first, and the BasicTextField
                                        // is composed after it in the same Box, so the field
                                        // overlays the hint; the hint disappears once the note has
                                        // any character.
                                        if (note.isEmpty()) {
                                            Text(
                                                "Write a quick note about how you're feeling...",
                                                color = CoralColors.textSecondary.copy(alpha = 0.5f),
                                                style = IOSFont.body
                                            )
                                        }
                                        // The text field has no decoration of its own; the
                                        // surrounding Box supplies the background, border and
                                        // padding, and typing writes straight into `note`.
                                        BasicTextField(
                                            value = note,
                                            onValueChange = { note = it },
                                            modifier = Modifier.fillMaxSize(),
                                            textStyle = IOSFont.body.copy(color = Color.White),
                                            cursorBrush = SolidColor(CoralColors.accentTeal)
                                        )
                                    }
                                }
                            }

                            CheckInStep.COMPLETE -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The large emoji and its coloured glow appear only if a mood
                                    // was chosen, using the mood's colour at 40% alpha for both
                                    // shadow colours.
                                    selectedMood?.let { mood ->
                                        Text(
                                            mood.emoji,
                                            modifier = Modifier.shadow(
                                                20.dp,
                                                CircleShape,
                                                ambientColor = mood.color.copy(alpha = 0.4f),
                                                spotColor = mood.color.copy(alpha = 0.4f)
                                            ),
                                            style = IOSFont.system(80)
                                        )
                                    }
                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            "Check-in Complete!",
                                            color = Color.White,
                                            style = IOSFont.title.copy(fontWeight = FontWeight.Bold)
                                        )
                                        // This is fixed display text; the actual reward is
                                        // whatever gamification.recordMoodCheckIn applies.
                                        Text("+15 XP", color = CoralColors.accentGreen, style = IOSFont.headline)
                                    }
                                    // The same rounded shape is used for the journal row's
                                    // background and border and for the Done button below.
                                    val shape = RoundedCornerShape(16.dp)
                                    // The border is applied before the click handler and the
                                    // padding after it, so the whole padded row is tappable and
                                    // the border hugs its outer edge.
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .background(CoralColors.ultraThinMaterial, shape)
                                            .border(2.dp, CoralColors.accentTeal.copy(alpha = 0.5f), shape)
                                            .plainClickable { showJournal = true }
                                            .padding(16.dp),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        SFIcon("square.and.pencil", Modifier.size(16.dp), color = Color.White)
                                        Text("Write in Journal", color = Color.White, style = IOSFont.headline)
                                    }
                                    // Done dismisses directly instead of going through goNext,
                                    // because the bottom button row is hidden on this step.
                                    Text(
                                        "Done",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(CoralColors.accentTeal, shape)
                                            .plainClickable { nav.dismiss() }
                                            .padding(16.dp),
                                        color = Color.White,
                                        textAlign = TextAlign.Center,
                                        style = IOSFont.headline
                                    )
                                }
                            }
                        }
                    }
                }

                // Navigation buttons
                if (step != CheckInStep.COMPLETE) {
                    // Hidden on COMPLETE, so the completion panel's own buttons are the only
                    // controls there.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The back button exists from the second step onward, so on the first step
                        // the Continue button takes the full row width through its weight.
                        if (step != CheckInStep.MOOD) {
                            Box(
                                Modifier
                                    .size(50.dp)
                                    .background(CoralColors.ultraThinMaterial, CircleShape)
                                    .plainClickable { goBack() },
                                contentAlignment = Alignment.Center
                            ) {
                                SFIcon("chevron.left", Modifier.size(17.dp), color = Color.White)
                            }
                        }
                        // The label switches to "Save" on the note step because that press runs
                        // saveCheckIn via goNext.
                        Text(
                            if (step == CheckInStep.NOTE) "Save" else "Continue",
                            modifier = Modifier
                                .weight(1f)
                                .background(
                                    if (canContinue) CoralColors.accentTeal else Color.White.copy(alpha = 0.1f),
                                    RoundedCornerShape(16.dp)
                                )
                                .plainClickable(canContinue) { goNext() }
                                .padding(16.dp),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = IOSFont.headline
                        )
                    }
                }
            }
        }
    }

    // Journal sheet
    CoralSheet(showJournal, { showJournal = false }) {
        // The sheet receives the mood from the check-in, which is null if none was chosen.
        JournalEntryView(mood = selectedMood)
    }
}

// MARK: - Progress Indicator ─────────────────────────────────────────────────

@Composable
fun ProgressIndicator(current: Int, total: Int, modifier: Modifier = Modifier) {
    // Draws `total` equal-width bars 4 dp tall; each bar whose index is at most `current` is lit
    // teal, so current 1 with total 4 lights the first two bars, and any current of 3 or more
    // lights all four.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(total) { idx ->
            Box(
                Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(
                        if (idx <= current) CoralColors.accentTeal else Color.White.copy(alpha = 0.1f),
                        CircleShape
                    )
            )
        }
    }
}

// MARK: - Step Title ─────────────────────────────────────────────────────────

@Composable
private fun StepTitle(title: String, subtitle: String? = null) {
    // The title is always shown; the subtitle line is added below it only when one is passed.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            title,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold)
        )
        if (subtitle != null) Text(subtitle, color = CoralColors.textSecondary, style = IOSFont.subheadline)
    }
}

// MARK: - Trigger Chip ───────────────────────────────────────────────────────

@Composable
fun TriggerChip(
    trigger: MoodTrigger,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onToggle: () -> Unit
) {
    // The selected fill is drawn before secondaryGlassCard is applied, and the click handler is
    // last, so the whole chip, including its glass styling, responds to taps.
    Column(
        modifier
            .background(if (selected) trigger.color else Color.Transparent, RoundedCornerShape(12.dp))
            .secondaryGlassCard(12.dp, 12.dp)
            .plainClickable(onClick = onToggle),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Colours invert with selection: unselected chips show the icon in the trigger's colour on
        // a clear background, while selected ones fill with that colour and turn the icon and
        // label white.
        SFIcon(
            trigger.icon,
            Modifier.size(20.dp),
            color = if (selected) Color.White else trigger.color
        )
        // The label is limited to a single line so that every chip in a row keeps the same height.
        Text(
            trigger.rawValue,
            color = if (selected) Color.White else CoralColors.textPrimary,
            maxLines = 1,
            style = IOSFont.caption2
        )
    }
}
