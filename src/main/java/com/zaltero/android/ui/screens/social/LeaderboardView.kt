package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.MonthlyCompetition
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun ColumnScope.renderCompetitionHeader(competition: MonthlyCompetition, manager: CompetitionManager) {
    Column(
        Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row {
            // The weighted column takes the leftover width, so the prize column keeps its natural
            // width at the end.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = competition.monthName, color = Color.White, style = IOSFont.headline)
                Text(text = "Competition", color = CoralColors.secondaryLabel, style = IOSFont.caption)
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
                // A single line stops a long prize label from wrapping and pushing the header
                // taller.
                Text(
                    text = competition.prizeDisplay,
                    color = CoralColors.wellnessSeafoam,
                    maxLines = 1,
                    style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
                )
                Text(text = "Reward Tier", color = CoralColors.secondaryLabel, style = IOSFont.caption)
            }
        }
        HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            SFIcon("clock.fill", Modifier.size(14.dp), CoralColors.secondaryLabel)
            Spacer(Modifier.width(6.dp))
            Text(text = "${competition.daysRemaining} days left", color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
            // The weighted spacer pushes the rank to the trailing edge, and the days text stays
            // leading when there is no rank.
            Spacer(Modifier.weight(1f))
            val rank = manager.currentRank
            // When there is no current rank, the medal and rank text are omitted entirely.
            if (rank != null) {
                SFIcon("medal.fill", Modifier.size(14.dp), CoralColors.arcPurple)
                Spacer(Modifier.width(6.dp))
                Text(text = "Your Rank: #${rank.toInt()}", color = CoralColors.arcPurple, style = IOSFont.subheadline)
            }
        }
    }
}

private fun selectTab(selectedTab: MutableState<LeaderboardTab>, tab: LeaderboardTab) {
    selectedTab.value = tab
}

@Composable
private fun BoxScope.renderPullToRefreshContent(
    entries: List<LeaderboardEntry>,
    scope: CoroutineScope,
    manager: CompetitionManager,
    selectedTab: MutableState<LeaderboardTab>,
    showProfile: (LeaderboardEntry) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        renderLeaderboardList(entries, scope, manager, selectedTab, showProfile)
    }
}

// Pull-to-refresh handler: marks the list as refreshing while the competition data reloads.
private fun loadLeaderboardData(
    scope: CoroutineScope,
    isRefreshing: MutableState<Boolean>,
    manager: CompetitionManager,
) {
    scope.launch {
        // The flag is set inside the coroutine and cleared only after refresh returns, so the
        // refreshing state spans the whole reload.
        isRefreshing.value = true
        manager.refresh()
        isRefreshing.value = false
    }
}

private fun LazyListScope.renderLeaderboardList(
    entries: List<LeaderboardEntry>,
    scope: CoroutineScope,
    manager: CompetitionManager,
    selectedTab: MutableState<LeaderboardTab>,
    showProfile: (LeaderboardEntry) -> Unit,
) {
    if (entries.isEmpty()) {
        item { renderEmptyItem(scope, manager, selectedTab) }
    } else {
        // The top three entries go on the podium; the rest are listed below it.
        val podium = if (entries.size >= 3) entries.take(3) else emptyList()
        if (podium.size == 3) {
            item { renderPodiumItem(podium, showProfile) }
        }
        // Drops three when the podium is shown and none otherwise; five entries give a podium plus
        // two rows, two entries give two rows.
        val remaining = entries.drop(podium.size)
        // Lazy list keys must be unique, so two entries sharing an id would fail here.
        items(remaining.size, key = { entryKey(remaining[it]) }) { index ->
            renderEntryList(remaining[index], showProfile)
        }
    }
}

@Composable
private fun renderEmptyItem(
    scope: CoroutineScope,
    manager: CompetitionManager,
    selectedTab: MutableState<LeaderboardTab>,
) {
    // The two flags tell the empty state which tab is active; any other tab passes false for both.
    LeaderboardEmptyState(
        selectedTab.value == LeaderboardTab.FRIENDS,
        selectedTab.value == LeaderboardTab.GLOBAL,
        { scope.launch { manager.refresh() } },
    )
}

@Composable
private fun renderPodiumItem(podium: List<LeaderboardEntry>, showProfile: (LeaderboardEntry) -> Unit) {
    PodiumView(
        podium,
        Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        { entry -> openEntryProfile(entry, showProfile) },
    )
}

@Composable
private fun renderEntryList(entry: LeaderboardEntry, showProfile: (LeaderboardEntry) -> Unit) {
    LeaderboardEntryRow(
        entry = entry,
        onTap = { openEntryProfile(entry, showProfile) },
    )
}

private fun entryKey(entry: LeaderboardEntry): Any = entry.id

private fun openEntryProfile(entry: LeaderboardEntry, showProfile: (LeaderboardEntry) -> Unit) {
    showProfile(entry)
}

private fun clearSelectedProfile(selectedProfile: MutableState<UserProfile?>) {
    selectedProfile.value = null
}

@Composable
private fun renderUserProfileDetail(profile: UserProfile) {
    UserProfileDetailView(profile)
}
