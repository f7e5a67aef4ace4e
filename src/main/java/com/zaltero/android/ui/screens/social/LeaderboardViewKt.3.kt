package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.launch

/**
 * Main leaderboard screen
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaderboardView() {
    val competition = AppContainer.competition
    val blockListManager = AppContainer.blockList
    val scope = rememberCoroutineScope()
    // These use remember, not rememberSaveable, so the selected tab and the open profile reset
    // after a configuration change.
    var selectedTab by remember { mutableStateOf(LeaderboardTab.GLOBAL) }
    var showingUserProfile by remember { mutableStateOf<UserProfile?>(null) }
    var isRefreshing by remember { mutableStateOf(false) }

    suspend fun refreshLeaderboard() {
        competition.refresh()
    }

    // Keyed on Unit, so this runs once when the screen enters composition. It does not run again
    // on recomposition or when the tab changes.
    LaunchedEffect(Unit) { refreshLeaderboard() }

    Column(
        Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)
    ) {
        // Competition header
        competition.currentCompetition?.let { comp ->
            GlassmorphicCard(Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).fillMaxWidth()) {
                // The header is drawn only when a current competition exists.
                renderCompetitionHeader(comp, competition)
            }
        }

        // Tab selector
        Row(
            Modifier.padding(16.dp).fillMaxWidth()
                .background(CoralColors.surfaceSecondary, RoundedCornerShape(12.dp))
        ) {
            // The tabs appear in the same order as the enum declares them.
            LeaderboardTab.entries.forEach { tab ->
                val isSelected = selectedTab == tab
                Row(
                    Modifier.weight(1f)
                        .background(
                            if (isSelected) CoralColors.arcPurple else Color.Transparent,
                            RoundedCornerShape(12.dp)
                        )
                        .plainClickable { selectedTab = tab }
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon(
                        tab.icon, Modifier.size(14.dp),
                        color = if (isSelected) Color.White else CoralColors.secondaryLabel
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        tab.rawValue, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                        color = if (isSelected) Color.White else CoralColors.secondaryLabel
                    )
                }
            }
        }

        // Content
        if (competition.isLoading) {
            Column(
                Modifier.weight(1f).fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = CoralColors.arcPurple)
                Text("Loading rankings...", style = IOSFont.subheadline,
                    color = CoralColors.secondaryLabel, modifier = Modifier.padding(top = 16.dp))
            }
        } else {
            // This `when` covers every LeaderboardTab with no else branch, so adding a tab fails
            // to compile until it gets its own list here.
            val entries = when (selectedTab) {
                LeaderboardTab.GLOBAL -> competition.globalLeaderboard
                LeaderboardTab.WEEKLY -> competition.weeklyLeaderboard
                LeaderboardTab.FRIENDS -> competition.friendsLeaderboard
            }
            // The block list is applied on every recomposition, to whichever tab is showing, so
            // blocked users stay hidden in all three lists.
            val filtered = blockListManager.filterEntries(entries)

            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = {
                    scope.launch {
                        // The flag is held true for the whole suspend call, so the pull indicator
                        // stays up until refresh returns.
                        isRefreshing = true
                        refreshLeaderboard()
                        isRefreshing = false
                    }
                },
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                renderLeaderboardList(filtered, scope, competition, selectedTab,
                    showingUserProfile = { showingUserProfile = it })
            }
        }

        // Floating current user position
        competition.currentUserEntry?.let { cu ->
            if (selectedTab == LeaderboardTab.GLOBAL &&
                !competition.globalLeaderboard.any { it.isCurrentUser }
            ) {
                Column(Modifier.background(CoralColors.backgroundPrimary)) {
                    HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
                    LeaderboardRowView(
                        cu,
                        Modifier.padding(horizontal = 16.dp).padding(top = 12.dp, bottom = 72.dp)
                    ) {
                        // The sheet opens only after the profile has loaded, because setting the
                        // state to the loaded value is what shows it.
                        scope.launch { showingUserProfile = loadUserProfile(cu) }
                    }
                }
            }
        }
    }

    // User profile sheet
    showingUserProfile?.let { selected ->
        CoralSheet(true, { showingUserProfile = null }) {
            renderUserProfileDetail(selected, {})
        }
    }
}
