/*
 * Serializable leaderboard row carrying a user's rank, scores and friend or self flags, with
 * computed score text, rank label and rank color for display.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.CoralColors
import kotlinx.serialization.Serializable
import java.text.NumberFormat

@Serializable
data class LeaderboardEntry(
    val id: String,
    val rank: Int,
    val userId: String,
    val username: String,
    val avatarUrl: String? = null,
    val monthlyScore: Int,
    val dailyAverage: Double,
    val isCurrentUser: Boolean,
    val isFriend: Boolean
) {
    /**
     * Grouping follows the default locale, e.g. 12345 becomes "12,345 pts" in a US locale.
     */
    val formattedScore: String
        get() = NumberFormat.getIntegerInstance().format(monthlyScore) + " pts"

    /**
     * Ranks 1 to 3 get fixed symbol strings; any other value, including zero or negatives, becomes
     * "#" plus the number, e.g. 7 gives "#7".
     */
    val rankDisplay: String
        get() = when (rank) {
            1 -> "\uD83E\uDD47"
            2 -> "\uD83E\uDD48"
            3 -> "\uD83E\uDD49"
            else -> "#$rank"
        }

    val rankColor: Color
        get() = when (rank) {
            1 -> Color(1.0f, 0.84f, 0.0f)   // gold
            2 -> Color(0.75f, 0.75f, 0.75f) // silver
            3 -> Color(0.8f, 0.5f, 0.2f)    // bronze
            else -> CoralColors.secondaryLabel
        }
}
