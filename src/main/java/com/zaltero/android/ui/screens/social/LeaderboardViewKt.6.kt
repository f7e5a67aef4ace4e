package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Entries are taken as already ranked, with index 0 first. Only the first three are shown, and the
 * size checks keep short lists from indexing out of range. An empty list renders an empty row.
 */
@Composable
fun PodiumView(
    entries: List<LeaderboardEntry>,
    modifier: Modifier = Modifier,
    onTapEntry: (LeaderboardEntry) -> Unit,
) {
    // Bottom alignment keeps the entries on a common base whatever their height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // 2nd place (left)
        if (entries.size > 1) {
            // Each entry has equal weight, so one or two entries split the full width between
            // them.
            PodiumEntry(
                entries[1], 100, CoralColors.rankSilver,
                Modifier.weight(1f), onTapEntry,
            )
        }
        // 1st place (center, tallest)
        if (entries.isNotEmpty()) {
            PodiumEntry(
                entries[0], 130, CoralColors.rankGold,
                Modifier.weight(1f), onTapEntry,
            )
        }
        // 3rd place (right)
        if (entries.size > 2) {
            PodiumEntry(
                entries[2], 80, CoralColors.rankBronze,
                Modifier.weight(1f), onTapEntry,
            )
        }
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(
        text = text,
        color = CoralColors.textSecondary,
        style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
    )
}

@Composable
private fun StatCard(
    icon: String,
    color: Color,
    title: String,
    subtitle: String,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // Padding comes after the background so the card fill also covers the padded area. The shadow
    // comes first so it follows the rounded shape.
    Column(
        modifier = modifier
            .shadow(
                elevation = 8.dp,
                shape = shape,
                ambientColor = Color.Black.copy(alpha = 0.08f),
                spotColor = Color.Black.copy(alpha = 0.08f),
            )
            .background(CoralColors.cardBackground, shape)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon(icon, Modifier.size(24.dp), color)
        Text(
            text = title,
            color = CoralColors.textPrimary,
            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
        )
        Text(
            text = subtitle,
            color = CoralColors.textSecondary,
            style = IOSFont.caption2.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

@Composable
fun ToastView(message: String) {
    // The background is applied before padding so the pill colour spans the padded area.
    Row(
        modifier = Modifier
            .shadow(8.dp, CircleShape)
            .background(
                CoralColors.wellnessSeafoam.copy(alpha = 0.9f),
                CircleShape,
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("hands.clap.fill", Modifier.size(16.dp), Color.White)
        Text(
            text = message,
            color = Color.White,
            style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
        )
    }
}
