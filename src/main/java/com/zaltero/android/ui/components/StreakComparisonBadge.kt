/*
 * Renders three Compose views that compare the signed-in user's monthly leaderboard score against
 * friends and show the user's day streak. The two badges read shared objects from AppContainer
 * while composing: the current streak from gamification progress and monthly scores from the
 * competition's friends leaderboard, where the user's own entry is found by its isCurrentUser
 * flag. The full badge picks one ComparisonStatus case first, then derives its title, subtitle and
 * accent colour from that single case. The compact pill needs only an accent and the highest rival
 * score. The inline text takes both scores as parameters and reads no shared state.
 */
package com.zaltero.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralFont
import com.zaltero.android.ui.theme.IOSFont

// MARK: - Streak Comparison Badge
// Rival-based streak display: "12 pts ahead of a friend"

/**
 * Streak Comparison Badge — compares the user's monthly score with the first friend on the leaderboard.
 */
@Composable
fun StreakComparisonBadge(modifier: Modifier = Modifier) {
    val gamification = AppContainer.gamification
    val competition = AppContainer.competition

    // Missing progress shows a 0-day streak instead of hiding the badge.
    val userStreak = gamification.userProgress?.currentStreak ?: 0
    // Despite its name, myRank holds the user's monthly score, not a position. With no entry for
    // the user it is 0, so any rival with points counts as ahead.
    val myRank = competition.friendsLeaderboard.firstOrNull { it.isCurrentUser }?.monthlyScore ?: 0
    // The rival is the first non-user entry in list order, with no score comparison, so it is the
    // best friend only if the leaderboard is already sorted by score.
    val topRival = competition.friendsLeaderboard.firstOrNull { !it.isCurrentUser }

    // The null check must come first: it lets the later branches use topRival.monthlyScore through
    // a smart cast. Example: user 40, rival 28 gives Leading(12, rival name), shown as "12 points
    // ahead".
    val status = when {
        topRival == null -> ComparisonStatus.NoFriends
        myRank > topRival.monthlyScore -> ComparisonStatus.Leading(
            myRank - topRival.monthlyScore,
            topRival.username,
        )
        myRank == topRival.monthlyScore -> ComparisonStatus.Tied(topRival.username)
        else -> ComparisonStatus.Behind(
            topRival.monthlyScore - myRank,
            topRival.username,
        )
    }

    val title = when (status) {
        // With no friends the title falls back to the streak count, since there is nobody to name.
        ComparisonStatus.NoFriends -> "🔥 $userStreak-Day Streak!"
        is ComparisonStatus.Leading -> "🏆 You're Leading!"
        is ComparisonStatus.Tied -> "⚡ Tied with ${status.with}!"
        is ComparisonStatus.Behind -> "💪 Catch up to ${status.leader}!"
    }

    val subtitle = when (status) {
        ComparisonStatus.NoFriends -> "Add friends to compete"
        is ComparisonStatus.Leading -> "${status.by} points ahead"
        is ComparisonStatus.Tied -> "Both tied on points"
        is ComparisonStatus.Behind -> "${status.by} points behind"
    }

    // The else branch covers both Behind and NoFriends, so a user with no friends gets the same
    // peach accent as one who is trailing.
    val accent = when (status) {
        is ComparisonStatus.Leading -> CoralColors.wellnessSeafoam
        is ComparisonStatus.Tied -> CoralColors.wellnessSand
        else -> CoralColors.wellnessSunsetPeach
    }

    val shape = RoundedCornerShape(16.dp)

    // Modifier order sets the layering. The shadow comes first, then the translucent fill, then
    // the orange glow painted over the fill but under the children, then the gradient border.
    // Padding comes last, so it insets only the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 10.dp,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.2f),
                spotColor = Color.Black.copy(alpha = 0.2f),
            )
            .background(CoralColors.ultraThinMaterial, shape)
            .drawBehind {
                // Warm streak glow from the leading edge
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            CoralColors.accentOrange.copy(alpha = 0.1f),
                            Color.Transparent,
                        ),
                        center = Offset(0f, size.height / 2),
                        radius = 200.dp.toPx(),
                    ),
                )
            }
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    listOf(
                        CoralColors.accentOrange.copy(alpha = 0.5f),
                        CoralColors.accentPurple.copy(alpha = 0.2f),
                    ),
                ),
                shape = shape,
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Icon
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(accent.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The flame takes the status accent, so its colour follows the comparison result.
            SFIcon("flame.fill", Modifier.size(22.dp), accent)
        }

        // Text
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = title,
                style = CoralFont.headline,
                color = CoralColors.textPrimary,
            )
            Text(
                text = subtitle,
                style = CoralFont.caption,
                color = CoralColors.textSecondary,
            )
        }

        // The weighted spacer takes the leftover width and pushes the streak column to the
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))

        // Streak count
        Column(horizontalAlignment = Alignment.End) {
            // This number always shows the streak, whatever the comparison status.
            Text(
                text = userStreak.toString(),
                style = CoralFont.title2,
                color = accent,
            )
            Text(
                text = "day streak",
                style = CoralFont.caption2,
                color = CoralColors.textSecondary,
            )
        }
    }
}

/**
 * Compact variant: streak count plus the best friend score.
 */
@Composable
fun StreakComparisonBadgeCompact(modifier: Modifier = Modifier) {
    val gamification = AppContainer.gamification
    val competition = AppContainer.competition

    val userStreak = gamification.userProgress?.currentStreak ?: 0
    val myScore = competition.friendsLeaderboard.firstOrNull { it.isCurrentUser }?.monthlyScore ?: 0
    // This variant takes the maximum score across all non-user entries, so it does not depend on
    // list order. It is null when the leaderboard holds no friends.
    val topRivalScore = competition.friendsLeaderboard
        .filter { !it.isCurrentUser }
        .maxOfOrNull { it.monthlyScore }

    // Peach appears only when a rival strictly outscores the user. Ties and the no-friends case
    // stay seafoam; for example, 30 against a best rival of 30 gives seafoam.
    val accent = when {
        topRivalScore != null && myScore < topRivalScore -> CoralColors.wellnessSunsetPeach
        else -> CoralColors.wellnessSeafoam
    }

    Row(
        modifier = modifier
            .background(accent.copy(alpha = 0.15f), CircleShape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        SFIcon("flame.fill", Modifier.size(15.dp), accent)
        Text(
            text = userStreak.toString(),
            style = IOSFont.subheadline.copy(fontWeight = FontWeight.Bold),
            color = Color.White,
        )
        // The "vs" label and the rival score appear only when at least one friend entry exists.
        if (topRivalScore != null) {
            Text(
                text = "vs",
                style = IOSFont.caption2,
                color = CoralColors.secondaryLabel,
            )
            Text(
                text = "$topRivalScore pts",
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                color = CoralColors.secondaryLabel,
            )
        }
    }
}

/**
 * Inline comparison text — e.g. "🏆 12 pts ahead of a friend"
 */
@Composable
fun StreakComparisonInline(myRank: Int, friendName: String, rivalRank: Int) {
    // Both rank parameters are compared as scores, so a larger value means ahead. Example: 40 and
    // 28 give diff 12, shown as "12 pts ahead"; 20 and 35 give -15, and abs turns that into "15
    // pts behind".
    val diff = myRank - rivalRank
    val text = when {
        diff > 0 -> "🏆 ${diff} pts ahead of $friendName"
        diff == 0 -> "⚡ Tied with $friendName"
        else -> "💪 ${kotlin.math.abs(diff)} pts behind $friendName"
    }
    // The check uses diff >= 0, so a tie shares the leading colour, as it does in the compact
    // badge.
    Text(
        text = text,
        style = IOSFont.caption,
        color = if (diff >= 0) CoralColors.wellnessSeafoam else CoralColors.wellnessSunsetPeach,
    )
}
