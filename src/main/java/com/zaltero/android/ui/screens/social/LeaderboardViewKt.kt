/*
 * Draws the monthly competition leaderboard screen, the profile sheet opened from it, and the
 * small cards both use. LeaderboardView reads the competition manager's state and picks the
 * global, weekly or friends list by the selected tab. It drops entries the block list filters out
 * and passes the rest to a lazy list that puts the top three on a podium and the others in rows.
 * Tapping a row, a podium spot or the pinned own-user row runs profileFor in a coroutine and
 * stores the result in state, which opens a sheet with UserProfileDetailView. refreshLeaderboard
 * runs the four competition fetches in turn, on first composition, on pull-to-refresh and from the
 * empty state's Refresh button.
 */
@file:JvmName("LeaderboardViewKt")

package com.zaltero.android.ui.screens.social

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.backend.UserProfileDTO
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.MonthlyCompetition
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.UserDefaultsKey
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Card for one competition figure: an icon, the value and a caption of at most two lines. The
 * caller's modifier comes first in the chain, so a weight set by the parent Row splits the width
 * before the rounded background and padding are applied inside it.
 */
@Composable private fun CompetitionStatCard(value: String, subtitle: String, icon: String, modifier: Modifier) {
    Column(modifier = modifier.background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        SFIcon(icon, Modifier.size(20.dp), CoralColors.arcPurple)
        Text(value, style = IOSFont.title3.copy(fontWeight = FontWeight.Bold), color = CoralColors.textPrimary)
        Text(subtitle, style = IOSFont.caption, color = CoralColors.textSecondary, textAlign = TextAlign.Center, maxLines = 2)
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// HELPERS
// ═══════════════════════════════════════════════════════════════════════════════

@Composable private fun LeaderboardEmptyState(hasFriends: Boolean, isGlobal: Boolean, onRefresh: () -> Unit) {
    // Placeholder for an empty list. hasFriends chooses between two icon and text sets. The caller
    // passes true when the Friends tab is selected, so that tab gets the friends wording and the
    // Global and Weekly tabs get the rankings wording. isGlobal alone decides whether the Refresh
    // button appears.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        SFIcon(if (hasFriends) "person.2.slash" else "chart.bar.xaxis", Modifier.size(50.dp), CoralColors.secondaryLabel)
        Text(if (hasFriends) "No Friends Yet" else "No Rankings Yet", style = IOSFont.headline, color = Color.White)
        Text(
            if (hasFriends) "Add friends to see how you compare!"
            else "Start tracking your health to appear on the global leaderboard. Your daily activity syncs automatically!",
            modifier = Modifier.padding(horizontal = 32.dp),
            style = IOSFont.subheadline, color = CoralColors.secondaryLabel, textAlign = TextAlign.Center
        )
        // Only the Global tab offers a manual refresh here, and the onRefresh given by
        // renderEmptyItem reloads all four sources, not only the global list.
        if (isGlobal) {
            // Order matters here: the background is drawn first, the click area is set next, and
            // the padding comes last, so the tap target covers the whole padded pill.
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

/**
 * Content of the competition card: the month name and prize on the top row, a divider, then the
 * days left and, when the manager holds one, the user's rank. It is declared on ColumnScope
 * because it is called inside GlassmorphicCard's content lambda.
 */
@Composable
private fun ColumnScope.renderCompetitionHeader(competition: MonthlyCompetition, manager: CompetitionManager) {
    Column(
        Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row {
            // weight(1f) gives the title column all the width the prize column does not need,
            // which pushes the prize to the end of the row.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = competition.monthName, color = Color.White, style = IOSFont.headline)
                Text(text = "Competition", color = CoralColors.secondaryLabel, style = IOSFont.caption)
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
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
            // daysRemaining is inserted unformatted. For example, 12 gives "12 days left".
            Text(text = "${competition.daysRemaining} days left", color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
            // The weighted spacer pushes the rank group to the right edge. When there is no rank,
            // the row ends in empty space.
            Spacer(Modifier.weight(1f))
            // The rank group is drawn only when currentRank is non-null. A rank of 4 reads "Your
            // Rank: #4".
            val rank = manager.currentRank
            if (rank != null) {
                SFIcon("medal.fill", Modifier.size(14.dp), CoralColors.arcPurple)
                Spacer(Modifier.width(6.dp))
                Text(text = "Your Rank: #$rank", color = CoralColors.arcPurple, style = IOSFont.subheadline)
            }
        }
    }
}

/**
 * Sets the tab on the shared state holder that LeaderboardView also reads through its delegate.
 * Any composable that reads the holder recomposes with the new tab.
 */
private fun selectTab(selectedTab: MutableState<LeaderboardTab>, tab: LeaderboardTab) {
    selectedTab.value = tab
}

/**
 * Fills the PullToRefreshBox with a lazy list. The 100dp bottom content padding lets the last rows
 * scroll clear of the bottom edge, and the 12dp spacing separates the podium from the rows. It is
 * declared on BoxScope because it runs inside the box's content lambda.
 */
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
        contentPadding = PaddingValues(bottom = 100.dp),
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
    // The fetches run in order inside one coroutine, so the flag stays true until the last of the
    // four has returned.
    scope.launch {
        isRefreshing.value = true
        refreshLeaderboard(manager)
        isRefreshing.value = false
    }
}

/**
 * Adds the list items. With no entries it adds a single empty-state item. Otherwise it adds an
 * optional podium item, then one row per remaining entry. For example, 10 entries give a podium of
 * entries 0 to 2 and rows for the other 7. 2 entries give no podium and 2 rows.
 */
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
        // podium is either empty or exactly three long, so this test matches the size >= 3 check
        // above.
        if (podium.size == 3) {
            item { renderPodiumItem(podium, showProfile) }
        }
        // When there is no podium, drop(0) removes nothing, so short lists show every entry as a
        // row.
        val remaining = entries.drop(podium.size)
        // Keys from entryKey keep each row's remembered state, such as its cheer flag and toast,
        // attached to the same entry when the list reorders or refreshes. LazyColumn requires each
        // key to be unique, so duplicate ids within one list would throw.
        items(remaining.size, key = { entryKey(remaining[it]) }) { index ->
            renderEntryList(remaining[index], showProfile)
        }
    }
}

/**
 * Maps the selected tab to the empty-state flags: Friends selects the friends wording, Global
 * shows the Refresh button, and Weekly gets the rankings wording with no button. This refresh runs
 * in the screen's scope and never sets isRefreshing, so no pull indicator appears.
 */
@Composable
private fun renderEmptyItem(
    scope: CoroutineScope,
    manager: CompetitionManager,
    selectedTab: MutableState<LeaderboardTab>,
) {
    LeaderboardEmptyState(
        selectedTab.value == LeaderboardTab.FRIENDS,
        selectedTab.value == LeaderboardTab.GLOBAL,
        { scope.launch { refreshLeaderboard(manager) } },
    )
}

/**
 * Wraps PodiumView with the same 16dp side insets as the rows and 8dp of extra space above the
 * first row.
 */
@Composable
private fun renderPodiumItem(podium: List<LeaderboardEntry>, showProfile: (LeaderboardEntry) -> Unit) {
    PodiumView(
        podium,
        Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        { entry -> openEntryProfile(entry, showProfile) },
    )
}

/**
 * Draws one row per entry. A tap goes through openEntryProfile to the showProfile callback that
 * LeaderboardView supplies.
 */
@Composable
private fun renderEntryList(entry: LeaderboardEntry, showProfile: (LeaderboardEntry) -> Unit) {
    LeaderboardRowView(
        entry = entry,
        modifier = Modifier.padding(horizontal = 16.dp),
        onTap = { openEntryProfile(entry, showProfile) },
    )
}

/**
 * The entry id serves as the LazyColumn key. Compose requires keys that can be saved in an Android
 * Bundle for list state to survive restoration.
 */
private fun entryKey(entry: LeaderboardEntry): Any = entry.id

private fun openEntryProfile(entry: LeaderboardEntry, showProfile: (LeaderboardEntry) -> Unit) {
    showProfile(entry)
}

/**
 * Setting the state to null closes the profile sheet, because LeaderboardView shows the sheet only
 * while the value is non-null.
 */
private fun clearSelectedProfile(selectedProfile: MutableState<UserProfile?>) {
    selectedProfile.value = null
}

/**
 * Thin wrapper used as the content of the profile sheet.
 */
@Composable
private fun renderUserProfileDetail(profile: UserProfile) {
    UserProfileDetailView(profile)
}

/**
 * Main leaderboard screen
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaderboardView() {
    // Both managers come from AppContainer rather than from parameters, so the screen renders
    // whatever state those shared instances hold.
    val competition = AppContainer.competition
    val blockListManager = AppContainer.blockList
    val scope = rememberCoroutineScope()
    // The selected tab starts on Global. The tab and profile states are kept both as holders and
    // as delegates, so helpers outside this function can read and write the same state objects.
    val selectedTabState = remember { mutableStateOf(LeaderboardTab.GLOBAL) }
    // The delegate and the holder refer to one state object, so a write through either is seen by
    // both.
    var selectedTab by selectedTabState
    val showingUserProfileState = remember { mutableStateOf<UserProfile?>(null) }
    // The profile stays null until a tap finishes loading one. Any non-null value opens the sheet
    // at the end of this function.
    var showingUserProfile by showingUserProfileState
    // Separate from competition.isLoading: only the pull gesture sets and clears this flag, and
    // only the pull indicator reads it.
    var isRefreshing by remember { mutableStateOf(false) }

    // Local shortcut bound to this screen's manager. The call inside resolves to the top-level
    // overload that takes a manager, not to itself, because the parameter lists differ.
    suspend fun refreshLeaderboard() {
        refreshLeaderboard(competition)
    }

    // Because the key is Unit, the effect runs once when the screen enters composition and is
    // cancelled if the screen leaves. Later recompositions do not restart it.
    LaunchedEffect(Unit) { refreshLeaderboard() }

    Column(
        Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)
    ) {
        // Competition header
        competition.currentCompetition?.let { comp ->
            GlassmorphicCard(Modifier.padding(horizontal = 16.dp).padding(top = 16.dp).fillMaxWidth()) {
                // The card appears only while the manager holds a current competition. The manager
                // is passed too, so the header can read the user's rank from it.
                renderCompetitionHeader(comp, competition)
            }
        }

        // Tab selector
        Row(
            Modifier.padding(16.dp).fillMaxWidth()
                .background(CoralColors.surfaceSecondary, RoundedCornerShape(12.dp))
        ) {
            // Tabs appear in the declaration order of LeaderboardTab.entries, and each one takes
            // an equal share of the width through weight(1f).
            LeaderboardTab.entries.forEach { tab ->
                val isSelected = selectedTab == tab
                // The selected tab gets a filled purple rounded background. plainClickable comes
                // before the padding, so the whole 12dp-padded band responds to taps.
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
                    // tab.rawValue is used directly as the visible label.
                    Text(
                        tab.rawValue, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                        color = if (isSelected) Color.White else CoralColors.secondaryLabel
                    )
                }
            }
        }

        // Content
        if (competition.isLoading) {
            // While the manager reports loading, this spinner replaces the whole list area,
            // including the pull-to-refresh box. weight(1f) gives it the height left after the
            // header and tab bar.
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
            // Switching tabs only picks another list the manager already holds, with no fetch.
            // This when is used as a value with no else branch, so every LeaderboardTab value
            // needs a branch here.
            val entries = when (selectedTab) {
                LeaderboardTab.GLOBAL -> competition.globalLeaderboard
                LeaderboardTab.WEEKLY -> competition.weeklyLeaderboard
                LeaderboardTab.FRIENDS -> competition.friendsLeaderboard
            }
            // Filtering happens before layout, so podium places and row order come from the
            // filtered list while each entry keeps its own rank text. For example, if the global
            // first place is filtered out, the second-place entry stands in the gold spot but
            // still shows its own rankDisplay.
            val filtered = blockListManager.filterEntries(entries)

            // isRefreshing is set inside the launched coroutine and cleared after all four fetches
            // have run, one after another, through the local refreshLeaderboard.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = {
                    scope.launch {
                        isRefreshing = true
                        refreshLeaderboard()
                        isRefreshing = false
                    }
                },
                modifier = Modifier.weight(1f).fillMaxWidth()
            ) {
                // The tab state holder is passed so the empty state can tell which tab is showing.
                // A tap ends in showProfile, which loads the profile in this screen's scope and
                // stores it in the sheet state.
                renderPullToRefreshContent(filtered, scope, competition, selectedTabState) {
                    showProfile(scope, showingUserProfileState, it)
                }
            }
        }

        // Floating current user position
        competition.currentUserEntry?.let { cu ->
            if (selectedTab == LeaderboardTab.GLOBAL &&
                !competition.globalLeaderboard.any { it.isCurrentUser }
            ) {
                // This own-user row is pinned below the list only on the Global tab, and only when
                // no entry in the unfiltered global list is flagged as the current user. That lets
                // users outside the loaded rankings still see their own position.
                Column(Modifier.background(CoralColors.backgroundPrimary)) {
                    HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
                    LeaderboardRowView(
                        cu,
                        Modifier.padding(horizontal = 16.dp).padding(top = 12.dp, bottom = 72.dp)
                    ) {
                        // Loads the profile the same way other taps do, but writes the result
                        // through the delegate instead of going through showProfile.
                        scope.launch { showingUserProfile = profileFor(cu) }
                    }
                }
            }
        }
    }

    // User profile sheet
    showingUserProfile?.let { selected ->
        CoralSheet(true, { showingUserProfile = null }) {
            // The sheet shows whenever a profile is stored. Its dismiss callback clears the state,
            // and the sheet disappears on the next composition.
            renderUserProfileDetail(selected)
        }
    }
}

/**
 * A ranked row with the rank, an initials badge, the name with YOU and friend markers, the daily
 * average, an optional cheer button and the monthly score. The outer Box exists so the cheer toast
 * can be centered on top of the row.
 */
@Composable
fun LeaderboardRowView(
    entry: LeaderboardEntry,
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
) {
    val gamificationManager = AppContainer.gamification
    // The preferences object is fetched on every recomposition, but the cheer flag is read again
    // only when cheerCount changes.
    val prefs = standardDefaults(AppContainer.context)
    val scope = rememberCoroutineScope()
    // The key joins the entry's user id with the local date string from todayNumeric, so each user
    // can be cheered once per calendar day.
    val cheerKey = UserDefaultsKey.cheerKey(entry.userId, todayNumeric())
    // cheerCount is only a trigger for the remember below. Its value is never displayed.
    var cheerCount by remember { mutableIntStateOf(0) }
    // Re-read the stored cheer flag whenever a cheer is sent
    val hasCheered = remember(cheerCount) { prefs.getBoolean(cheerKey, false) }
    var showCheerToast by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // Background and border share one shape, so both use the same rounded corners.
        val rowShape = RoundedCornerShape(16.dp)
        // Rows for the current user get a faint purple tint and a purple outline. Other rows get
        // the secondary surface and a transparent border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (entry.isCurrentUser) CoralColors.arcPurple.copy(alpha = 0.1f) else CoralColors.surfaceSecondary,
                    rowShape,
                )
                .border(
                    1.dp,
                    if (entry.isCurrentUser) CoralColors.arcPurple.copy(alpha = 0.3f) else Color.Transparent,
                    rowShape,
                )
                .plainClickable(onClick = onTap)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Ranks up to 3 use 24-point text and higher ranks use 16, so rank 3 gives 24 and rank
            // 4 gives 16. The fixed 40dp width keeps the rank column aligned across rows.
            Text(
                entry.rankDisplay,
                modifier = Modifier.width(40.dp),
                color = entry.rankColor,
                textAlign = TextAlign.Center,
                style = IOSFont.system(if (entry.rank <= 3) 24 else 16, FontWeight.Bold),
            )
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                CoralColors.arcPurple.copy(alpha = 0.6f),
                                CoralColors.arcBlue.copy(alpha = 0.6f),
                            ),
                        ),
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Shows the first two characters of the username in upper case, so "xyz" gives
                // "XY". A one-letter name gives one letter, and an empty name leaves the badge
                // blank.
                Text(
                    entry.username.take(2).uppercase(),
                    color = Color.White,
                    style = IOSFont.system(14, FontWeight.Bold),
                )
            }
            // weight(1f) lets the name column take the free width, which keeps the cheer button
            // and score at the row's end.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // maxLines = 1 keeps long names on a single line, and anything beyond the line
                    // is clipped.
                    Text(
                        entry.username,
                        color = Color.White,
                        maxLines = 1,
                        style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                    )
                    if (entry.isCurrentUser) {
                        Text(
                            "YOU",
                            modifier = Modifier
                                .background(CoralColors.arcPurple, CircleShape)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                    if (entry.isFriend) {
                        SFIcon("person.fill.checkmark", Modifier.size(12.dp), CoralColors.wellnessSeafoam)
                    }
                }
                // dailyAverage is truncated toward zero, so 87.9 gives "Avg: 87 pts/day".
                Text(
                    "Avg: ${entry.dailyAverage.toInt()} pts/day",
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.caption,
                )
            }
            // Cheer button
            if (!entry.isCurrentUser) {
                // The cheer button is hidden on the user's own row. enabled = !hasCheered turns
                // off the click once the flag is stored, and the handler repeats the same guard.
                SFIcon(
                    if (hasCheered) "hands.clap.fill" else "hands.clap",
                    Modifier.size(22.dp).plainClickable(enabled = !hasCheered) {
                        if (!hasCheered && !entry.isCurrentUser) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // later. The re-read triggered by bumping cheerCount on the next line
                            // therefore already sees true.
                            prefs.edit().putBoolean(cheerKey, true).apply()
                            cheerCount += 1
                            // Each cheer awards 5 XP, the same amount the toast text announces.
                            gamificationManager.awardXP(5, "Cheered ${entry.username}")
                            AppContainer.haptics.success()
                            showCheerToast = true
                            // The toast hides after 2000 ms. The coroutine belongs to this row's
                            // remembered scope, so it is cancelled if the row leaves composition.
                            scope.launch { delay(2000); showCheerToast = false }
                        }
                    },
                    if (hasCheered) CoralColors.wellnessSeafoam else CoralColors.secondaryLabel,
                )
            }
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The monthly score is shown as its plain toString(), unlike the truncated daily
                // average above.
                Text(entry.monthlyScore.toString(), color = CoralColors.arcPurple, style = IOSFont.headline)
                Text("pts", color = CoralColors.secondaryLabel, style = IOSFont.caption2)
            }
        }
        // slideInVertically { -it } starts the toast one full toast height above its resting
        // place, and the exit slides it back up. A fade is added to both.
        AnimatedVisibility(
            visible = showCheerToast,
            modifier = Modifier.align(Alignment.Center),
            enter = slideInVertically { -it } + fadeIn(),
            exit = slideOutVertically { -it } + fadeOut(),
        ) {
            ToastView("+5 XP for cheering ${entry.username}!")
        }
    }
}

// Reloads the global, weekly and friends leaderboards, then the current competition, one after another.
internal suspend fun refreshLeaderboard(competitionManager: CompetitionManager) {
  // Each fetch finishes before the next starts, so the competition details come last. An exception
  // from any call skips the remaining calls and propagates to the caller.
  competitionManager.fetchGlobalLeaderboard()
  competitionManager.fetchWeeklyLeaderboard()
  competitionManager.fetchFriendsLeaderboard()
  competitionManager.fetchCurrentCompetition()
}

/**
 * Launches the profile load so the tap handler returns at once, and the sheet opens when
 * profileFor finishes and the holder is set. Quick repeated taps each launch a load, and whichever
 * finishes last decides the profile shown.
 */
internal fun showProfile(coroutineScope: CoroutineScope, showUserProfile: MutableState<UserProfile?>,
    entry: LeaderboardEntry) {
  coroutineScope.launch {
    showUserProfile.value = profileFor(entry)
  }
}

/**
 * One macro line: a tinted icon circle, the title above its value and unit, and a 60dp progress
 * bar at the end. NutritionSection passes progress already capped at 1.
 */
@Composable
private fun MacroCard(iconName: String, title: String, value: String, caption: String, color: Color,
    progress: Double) {
  Row(
      modifier = Modifier
          .fillMaxWidth()
          .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
          .padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(color.copy(alpha = 0.2f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
      SFIcon(iconName, Modifier.size(20.dp), color)
    }

    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      Text(
          text = title,
          color = CoralColors.textPrimary,
          style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium)
      )
      Row(
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.Bottom
      ) {
        Text(
            text = value,
            color = CoralColors.textPrimary,
            style = IOSFont.title3.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = caption,
            color = CoralColors.textSecondary,
            style = IOSFont.caption
        )
      }
    }

    // Small progress bar: a faint track with the filled part scaled by progress.
    BoxWithConstraints(modifier = Modifier.width(60.dp).height(6.dp)) {
      // maxWidth is the 60dp width set above, so the fill is 60dp times progress. A progress of
      // 0.5 gives 30dp, and 1.0 fills the track.
      val barWidth = maxWidth
      Box(
          modifier = Modifier
              .fillMaxSize()
              .background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
      )
      // Drawn after the track, so the fill sits on top of it, and both start at the left edge of
      // the box.
      Box(
          modifier = Modifier
              .fillMaxHeight()
              .width(barWidth * progress.toFloat())
              .background(color, RoundedCornerShape(4.dp))
      )
    }
  }
}

/**
 * Below the header, only one of three states shows: an error card when errorMessage is set, the
 * four macro cards with an optional weekly card when a summary exists, or a placeholder. The error
 * is checked first, so it wins even when a summary is also present.
 */
@Composable
private fun NutritionSection(
    isLoading: Boolean,
    errorMessage: String?,
    summary: NutritionSummary?,
    aggregate: NutritionSummary.WeeklyAggregate?,
    isEmptyLog: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SectionLabel("NUTRITION TODAY")
            Spacer(Modifier.weight(1f))
            // The small spinner sits in the header and leaves the content below in place, so the
            // placeholder or earlier values stay visible while loading.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    strokeWidth = 2.dp,
                    color = CoralColors.arcPurple,
                )
            }
        }

        when {
            errorMessage != null -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SFIcon("exclamationmark.triangle", Modifier.size(24.dp), SystemColors.orange)
                    Text(
                        text = errorMessage,
                        style = IOSFont.caption,
                        color = CoralColors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            summary != null -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each progress value is the total divided by the figure that fills the bar,
                    // capped at 1.0. For example, 1000 kcal gives 0.5, and 2500 kcal gives 1.25,
                    // which is drawn as a full bar. The targets are Doubles, which keeps the division
                    // in floating point.
                    MacroCard(
                        iconName = "flame.fill",
                        title = "Calories",
                        value = summary.totalCalories.toString(),
                        caption = "kcal",
                        color = SystemColors.orange,
                        progress = minOf(summary.totalCalories / MacroTargets.CALORIES, 1.0),
                    )
                    // Grams are shown with one decimal. String.format uses the default locale, so
                    // some locales show a comma as the decimal separator.
                    MacroCard(
                        iconName = "dumbbell.fill",
                        title = "Protein",
                        value = "%.1f".format(summary.totalProtein),
                        caption = "g",
                        color = SystemColors.green,
                        progress = minOf(summary.totalProtein / MacroTargets.PROTEIN, 1.0),
                    )
                    MacroCard(
                        iconName = "leaf.fill",
                        title = "Carbs",
                        value = "%.1f".format(summary.totalCarbs),
                        caption = "g",
                        color = SystemColors.blue,
                        progress = minOf(summary.totalCarbs / MacroTargets.CARBS, 1.0),
                    )
                    MacroCard(
                        iconName = "drop.fill",
                        title = "Fat",
                        value = "%.1f".format(summary.totalFat),
                        caption = "g",
                        color = SystemColors.purple,
                        progress = minOf(summary.totalFat / MacroTargets.FAT, 1.0),
                    )
                }

                // The weekly card appears only together with today's summary. A weekly aggregate
                // without a summary for today is not shown.
                if (aggregate != null) {
                    Column(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        SectionLabel("WEEKLY AVERAGE")
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            // %.0f rounds half up to whole numbers, so an average of 1849.6
                            // calories shows as 1850.
                            WeeklyStat("%.0f".format(aggregate.averageCalories), "Cal", SystemColors.orange, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageProtein), "Protein", SystemColors.green, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageCarbs), "Carbs", SystemColors.blue, Modifier.weight(1f))
                            WeeklyStat("%.0fg".format(aggregate.averageFat), "Fat", SystemColors.purple, Modifier.weight(1f))
                        }
                        Text(
                            text = "${aggregate.daysWithData} days logged this week",
                            style = IOSFont.caption,
                            color = CoralColors.textSecondary,
                        )
                    }
                }
            }

            else -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                        .padding(vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SFIcon("fork.knife", Modifier.size(28.dp), CoralColors.textSecondary)
                    // isEmptyLog receives isCurrentUser from UserProfileDetailView. Your own
                    // profile therefore asks you to start logging meals. Another profile with no
                    // summary today but some days of data this week reads "Nutrition data not
                    // available".
                    Text(
                        text = if (isEmptyLog) "Start logging meals to see your macros!" else "Nutrition data not available",
                        style = IOSFont.subheadline,
                        color = CoralColors.textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * One podium column: a trophy circle, the name, the score, the rank text and a bar whose height in
 * dp comes from height. A tap anywhere in the column passes the entry to onClick.
 */
@Composable
private fun PodiumEntry(
    entry: LeaderboardEntry,
    height: Int,
    rankColor: Color,
    modifier: Modifier,
    onClick: (LeaderboardEntry) -> Unit,
) {
    Column(
        modifier = modifier
            .plainClickable { onClick(entry) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(
                    Brush.linearGradient(listOf(rankColor.copy(alpha = 0.8f), rankColor.copy(alpha = 0.4f))),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "🏆", style = IOSFont.title)
        }
        Text(
            text = entry.username,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
            color = Color.White,
            maxLines = 1,
        )
        Text(
            text = entry.monthlyScore.toString(),
            style = IOSFont.caption2,
            color = CoralColors.secondaryLabel,
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = entry.rankDisplay, style = IOSFont.title3)
            // Podium bar whose height reflects the placement
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(
                        Brush.verticalGradient(listOf(rankColor, rankColor.copy(alpha = 0.6f))),
                        shape = RoundedCornerShape(8.dp),
                    ),
            )
        }
    }
}

/**
 * Places up to three entries left to right as second, first and third, at equal widths. Bottom
 * alignment lines up the 100, 130 and 80 dp bars at their base, so they form steps. Missing places
 * are skipped: with two entries, only the silver and gold columns appear, each half the width.
 */
@Composable
fun PodiumView(
    entries: List<LeaderboardEntry>,
    modifier: Modifier = Modifier,
    onTapEntry: (LeaderboardEntry) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // 2nd place (left)
        if (entries.size > 1) {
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

/**
 * The caller's modifier comes first so its weight applies. The shadow comes before the background,
 * so it is drawn in the card's rounded shape beneath the fill.
 */
@Composable
private fun StatCard(
    icon: String,
    color: Color,
    title: String,
    subtitle: String,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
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

/**
 * A pill-shaped message with a clap icon. CircleShape fully rounds the ends however wide the text
 * is, and the caller positions and animates it.
 */
@Composable
fun ToastView(message: String) {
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

/**
 * Profile detail screen: header with avatar and name, stat cards, nutrition,
 * competition stats, bio and the Done button.
 */
@Composable
fun UserProfileDetailView(profile: UserProfile) {
    val supabase = AppContainer.supabase
    val nutritionService = AppContainer.nutrition
    val navigator = LocalNavigator.current

    // The nutrition state starts empty and is filled by the effect below. isLoadingNutrition only
    // drives the small spinner in NutritionSection.
    var todayNutrition by remember { mutableStateOf<NutritionSummary?>(null) }
    var weeklyNutrition by remember { mutableStateOf<NutritionSummary.WeeklyAggregate?>(null) }
    var isLoadingNutrition by remember { mutableStateOf(false) }
    var nutritionError by remember { mutableStateOf<String?>(null) }

    val currentUserId = supabase.currentUserId
    // Ids are compared ignoring case, so ids that differ only in letter case count as the same
    // user. With no signed-in id, no profile counts as your own.
    val isCurrentUser = if (currentUserId != null) {
        profile.id.equals(currentUserId, ignoreCase = true)
    } else {
        false
    }

    // Runs once when this view enters composition. For your own profile, the figures come from the
    // local nutrition service with no remote call. For anyone else, today's figures and the week's
    // figures are fetched one after the other.
    LaunchedEffect(Unit) {
        isLoadingNutrition = true
        nutritionError = null
        if (isCurrentUser) {
            // The own profile is built from the locally logged entries
            val entryCount = nutritionService.todayEntries.size
            // With no local entries today, todayNutrition stays null, and the placeholder asks you
            // to log meals.
            if (entryCount > 0) {
                // date is the current time in epoch milliseconds, and mealCount is the number of
                // entries logged today.
                todayNutrition = NutritionSummary(
                    userId = profile.id,
                    date = System.currentTimeMillis(),
                    totalCalories = nutritionService.todayCalories,
                    totalProtein = nutritionService.todayProtein,
                    totalCarbs = nutritionService.todayCarbs,
                    totalFat = nutritionService.todayFat,
                    mealCount = entryCount
                )
            }
            val summary = todayNutrition
            if (summary != null) {
                // For your own profile, the weekly card is built from today's summary alone.
                // Today's calories are passed twice, once converted to a Double, and 1 is the
                // final argument.
                weeklyNutrition = NutritionSummary.WeeklyAggregate(
                    summary.totalCalories.toDouble(),
                    summary.totalProtein,
                    summary.totalCarbs,
                    summary.totalFat,
                    summary.totalCalories,
                    summary.mealCount,
                    1
                )
            }
            isLoadingNutrition = false
            // Returns from the effect early, so the remote fetches below never run for your own
            // profile.
            return@LaunchedEffect
        }
        val today = supabase.fetchUserTodayNutrition(profile.id)
        todayNutrition = today
        val weekly = supabase.fetchUserWeeklyNutrition(profile.id)
        weeklyNutrition = weekly
        // The error is set only when there is no summary for today and zero days with data this
        // week. For example, nothing today but 3 days this week shows the placeholder instead of
        // the error.
        if (today == null && weekly.daysWithData == 0) {
            nutritionError = "Nutrition data not shared"
        }
        isLoadingNutrition = false
    }

    // Ranks 1, 2 and 3 get a yellow, a grey and a brown-orange tint for the rank card. No rank, or
    // any higher rank, uses the app purple.
    val rankColor = when (profile.currentRank) {
        null -> CoralColors.arcPurple
        1 -> SystemColors.yellow
        2 -> Color(0.6f, 0.6f, 0.6f)
        3 -> Color(0.8f, 0.5f, 0.2f)
        else -> CoralColors.arcPurple
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // A 220dp header that fades from the avatar color into the screen background. Its
            // content is bottom-aligned and lifted 50dp, leaving room for the stat cards below,
            // which are shifted up 30dp to overlap the fade.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                profile.avatarColor,
                                profile.avatarColor.copy(alpha = 0.6f),
                                CoralColors.backgroundPrimary
                            )
                        )
                    ),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = Modifier.padding(bottom = 50.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 110dp ring surrounds the 100dp avatar, leaving (110 - 100) / 2 = 5dp per
                    // side. The 4dp gradient border covers the outer part of that space, which
                    // leaves a 1dp gap.
                    Box(
                        modifier = Modifier.size(110.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            modifier = Modifier
                                .size(110.dp)
                                .border(
                                    4.dp,
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.White.copy(alpha = 0.8f),
                                            Color.White.copy(alpha = 0.3f)
                                        )
                                    ),
                                    CircleShape
                                )
                        )
                        InitialsAvatar(profile, 100.dp)
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The Elvis operator falls back to username only when displayName is null.
                        // An empty displayName is still shown as empty.
                        Text(
                            text = profile.displayName ?: profile.username,
                            color = Color.White,
                            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = profile.displayUsername,
                            color = Color.White.copy(alpha = 0.8f),
                            style = IOSFont.subheadline
                        )
                    }
                }
            }

            // offset moves the cards up 30dp only when they are drawn. Their original space stays
            // in the layout, so a 30dp gap appears below them.
            Row(
                modifier = Modifier
                    .offset(x = 0.dp, y = (-30).dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The rank shows as "#" plus the number, or "--" when the profile has no current
                // rank.
                StatCard(
                    "trophy.fill",
                    rankColor,
                    profile.currentRank?.let { "#$it" } ?: "--",
                    "RANK",
                    Modifier.weight(1f)
                )
                StatCard(
                    "flame.fill",
                    SystemColors.orange,
                    profile.monthlyScore.toString(),
                    "POINTS",
                    Modifier.weight(1f)
                )
                StatCard(
                    "crown.fill",
                    SystemColors.yellow,
                    profile.competitionsWon.toString(),
                    "WINS",
                    Modifier.weight(1f)
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Pushes the reef visit screen for this profile's id and username onto the
                // navigator.
                VisitReefButton(
                    Modifier.fillMaxWidth(),
                    { navigator.push { ReefVisitView(profile.id, profile.username) } }
                )

                NutritionSection(
                    isLoadingNutrition,
                    nutritionError,
                    todayNutrition,
                    weeklyNutrition,
                    isCurrentUser
                )

                // Two rows of two cards each, and every card takes half its row through
                // weight(1f).
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SectionLabel("COMPETITION STATS")
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        CompetitionStatCard(
                            profile.monthlyScore.toString(),
                            "Monthly Score",
                            "chart.line.uptrend.xyaxis",
                            Modifier.weight(1f)
                        )
                        CompetitionStatCard(
                            profile.currentRank?.let { "#$it" } ?: "--",
                            "Current Rank",
                            "trophy.fill",
                            Modifier.weight(1f)
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        CompetitionStatCard(
                            profile.competitionsWon.toString(),
                            "Competitions Won",
                            "crown.fill",
                            Modifier.weight(1f)
                        )
                        // bestRank is nullable, and a missing best rank shows as "--".
                        CompetitionStatCard(
                            profile.bestRank?.let { "#$it" } ?: "--",
                            "Best Rank",
                            "star.fill",
                            Modifier.weight(1f)
                        )
                    }
                }

                val bio = profile.bio
                // The About section is left out when bio is null or empty. A bio of only spaces
                // still shows.
                if (!bio.isNullOrEmpty()) {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        SectionLabel("ABOUT")
                        Text(
                            text = bio,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                                .padding(16.dp),
                            color = CoralColors.textPrimary,
                            style = IOSFont.body
                        )
                    }
                }

                // memberSince is shown exactly as given, centered, with 40dp of padding below it
                // at the end of the scroll area.
                Text(
                    text = profile.memberSince,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 40.dp),
                    color = CoralColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = IOSFont.caption
                )
            }
        }

        // Drawn after the scrolling column inside the same Box, so the Done button stays on top
        // and does not scroll. Tapping it pops the navigator.
        Box(modifier = Modifier.padding(top = 40.dp)) {
            ToolbarButton("Done", { navigator.pop() }, color = Color.White)
        }
    }
}

// A value over its caption, both centered.
@Composable
private fun WeeklyStat(
    value: String,
    label: String,
    color: Color,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = value,
            color = color,
            style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = label,
            color = CoralColors.textSecondary,
            style = IOSFont.caption2,
        )
    }
}

// Loads the full profile of a leaderboard entry; on any failure a profile is built
// from the entry's own data instead.
suspend fun profileFor(entry: LeaderboardEntry): UserProfile {
    // Queries the users table for the row whose id equals the entry's userId and decodes it. A
    // null client fails at !!, and an empty result fails at first(). Both exceptions are caught
    // and lead to the fallback below.
    val client = AppContainer.supabase.client
    return try {
        val profile = client!!
            .from("users")
            .select(Columns.ALL) {
                filter { eq("id", entry.userId) }
            }
            .decodeList<UserProfileDTO>()
            .first()
            .toUserProfile()
        // The score and rank are replaced with the entry's values, so the sheet shows the same
        // figures as the row that was tapped.
        profile.copy(monthlyScore = entry.monthlyScore, currentRank = entry.rank)
    } catch (e: Exception) {
        // The fallback keeps only the id, username, avatar URL, score and rank. Every other field
        // takes its default from UserProfile.
        UserProfile(
            id = entry.userId,
            username = entry.username,
            avatarUrl = entry.avatarUrl,
            monthlyScore = entry.monthlyScore,
            currentRank = entry.rank,
        )
    }
}

/**
 * Formats the local date as month/day/four-digit year with no zero padding. Because this string is
 * part of the cheer key, changing the pattern would stop cheers already stored today from being
 * found.
 */
private fun todayNumeric(): String =
    DateTimeFormatter.ofPattern("M/d/yyyy").format(LocalDate.now())
