/*
 * Builds the profile screen's cards from two sources: the signed-in profile from
 * AppContainer.supabase and the user's progress from AppContainer.gamification. Every progress
 * figure comes through the file-level `progress` getter, which supplies a default UserProgress
 * while none is loaded. Most cards render through CardStat, so they share one icon, title and
 * subtitle layout. The achievements and reef cards each keep a flag that opens a CoralSheet when
 * the card is tapped.
 */
package com.zaltero.android.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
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
import com.zaltero.android.models.Achievement
import com.zaltero.android.models.ProfileSkin
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.models.UserProgress
import com.zaltero.android.models.XPSystem
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormNavRow
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralFont
import com.zaltero.android.ui.theme.SystemColors

// The cards of the profile screen; each reads the signed-in profile or the user's progress.

private val progress: UserProgress
    /**
     * Being a composable getter lets it call remember. Each call site gets its own remembered
     * default, kept across recompositions of that site, so a card without loaded progress shows
     * default figures.
     */
    @Composable get() = AppContainer.gamification.userProgress ?: remember { UserProgress() }

@Composable
internal fun ProfileIdentityCard(onEditProfile: () -> Unit) {
    // Without a signed-in profile the card returns at once and draws nothing, banner included.
    val profile = AppContainer.supabase.currentProfile ?: return
    val level = progress.level
    // The banner appears only when the profile's skin id resolves to a ProfileSkin.
    ProfileSkin.with(profile.profileSkinId)?.let { ProfileSkinBanner(it, height = 80.dp) }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        InitialsAvatar(profile, 64.dp)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Falls back to the username when no display name is set.
            Text(profile.displayName ?: profile.username, style = CoralFont.title3, color = CoralColors.textPrimary)
            Text(profile.displayUsername, style = CoralFont.subheadline, color = CoralColors.textSecondary)
            Text("Level $level · ${XPSystem.title(level)}", style = CoralFont.caption, color = XPSystem.color(level))
        }
        ToolbarIconButton("pencil.circle.fill", onEditProfile)
    }
    // A null or empty bio adds no line.
    profile.bio?.takeIf { it.isNotEmpty() }?.let { Text(it, style = CoralFont.subheadline, color = CoralColors.textSecondary) }
}

@Composable
internal fun ProfileStreakCard() {
    // Read once into p, and every figure in the card comes from it.
    val p = progress
    CardStat("flame.fill", SystemColors.orange, "${p.currentStreak} day streak", "Longest ${p.longestStreak} days · ${p.streakFreezeCharges} streak freezes")
}

@Composable
internal fun ProfileAchievementsSection() {
    var showMilestones by remember { mutableStateOf(false) }
    // The whole card area is the tap target that opens the milestones sheet.
    Column(Modifier.fillMaxWidth().plainClickable { showMilestones = true }) {
        CardStat("trophy.fill", CoralColors.rankGold, "Achievements", "${progress.unlockedAchievementIDs.size} of ${Achievement.all.size} unlocked")
    }
    CoralSheet(showMilestones, { showMilestones = false }) { milestonesContent() }
}

@Composable
internal fun ProfileProgressCard() {
    val p = progress
    // The next level is shown as level + 1, so level 4 reads "... XP to level 5".
    CardStat("star.fill", XPSystem.color(p.level), p.levelDisplay, "${p.totalXP} XP · ${p.xpToNextLevel} XP to level ${p.level + 1}")
    // levelProgress is clamped to 0..1, so a value outside that range draws an empty or a full
    // bar.
    LinearProgressIndicator(
        progress = { p.levelProgress.toFloat().coerceIn(0f, 1f) },
        modifier = Modifier.fillMaxWidth().height(8.dp),
        color = CoralColors.arcPurple,
        trackColor = CoralColors.surfaceSecondary,
    )
}

@Composable
internal fun ProfileTodayCard() {
    val p = progress
    CardStat("sun.max.fill", SystemColors.yellow, "Today", "+${p.dailyXPEarned} XP · ${p.completedQuestsCount} of ${p.dailyQuests.size} quests done")
}

@Composable
internal fun ProfileReefCollectionCard(collectedIds: List<String>) {
    var showIndex by remember { mutableStateOf(false) }
    // Filtering the catalog keeps catalog order and counts each creature once. Ids that are
    // missing from the catalog or listed twice don't change the count.
    val collected = ReefCreature.all.filter { it.id in collectedIds }
    Column(Modifier.fillMaxWidth().plainClickable { showIndex = true }, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        CardStat("fish.fill", CoralColors.wellnessSeafoam, "Reef Collection", "${collected.size} of ${ReefCreature.all.size} creatures")
        if (collected.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // At most six glyphs are shown; 9 collected shows six glyphs followed by "+3".
                collected.take(6).forEach { Text(it.emojiGlyph, style = CoralFont.title2) }
                creatureMoreCount(collected.size - 6)
            }
        }
    }
    CoralSheet(showIndex, { showIndex = false }) { creatureIndexContent() }
}

@Composable
private fun creatureMoreCount(more: Int) {
    // Draws nothing when six or fewer were collected, since the passed count is then zero or
    // negative.
    if (more > 0) Text("+$more", style = CoralFont.subheadline, color = CoralColors.textSecondary)
}

@Composable
internal fun ProfileQuickActionsCard(onPrivacySettings: () -> Unit, onEditProfile: () -> Unit) {
    FormNavRow("Edit Profile", "person.crop.circle", onEditProfile)
    FormDivider()
    FormNavRow("Privacy Settings", "hand.raised.fill", onPrivacySettings)
}

/**
 * Shared row layout for the cards: a 28 dp icon in the given color beside a headline title and a
 * caption subtitle.
 */
@Composable
private fun CardStat(icon: String, color: Color, title: String, subtitle: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        SFIcon(icon, Modifier.size(28.dp), color)
        Column {
            Text(title, style = CoralFont.headline, color = CoralColors.textPrimary)
            Text(subtitle, style = CoralFont.caption, color = CoralColors.textSecondary)
        }
    }
}
