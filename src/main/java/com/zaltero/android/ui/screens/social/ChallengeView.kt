/*
 * Draws the challenge (duel) screens in Compose and sends the user's actions to the shared
 * `AppContainer.competition` object, reading its `activeChallenges` and `friends` lists directly.
 * `ChallengeView` loads challenges once and shows one `ChallengeCard` per active challenge, or an
 * empty state. Both its plus button and its empty-state pill open a sheet with
 * `SelectFriendForChallengeView`. Picking a friend there opens a second sheet with
 * `CreateChallengeView`, which calls `createChallenge` and dismisses itself on success. Each
 * screen keeps its own UI state in remembered `MutableState` values, and sheet visibility is
 * driven only by those values.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.Challenge
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.launch

/**
 * Shows one duel from the signed-in user's side: if `challengerId` equals the current user id the
 * user is the challenger, otherwise the challenged side's score counts as theirs. For example,
 * with challenger 120, challenged 80 and the current user being the challenged one, `myScore` is
 * 80 and `opponentScore` is 120, so the badge reads "Losing" in red.
 */
@Composable
fun ChallengeCard(challenge: Challenge) {
    val currentUserId = AppContainer.supabase.currentUserId
    val isChallenger = challenge.challengerId == currentUserId
    val myScore = if (isChallenger) challenge.challengerScore else challenge.challengedScore
    val opponentScore = if (isChallenger) challenge.challengedScore else challenge.challengerScore
    // Winning needs a signed-in user, but a tie does not, so equal scores show "Tied" even when
    // `currentUserId` is null. Unequal scores with no user fall through to "Losing".
    val isWinning = currentUserId != null && myScore > opponentScore
    val isTied = myScore == opponentScore
    val scope = rememberCoroutineScope()
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Header
            Row(verticalAlignment = Alignment.CenterVertically) {
                SFIcon("clock.fill", Modifier.size(12.dp), CoralColors.secondaryLabel)
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "${challenge.daysRemaining} days left",
                    style = IOSFont.caption, color = CoralColors.secondaryLabel
                )
                Spacer(modifier = Modifier.weight(1f))
                // Status badge
                val badgeColor = when {
                    isTied -> SystemColors.yellow
                    isWinning -> SystemColors.green
                    else -> SystemColors.red
                }
                Row(
                    modifier = Modifier.background(badgeColor.copy(alpha = 0.2f), CircleShape).padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon(if (isTied) "equal" else if (isWinning) "arrow.up" else "arrow.down", Modifier.size(10.dp), badgeColor)
                    Text(
                        text = if (isTied) "Tied" else if (isWinning) "Winning" else "Losing",
                        style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold), color = badgeColor
                    )
                }
            }
            // Duelists
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The challenger is always drawn on the left and the challenged user on the right,
                // whoever the current user is; the fallback labels apply only when a profile is
                // null.
                Duelist(name = challenge.challengerProfile?.username ?: "You", score = challenge.challengerScore, gradient = listOf(CoralColors.arcPurple, CoralColors.arcBlue), modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.size(50.dp).background(CoralColors.surfaceSecondary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "⚡️", style = IOSFont.title2)
                }
                Duelist(name = challenge.challengedProfile?.username ?: "Opponent", score = challenge.challengedScore, gradient = listOf(SystemColors.orange, SystemColors.red), modifier = Modifier.weight(1f))
            }
            // Progress
            val total = (challenge.challengedScore + challenge.challengerScore).toDouble()
            // Share of the bar given to the challenger. With scores 120 and 80, total is 200 and
            // the fraction is 0.6, so purple covers 60% and orange shows the rest. When both
            // scores are 0 the guard gives 0.5, because 0 / 0.0 would be NaN and could not be used
            // as a width.
            val challengerFraction = if (total > 0) (challenge.challengerScore / total) else 0.5
            // The orange background is the challenged side's full-width track, and
            // `BoxWithConstraints` supplies `maxWidth` so the purple child can be sized as a
            // fraction of it. Clipping to a circle rounds both ends of the 8dp bar.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(8.dp).clip(CircleShape).background(SystemColors.orange)) {
                Box(modifier = Modifier.fillMaxHeight().width(maxWidth * challengerFraction.toFloat()).background(CoralColors.arcPurple))
            }
            // A pending duel starts once the challenged side accepts it; the list then reloads.
            if (challenge.status == Challenge.ChallengeStatus.PENDING && challenge.challengedId == currentUserId) {
                BoltPill("Accept Challenge", Modifier.fillMaxWidth()) {
                    // The `runCatching` result is not read, so a failed accept leaves the card as
                    // it is and shows no message.
                    scope.launch { runCatching { AppContainer.competition.acceptChallenge(challenge.id) } }
                }
            }
        }
    }
}

/**
 * Lists the active duels and owns the flag for the create sheet. The flag is set from two places,
 * the toolbar plus button and the empty-state pill, and is cleared only by the sheet's dismiss
 * callback.
 */
@Composable
fun ChallengeView() {
    val competition = AppContainer.competition
    // The `MutableState` object itself is remembered and only its `value` changes, so the sheet
    // survives recomposition.
    var showCreateSheet = remember { mutableStateOf(false) }

    // Keyed on `Unit`, so the fetch runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { competition.fetchChallenges() }

    NavScreen(
        title = "Challenges",
        trailing = {
            ToolbarIconButton("plus", { showCreateSheet.value = true })
        },
        largeTitle = true
    ) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The screen picks the empty state or the list from `activeChallenges` alone; both
            // branches sit inside the same scrolling, padded column.
            if (competition.activeChallenges.isEmpty()) {
                // Empty state
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SFIcon("bolt.slash", Modifier.size(60.dp), CoralColors.secondaryLabel)
                    Text(text = "No Active Challenges", style = IOSFont.headline, color = Color.White)
                    Text(
                        text = "Challenge a friend to a health duel and see who can earn more points!",
                        style = IOSFont.subheadline, color = CoralColors.secondaryLabel, textAlign = TextAlign.Center
                    )
                    BoltPill("Start a Challenge", Modifier.padding(top = 8.dp)) { showCreateSheet.value = true }
                }
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(text = "Active Duels", style = IOSFont.headline, color = Color.White)
                    for (challenge in competition.activeChallenges) {
                        ChallengeCard(challenge)
                    }
                }
            }
        }
    }
    // Placed after `NavScreen` so the sheet is composed over the whole screen rather than inside
    // the scrolling content.
    CoralSheet(showCreateSheet.value, onDismiss = { showCreateSheet.value = false }) { SelectFriendForChallengeView() }
}

/**
 * Lets the user pick a duration and send a challenge to `opponent`. `isCreating` and `error` track
 * the single network request started by the send button.
 */
@Composable
fun CreateChallengeView(opponent: UserProfile) {
    val competition = AppContainer.competition
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Defaults to `WEEK` each time this view enters composition.
    val selectedDuration = remember { mutableStateOf(ChallengeDuration.WEEK) }
    val isCreating = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    NavScreen(
        title = "New Challenge",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) }
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(32.dp)) {
            // Opponent info
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                InitialsAvatar(opponent, 80.dp, IOSFont.title.fontSize)
                Text(text = "Challenge ${opponent.username}", style = IOSFont.headline, color = Color.White)
                Text(
                    text = "Who can earn more health points?",
                    style = IOSFont.subheadline, color = CoralColors.secondaryLabel
                )
            }
            // Duration picker, two options per row
            Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = "Duration", style = IOSFont.headline, color = Color.White)
                // `chunked(2)` groups the enum entries two per row in declaration order, so three
                // entries give rows [first, second] and [third].
                for (rowDurations in ChallengeDuration.entries.chunked(2)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        for (duration in rowDurations) {
                            val isSelected = selectedDuration.value == duration
                            val shape = RoundedCornerShape(16.dp)
                            val tint = if (isSelected) CoralColors.arcPurple else CoralColors.secondaryLabel
                            // Each cell takes `weight(1f)` so both cells in a row share its width
                            // equally. Selection is shown both by the tinted background and by the
                            // 2dp border, which is transparent when unselected so the cell size
                            // stays the same.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(if (isSelected) CoralColors.arcPurple.copy(alpha = 0.2f) else CoralColors.surfaceSecondary, shape)
                                    .border(2.dp, if (isSelected) CoralColors.arcPurple else Color.Transparent, shape)
                                    .plainClickable { selectedDuration.value = duration }
                                    .padding(16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                SFIcon(duration.icon, Modifier.size(24.dp), tint)
                                Text(text = duration.displayName, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold), color = tint)
                            }
                        }
                    }
                }
            }
            // The outer column fills the screen, so this weighted spacer pushes the error text and
            // send button to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // Error
            error.value?.let { err ->
                Text(text = err, modifier = Modifier.align(Alignment.CenterHorizontally), style = IOSFont.caption, color = SystemColors.red)
            }
            // Send button
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .background(CoralColors.arcPurple, RoundedCornerShape(16.dp))
                    .plainClickable(enabled = !isCreating.value) {
                        // The flag is set and the old error cleared synchronously, before the
                        // coroutine starts, so the spinner appears on the very next frame.
                        isCreating.value = true
                        error.value = null
                        scope.launch {
                            try {
                                competition.createChallenge(opponent.id, selectedDuration.value.rawValue)
                                // Dismiss runs only if `createChallenge` returned without
                                // throwing; any `Exception` skips it and its `userMessage()` is
                                // shown above the button instead.
                                navigator.dismiss()
                            } catch (e: Exception) {
                                error.value = e.userMessage()
                            }
                            // Runs after both the success and the failure path, re-enabling the
                            // button.
                            isCreating.value = false
                        }
                    }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The spinner replaces the icon and label, so the button's content changes while
                // its size comes from the fixed padding.
                if (isCreating.value) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    SFIcon("bolt.fill", Modifier.size(16.dp), Color.White)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "Send Challenge", style = IOSFont.headline, color = Color.White)
                }
            }
        }
    }
}

/** The purple bolt button of the challenge screens; its content is centred in whatever width [modifier] gives. */
@Composable
private fun BoltPill(text: String, modifier: Modifier, onClick: () -> Unit) {
    // Clickable is applied before the padding, so the padded area around the icon and text is part
    // of the tap target.
    Row(
        modifier = modifier
            .background(CoralColors.arcPurple, CircleShape)
            .plainClickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SFIcon("bolt.fill", Modifier.size(14.dp), Color.White)
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = text, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
    }
}

/**
 * One side of the duel card: a gradient circle with a placeholder glyph, the name and the score.
 * The caller passes a weighted modifier so the two sides split the row evenly around the centre
 * badge.
 */
@Composable
private fun Duelist(name: String, score: Int, gradient: List<Color>, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(60.dp).background(Brush.linearGradient(gradient), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "👤", style = IOSFont.title)
        }
        // Kept to one line so a long username does not push its score lower than the other side's.
        Text(text = name, style = IOSFont.caption, color = Color.White, maxLines = 1)
        Text(text = "$score", style = IOSFont.title2.copy(fontWeight = FontWeight.Bold), color = Color.White)
    }
}

/**
 * Lists the user's friends and opens `CreateChallengeView` for the one tapped. The chosen friend
 * is held in `selectedFriend`, and a non-null value is what shows the nested sheet.
 */
@Composable
fun SelectFriendForChallengeView() {
    val competition = AppContainer.competition
    val navigator = LocalNavigator.current
    val selectedFriend = remember { mutableStateOf<UserProfile?>(null) }

    NavScreen(
        title = "Challenge",
        leading = { ToolbarButton("Cancel", { navigator.dismiss() }) }
    ) {
        if (competition.friends.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SFIcon("person.2.slash", Modifier.size(50.dp), CoralColors.secondaryLabel)
                Text(text = "No Friends Yet", style = IOSFont.headline, color = Color.White)
                Text(
                    text = "Add friends first to challenge them!",
                    style = IOSFont.subheadline, color = CoralColors.secondaryLabel
                )
            }
        } else {
            // `mapNotNull` drops friend entries whose `friendProfile` is null, so only friends
            // with a loaded profile get a row.
            val friendsList = competition.friends.mapNotNull { it.friendProfile }
            // Friend list
            FormList {
                formSection("Select a Friend") {
                    for (i in friendsList.indices) {
                        val friend = friendsList[i]
                        // Indices are taken over the filtered list, so a divider goes before every
                        // row except the first and never leads the section.
                        if (i > 0) FormDivider()
                        // Tapping only stores the friend; the sheet below reacts to that state
                        // change.
                        FormRow(onClick = { selectedFriend.value = friend }) {
                            InitialsAvatar(friend, 40.dp, IOSFont.caption.fontSize)
                            Column(modifier = Modifier.padding(start = 12.dp)) {
                                Text(text = friend.username, style = IOSFont.subheadline, color = Color.White)
                                Text(
                                    text = "${friend.monthlyScore} pts this month",
                                    style = IOSFont.caption, color = CoralColors.secondaryLabel
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // The sheet exists only while a friend is selected and is always passed `true` for visibility;
    // dismissing it sets the selection back to null, which removes it.
    selectedFriend.value?.let { f ->
        CoralSheet(true, onDismiss = { selectedFriend.value = null }) { CreateChallengeView(f) }
    }
}
