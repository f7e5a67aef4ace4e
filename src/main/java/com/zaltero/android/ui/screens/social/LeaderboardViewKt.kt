package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Modifier has no default, so every call site must pass one.
 */
@Composable private fun CompetitionStatCard(value: String, subtitle: String, icon: String, modifier: Modifier) {
    // The caller's modifier comes first, so its size or weight applies before the rounded
    // background, and the 16dp padding stays inside the card.
    Column(modifier = modifier.background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        SFIcon(icon, Modifier.size(20.dp), CoralColors.arcPurple)
        Text(value, style = IOSFont.title3.copy(fontWeight = FontWeight.Bold), color = CoralColors.textPrimary)
        // Subtitles longer than two lines are cut off.
        Text(subtitle, style = IOSFont.caption, color = CoralColors.textSecondary, textAlign = TextAlign.Center, maxLines = 2)
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// HELPERS
// ═══════════════════════════════════════════════════════════════════════════════

@Composable private fun LeaderboardEmptyState(hasFriends: Boolean, isGlobal: Boolean, onRefresh: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Icon, title and message all switch on hasFriends together; isGlobal only decides whether
        // the refresh button appears.
        SFIcon(if (hasFriends) "person.2.slash" else "chart.bar.xaxis", Modifier.size(50.dp), CoralColors.secondaryLabel)
        Text(if (hasFriends) "No Friends Yet" else "No Rankings Yet", style = IOSFont.headline, color = Color.White)
        Text(
            if (hasFriends) "Add friends to see how you compare!"
            else "Start tracking your health to appear on the global leaderboard. Your daily activity syncs automatically!",
            modifier = Modifier.padding(horizontal = 32.dp),
            style = IOSFont.subheadline, color = CoralColors.secondaryLabel, textAlign = TextAlign.Center
        )
        if (isGlobal) {
            // Modifier order matters here: the fill is drawn before the padding so the purple pill
            // covers the padded area, and the click handler sits outside the padding so taps
            // anywhere on the pill call onRefresh.
            Row(
                modifier = Modifier.background(CoralColors.arcPurple, RoundedCornerShape(8.dp))
                    .plainClickable(onClick = onRefresh)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("arrow.clockwise", Modifier.size(14.dp), Color.White)
                Text("Refresh", style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
            }
        }
    }
}
