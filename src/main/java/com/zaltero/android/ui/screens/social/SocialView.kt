/*
 * Builds the Compete tab together with the settings, privacy, blocked-user and reef-circle screens
 * it leads to. SocialView watches the sign-in state: while signed in it shows a summary card,
 * section chips and a pager; otherwise it shows a sign-in pitch. After each sign-in it refreshes
 * competition data and decides whether profile setup or friend-discovery onboarding opens. Each
 * sheet's visibility is a boolean, and toolbar buttons, callbacks or dismissals flip it. The
 * add-friend flag is file-level state so that both the toolbar and the onboarding can open the
 * same sheet. Other screens are pushed or dismissed through LocalNavigator, and the data comes
 * from services held by AppContainer.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.backend.UserProfileDTO
import com.zaltero.android.models.ReefCircle
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormNavRow
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.IconCapsule
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.ReusableSignInWithGoogleButton
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.screens.profile.EditProfileView
import com.zaltero.android.ui.screens.profile.ProfileView
import com.zaltero.android.ui.screens.settings.AccountAlerts
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One add-friend sheet for the whole tab, opened by the toolbar and by the discovery onboarding.
internal var showAddFriendGlobal by mutableStateOf(false)

/** The Compete tab: activity, leaderboard, circles and friends pages; a sign-in view when signed out. */
@Composable
fun SocialView() {
    val supabase = AppContainer.supabase
    val context = LocalContext.current
    var showSettings by remember { mutableStateOf(false) }
    var showProfile by remember { mutableStateOf(false) }
    var showSetup by remember { mutableStateOf(false) }
    var showOnboarding by remember { mutableStateOf(false) }

    // On each sign-in the competition data is refreshed; a placeholder username asks for the
    // profile setup, otherwise the friend-discovery onboarding shows until it has been seen.
    LaunchedEffect(supabase.isAuthenticated) {
        // The effect is keyed on isAuthenticated, so it runs again whenever that value changes
        // between compositions. On sign-out it returns at once and leaves the sheet flags as they
        // were.
        if (!supabase.isAuthenticated) return@LaunchedEffect
        // A failed refresh is swallowed, so the setup and onboarding decision below still runs.
        runCatching { AppContainer.competition.refreshAll() }
        // A username such as "user_42" opens setup. A null profile or username makes the
        // comparison null == true, which is false, so no setup opens.
        showSetup = supabase.currentProfile?.username?.startsWith("user_") == true
        showOnboarding = !showSetup &&
            !standardDefaults(context).getBoolean("hasSeenFriendDiscoveryOnboarding", false)
    }

    HabitBackground {
        NavScreen(
            "Compete",
            largeTitle = true,
            trailing = { SocialToolbar(supabase, { showSettings = true }, { showProfile = true }) },
        ) {
            // SocialPages is a ColumnScope extension, and it needs this content lambda's
            // ColumnScope so its pager can take weight(1f) of the remaining height.
            if (supabase.isAuthenticated) SocialPages() else SignInView()
        }
    }

    // The sheets come after the background so they overlay it. Each one closes by clearing its own
    // flag, and nothing here stops two flags from being true at once.
    CoralSheet(showAddFriendGlobal, { showAddFriendGlobal = false }) {
        AddFriendView()
    }
    CoralSheet(showOnboarding, { showOnboarding = false }) {
        // The onboarding callback does not close anything locally. It only opens the add-friend
        // sheet.
        FriendDiscoveryOnboardingView { showAddFriendGlobal = true }
    }
    CoralSheet(showProfile, { showProfile = false }) {
        ProfileView()
    }
    CoralSheet(showSettings, { showSettings = false }) {
        SocialSettingsView()
    }
    // This sheet's flag is set only by the sign-in effect above and cleared only by its own
    // dismissal.
    CoralSheet(showSetup, { showSetup = false }) { ProfileSetupView() }
}

@Composable
private fun SocialToolbar(supabase: SupabaseManager, onSettings: () -> Unit, onProfile: () -> Unit) {
    // The add-friend and settings buttons exist only while signed in. The profile button is always
    // shown, including on the sign-in view.
    if (supabase.isAuthenticated) {
        ToolbarIconButton("person.badge.plus", { showAddFriendGlobal = true })
        ToolbarIconButton("gearshape.fill", onSettings)
    }
    ToolbarIconButton("person.circle.fill", onProfile)
}

@Composable
private fun ColumnScope.SocialPages() {
    // The page count follows the number of SocialSection constants, so adding a constant adds a
    // page.
    val pagerState = rememberPagerState { SocialSection.entries.size }
    val scope = rememberCoroutineScope()
    val navigator = LocalNavigator.current
    // The overview card sits above the chips and pushes the challenge screen when its capsule is
    // tapped.
    SocialOverview { navigator.push { ChallengeView() } }
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SocialSection.entries.forEach { section ->
            val selected = pagerState.currentPage == section.ordinal
            Row(
                Modifier
                    .background(if (selected) CoralColors.arcPurple else CoralColors.cardBackground, CircleShape)
                    .plainClickable { launchSectionSelection(section, scope, pagerState) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon(section.icon, Modifier.size(14.dp), Color.White)
                Text(section.rawValue, color = Color.White, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium))
            }
        }
    }
    // One pager page per social section
    HorizontalPager(pagerState, Modifier.weight(1f).fillMaxWidth()) { page ->
        when (SocialSection.entries[page]) {
            // The page index is looked up in SocialSection.entries, so page order follows the
            // enum's declaration order. Reordering the constants moves the pages, and a page index
            // of entries.size or more throws IndexOutOfBoundsException. The when has no else
            // branch, so a new constant won't compile until it gets a branch here.
            SocialSection.ACTIVITY -> {
                FriendActivityFeed()
            }
            SocialSection.LEADERBOARD -> {
                LeaderboardView()
            }
            SocialSection.CIRCLES -> {
                ReefCirclesView()
            }
            SocialSection.FRIENDS -> {
                FriendsView()
            }
        }
    }
}

/**
 * The scroll is launched in the scope remembered by SocialPages, so it is cancelled if that
 * composable leaves composition. Each tap starts its own coroutine.
 */
private fun launchSectionSelection(section: SocialSection, scope: CoroutineScope, pager: PagerState) {
    scope.launch { scrollToPage(pager, section.ordinal) }
}

/** The signed-in user's card (score, rank, duels) over a notice while the profile is hidden. */
@Composable
private fun SocialOverview(onChallenges: () -> Unit) {
    // Without a loaded profile the whole overview, including the privacy notice, is skipped and
    // nothing is drawn.
    val profile = AppContainer.supabase.currentProfile ?: return
    val competition = AppContainer.competition
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the HIDDEN level shows the notice, and other privacy levels add nothing above the
        // card.
        if (profile.privacyLevel == UserProfile.PrivacyLevel.HIDDEN) GlobalFullPrivacyNotice()
        Row(
            Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            InitialsAvatar(profile, 44.dp)
            Column(Modifier.weight(1f)) {
                // Falls back to the username when there is no display name, trimmed to one line.
                Text(profile.displayName ?: profile.username, color = Color.White, style = IOSFont.headline, maxLines = 1)
                // Rank 3 with 120 points reads "#3 · 120 pts this month". With no rank the prefix
                // is dropped, giving "120 pts this month".
                Text(
                    (competition.currentRank?.let { "#$it · " } ?: "") + "${competition.monthlyScore} pts this month",
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.caption,
                )
            }
            IconCapsule(
                "bolt.fill",
                "Challenges (${competition.activeChallenges.size})",
                Modifier.background(CoralColors.arcPurple, CircleShape).plainClickable(onClick = onChallenges)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                Color.White,
            )
        }
    }
}

@Composable
private fun GlobalFullPrivacyNotice() {
    val navigator = LocalNavigator.current
    // Tapping anywhere on the notice pushes the privacy screen, where the level can be changed.
    Row(
        Modifier.fillMaxWidth().background(SystemColors.orange.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
            .plainClickable { navigator.push { PrivacySettingsView() } }.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("eye.slash.fill", Modifier.size(16.dp), SystemColors.orange)
        Text(
            "Your profile is private: friends and leaderboards can't see you. Tap to change.",
            color = CoralColors.textPrimary,
            style = IOSFont.caption,
        )
    }
}

@Composable
private fun SignInView() {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon("trophy.fill", Modifier.padding(top = 24.dp).size(64.dp), CoralColors.rankGold)
        Text("Compete with Friends", color = Color.White, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
        Text(
            "Sign in to join the leaderboards, challenge friends and earn rewards.",
            color = CoralColors.secondaryLabel,
            style = IOSFont.subheadline,
            textAlign = TextAlign.Center,
        )
        // The card's 16dp vertical padding is the only spacing above and below the feature list.
        Box(Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(vertical = 16.dp)) {
            // Feature list with 8dp side padding and 14dp between rows. It adds no vertical
            // padding, so the enclosing box decides the spacing above and below.
            Column(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                FeatureRow("chart.bar.fill", "Global Leaderboards", "See how you rank worldwide")
                FeatureRow("person.2.fill", "Friend Challenges", "Head-to-head health duels")
                FeatureRow("star.circle.fill", "Monthly Rewards", "Earn rare sea life and reef upgrades")
            }
        }
        // Signing in happens entirely inside this shared button. This view only chooses where to
        // show it.
        ReusableSignInWithGoogleButton(Modifier.fillMaxWidth())
    }
}

@Composable
internal fun FeatureRow(icon: String, title: String, description: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        SFIcon(icon, Modifier.size(22.dp), CoralColors.arcPurple)
        Column {
            Text(title, color = Color.White, style = IOSFont.headline)
            Text(description, color = CoralColors.secondaryLabel, style = IOSFont.caption)
        }
    }
}

/** Profile, privacy and blocked-user links, sign out and delete (the settings screen's confirmations). */
@Composable
fun SocialSettingsView() {
    val navigator = LocalNavigator.current
    var showSignOutAlert by remember { mutableStateOf(false) }
    var showDeleteAlert by remember { mutableStateOf(false) }

    // Done dismisses the whole settings screen, since it is shown as a sheet from the Compete tab.
    NavScreen("Social Settings", trailing = { ToolbarButton("Done", { navigator.dismiss() }, bold = true) }) {
        FormList {
            formSection("Profile") {
                FormNavRow("Edit Profile", "person.crop.circle") { navigator.push { EditProfileView() } }
                FormDivider()
                FormNavRow("Privacy", "hand.raised.fill") { navigator.push { PrivacySettingsView() } }
                FormDivider()
                FormNavRow("Blocked Users", "person.crop.circle.badge.xmark") { navigator.push { BlockedUsersView() } }
            }
            formSection {
                FormButton("Sign Out", SystemColors.red, "rectangle.portrait.and.arrow.right") { showSignOutAlert = true }
                FormDivider()
                FormButton("Delete Account", SystemColors.red, "trash.fill") { showDeleteAlert = true }
            }
        }
    }

    // AccountAlerts receives both alert flags with their reset callbacks, plus a trailing lambda
    // that dismisses this screen.
    AccountAlerts(showSignOutAlert, showDeleteAlert, { showSignOutAlert = false }, { showDeleteAlert = false }) { navigator.dismiss() }
}

/** Who can see the profile: the choice is saved to the profile's privacy level. */
@Composable
fun PrivacySettingsView() {
    val supabase = AppContainer.supabase
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // The starting choice is the option whose privacy level matches the profile's. With no profile
    // or no match it falls back to PUBLIC. Because remember has no key, this is worked out only
    // once per visit.
    val visibility = remember {
        mutableStateOf(
            ProfileVisibility.entries.firstOrNull { it.privacyLevel == supabase.currentProfile?.privacyLevel }
                ?: ProfileVisibility.PUBLIC,
        )
    }
    val isSaving = remember { mutableStateOf(false) }

    NavScreen(
        "Privacy",
        trailing = {
            ToolbarButton("Save", {
                // The flag is set before the coroutine starts, so the Save button disables right
                // away and a second tap can't start another save.
                isSaving.value = true
                scope.launch {
                    // The screen pops only when savePrivacySettings returns without throwing. An
                    // exception is swallowed and the screen stays open.
                    if (runCatching { savePrivacySettings(supabase, visibility, isSaving) }.isSuccess) navigator.pop()
                }
            }, bold = true, enabled = !isSaving.value)
        },
    ) {
        FormList {
            formSection("Profile Visibility", "Blocked users never see your profile, whatever you choose.") {
                // A divider goes before every option except the first, so dividers appear only
                // between rows.
                ProfileVisibility.entries.forEachIndexed { index, option ->
                    if (index > 0) FormDivider()
                    // Tapping a row changes only the local selection. Nothing is written until
                    // Save is pressed.
                    FormRow(onClick = { visibility.value = option }) {
                        SFIcon(option.icon, Modifier.size(20.dp), CoralColors.arcPurple)
                        Column(Modifier.weight(1f)) {
                            Text(option.rawValue, color = Color.White, style = IOSFont.body)
                            Text(option.description, color = CoralColors.secondaryLabel, style = IOSFont.caption)
                        }
                        if (visibility.value == option) SFIcon("checkmark", Modifier.size(16.dp), CoralColors.arcPurple)
                    }
                }
            }
        }
    }
}

/** The blocked users, each with Unblock; names are looked up once from the users table. */
@Composable
fun BlockedUsersView() {
    val blockList = AppContainer.blockList
    var names by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Keyed on Unit, so the lookup runs once each time the screen enters composition, using the
    // ids blocked at that moment.
    LaunchedEffect(Unit) {
        val ids = blockList.blockedUserIds.toList()
        // With no blocked ids the query is skipped and names stays empty.
        if (ids.isEmpty()) return@LaunchedEffect
        // Any failure, including a null client hitting the !!, leaves names empty, and every row
        // then shows the raw id.
        names = runCatching {
            // A single request fetches every blocked user by id, and the results are mapped from
            // id to username.
            AppContainer.supabase.client!!.from("users").select { filter { isIn("id", ids) } }
                .decodeList<UserProfileDTO>().associate { it.id to it.username }
        }.getOrDefault(emptyMap())
    }

    NavScreen("Blocked Users") {
        if (blockList.blockedUserIds.isEmpty()) {
            // Empty state. spacedBy with CenterVertically keeps 16dp between the items and centers
            // the whole group within the full-size column.
            val colors = CoralColors
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
            ) {
                SFIcon("hand.raised.slash", Modifier.size(50.dp), colors.textSecondary)
                Text(text = "No Blocked Users", color = colors.textPrimary, style = IOSFont.headline)
                Text(
                    text = "Users you block won't be able to see your profile or send you friend requests.",
                    color = colors.textSecondary,
                    style = IOSFont.subheadline,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 40.dp)
                )
            }
        } else {
            FormList {
                formSection(footer = "Blocked users can't see your profile or send you friend requests.") {
                    blockList.blockedUserIds.forEachIndexed { index, id ->
                        if (index > 0) FormDivider()
                        FormRow {
                            // A known name shows as "@name". Otherwise the raw id is shown,
                            // trimmed to one line.
                            Text(names[id]?.let { "@$it" } ?: id, Modifier.weight(1f), color = Color.White, style = IOSFont.body, maxLines = 1)
                            // Unblocking goes through the block list service, which owns the
                            // blocked ids this list is drawn from.
                            ToolbarButton("Unblock", { blockList.unblock(id) })
                        }
                    }
                }
            }
        }
    }
}

/** The reef circles the user belongs to, each with its members and weekly goal. */
@Composable
fun ReefCirclesView() {
    val service = AppContainer.reefCircles
    // Circles load once each time the view enters composition, and the list below reads the
    // service's state directly.
    LaunchedEffect(Unit) { service.loadCircles() }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).padding(bottom = 80.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner shows only while loading with no circles yet, so a reload keeps the existing
        // cards on screen.
        if (service.isLoading && service.circles.isEmpty()) CircularProgressIndicator(color = CoralColors.arcPurple)
        service.circles.forEach { circle -> ReefCirclesSection(circle) }
    }
}

@Composable
private fun ReefCirclesSection(circle: ReefCircle) {
    CircleStatusCard(circle)
    // The goal card is drawn only for circles that have a weekly goal.
    if (circle.weeklyGoal != null) WeeklyGoalCard(circle)
}

@Composable
private fun CircleStatusCard(circle: ReefCircle) {
    Column(
        Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SFIcon("person.3.fill", Modifier.size(18.dp), CoralColors.wellnessSeafoam)
            Text(circle.name, Modifier.weight(1f), color = Color.White, style = IOSFont.headline)
            Text("${circle.memberCount} members", color = CoralColors.secondaryLabel, style = IOSFont.caption)
        }
        circle.description?.let { Text(it, color = CoralColors.secondaryLabel, style = IOSFont.subheadline) }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Member chips scroll sideways, so a large circle doesn't wrap or stretch the card.
            // Each chip prefers the display name over the username.
            circle.members.forEach { member ->
                Text(
                    member.displayName ?: member.username,
                    Modifier.background(CoralColors.surfaceSecondary, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
                    color = Color.White,
                    style = IOSFont.caption,
                )
            }
        }
    }
}

@Composable
private fun WeeklyGoalCard(circle: ReefCircle) {
    // The goal is read again into a local, so the rest of the card works with a non-null value.
    val goal = circle.weeklyGoal ?: return
    Column(
        Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("WEEKLY GOAL", color = CoralColors.textSecondary, style = IOSFont.caption.copy(fontWeight = FontWeight.Bold))
        Text(goal.title, color = Color.White, style = IOSFont.subheadline)
        LinearProgressIndicator(
            progress = { goal.progressRatio.toFloat() },
            modifier = Modifier.fillMaxWidth().height(8.dp),
            color = CoralColors.wellnessSeafoam,
            trackColor = CoralColors.surfaceSecondary,
        )
        // Shows raw counts next to the bar. Progress 3 of target 5 reads "3 / 5".
        Text("${goal.progress} / ${goal.target}", color = CoralColors.secondaryLabel, style = IOSFont.caption)
    }
}
