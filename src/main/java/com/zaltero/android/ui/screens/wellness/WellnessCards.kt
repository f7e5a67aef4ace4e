/*
 * Draws the tappable summary cards of the wellness screen: a breathing preset, today's numbers,
 * mood with a week of dots, the AI coach link and the newest journal entry. Every card is
 * stateless. It gets plain values and click callbacks, and it renders only what it is handed. The
 * caller's modifier comes first in each chain, and plainClickable is applied before
 * secondaryGlassCard wherever both appear. TodaysWellnessCard lays out its stats through the
 * private TodayStat and VerticalRule. CompactJournalCard reuses the public JournalEntryRow, so the
 * journal list and this card show an entry the same way.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.Mood
import com.zaltero.android.models.WellnessBreathingPreset
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.components.secondaryGlassCard
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Shows one breathing preset as a card, and the whole card answers a single onClick. The caller's
 * modifier sits first in the chain, so sizing or weight the caller passes is applied outside the
 * click handling and the glass styling.
 */
@Composable
fun QuickSessionCard(preset: WellnessBreathingPreset, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier.plainClickable(onClick = onClick).secondaryGlassCard(16.dp, 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SFIcon(preset.icon, Modifier.size(20.dp), CoralColors.wellnessSeafoam)
            // The weighted spacer takes up all free width, which pins the icon to the left and the
            // XP label to the right. With xpReward 50, the label reads "+50 XP".
            Spacer(Modifier.weight(1f))
            Text("+${preset.xpReward} XP", color = CoralColors.accentGreen, style = IOSFont.system(10, FontWeight.Bold))
        }
        Text(preset.name, color = Color.White, style = IOSFont.headline)
        // The description is held to two lines with the default overflow, so longer text is
        // clipped without an ellipsis.
        Text(preset.description, color = CoralColors.textSecondary, maxLines = 2, style = IOSFont.caption)
        // The duration is interpolated as it is, so a preset.duration of 5 reads "5 min".
        Text("${preset.duration} min", color = CoralColors.tertiaryLabel, style = IOSFont.caption2)
    }
}

/**
 * Shows three equal-width stats separated by thin rules, and the whole column answers a single
 * onClick. The numbers are interpolated without grouping, so 1200 minutes shows as "1200". A null
 * lastMoodEmoji shows an en dash in place of the emoji.
 */
@Composable
fun TodaysWellnessCard(todayMinutes: Int, lastMoodEmoji: String?, currentStreak: Int, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().plainClickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Today", color = CoralColors.textPrimary, style = IOSFont.headline)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TodayStat("$todayMinutes", "mindful min")
            VerticalRule()
            TodayStat(lastMoodEmoji ?: "–", "mood")
            VerticalRule()
            TodayStat("$currentStreak", "day streak")
        }
    }
}

/**
 * The RowScope receiver gives access to weight(1f), which splits the row evenly among the three
 * stats. Because of that receiver, this function can only be called inside a Row.
 */
@Composable
private fun RowScope.TodayStat(value: String, label: String) {
    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = Color.White, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
        Text(label, color = CoralColors.textSecondary, style = IOSFont.caption)
    }
}

@Composable
private fun VerticalRule() {
    // A 1 dp wide, 36 dp high divider at 12% white, placed between stats.
    Box(Modifier.width(1.dp).height(36.dp).background(Color.White.copy(alpha = 0.12f)))
}

/** The last mood of today and one dot per day of the past week (oldest first). */
@Composable
fun CompactMoodCard(lastMood: Mood?, weekly: List<Mood?>, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().plainClickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // With no mood logged today, a default smiley stands in the emoji slot.
            Text(lastMood?.emoji ?: "🙂", style = IOSFont.system(28))
            Column(Modifier.weight(1f)) {
                Text("Mood", color = CoralColors.textPrimary, style = IOSFont.headline)
                // The mood's rawValue is lowercased into the sentence, so a rawValue of "Calm"
                // reads "Feeling calm".
                Text(
                    lastMood?.let { "Feeling ${it.rawValue.lowercase()}" } ?: "How are you feeling?",
                    color = CoralColors.textSecondary,
                    style = IOSFont.caption,
                )
            }
            // "Check In" only looks like a button and has no click handler of its own. A tap on it
            // reaches the column's plainClickable, like a tap anywhere else on the card.
            Text(
                "Check In",
                Modifier.background(CoralColors.accentTeal, CircleShape).padding(horizontal = 14.dp, vertical = 6.dp),
                color = Color.White,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
            )
        }
        // One dot is drawn per element of weekly, and nothing here limits the count to seven. An
        // empty list draws no dots, and SpaceBetween spreads whatever dots there are across the
        // full width.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            weekly.forEach { mood ->
                Box(
                    Modifier.size(28.dp).background(mood?.color?.copy(alpha = 0.3f) ?: Color.White.copy(alpha = 0.06f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    if (mood != null) Text(mood.emoji, style = IOSFont.caption)
                }
            }
        }
    }
}

@Composable
fun WellnessAIChatCard(onClick: () -> Unit) {
    // A fixed row with a tinted icon circle, two lines of text and a chevron. It holds no data,
    // and the whole row answers onClick.
    Row(
        Modifier.fillMaxWidth().plainClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).background(CoralColors.arcPurple.copy(alpha = 0.2f), CircleShape), contentAlignment = Alignment.Center) {
            SFIcon("sparkles", Modifier.size(20.dp), CoralColors.arcPurple)
        }
        Column(Modifier.weight(1f)) {
            Text("AI Wellness Coach", color = Color.White, style = IOSFont.headline)
            Text("Talk through how you feel, any time", color = CoralColors.textSecondary, style = IOSFont.caption)
        }
        SFIcon("chevron.right", Modifier.size(12.dp), CoralColors.tertiaryLabel)
    }
}

/** The newest journal entry (if any), a link to the full list and a button for a new entry. */
@Composable
fun CompactJournalCard(entry: JournalEntry?, count: Int, onClick: () -> Unit, onViewAll: () -> Unit) {
    // The card has two separate click targets: "View all" calls onViewAll and the "New Entry" row
    // calls onClick. The card body itself is not clickable.
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Journal", Modifier.weight(1f), color = CoralColors.textPrimary, style = IOSFont.headline)
            // The link is shown only when count > 0. count is not checked against entry, so an
            // entry can appear without a link if count is 0.
            if (count > 0) {
                Text(
                    "View all ($count)",
                    Modifier.plainClickable(onClick = onViewAll),
                    color = CoralColors.accentTeal,
                    style = IOSFont.subheadline,
                )
            }
        }
        // With a null entry, only the header and the always-present "New Entry" button remain.
        if (entry != null) JournalEntryRow(entry, Modifier.fillMaxWidth())
        Row(
            Modifier.fillMaxWidth().plainClickable(onClick = onClick).secondaryGlassCard(12.dp, 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SFIcon("square.and.pencil", Modifier.size(16.dp), CoralColors.accentTeal)
            Text("New Entry", color = CoralColors.accentTeal, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold))
        }
    }
}

/**
 * A journal entry with no mood gets a note emoji on the plain card background. The title is cut to
 * one line with an ellipsis, and the preview to two.
 */
@Composable
fun JournalEntryRow(entry: JournalEntry, modifier: Modifier = Modifier) {
    Row(modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Box(
            Modifier.size(36.dp).background(entry.mood?.color?.copy(alpha = 0.2f) ?: CoralColors.cardBackground, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(entry.mood?.emoji ?: "📝", style = IOSFont.body)
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(entry.displayTitle, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis, style = IOSFont.headline)
            Text(entry.preview, color = CoralColors.textSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis, style = IOSFont.subheadline)
            Text(entry.formattedDate, color = CoralColors.tertiaryLabel, style = IOSFont.caption2)
        }
    }
}
