/*
 * Renders the social screen's friends list, plus the rows and the detail page it uses, from state
 * held by AppContainer's competition, game center and gamification managers. FriendsView fetches
 * friends and pending requests when first composed. It then shows two conditional sections
 * (incoming requests and game center names) and an always-present friends section that falls back
 * to find and invite actions. Each request row runs accept or decline as a suspend callback while
 * showing a spinner, and tapping a friend row stores that profile so a sheet can show it.
 * FriendDetailView compares monthly scores and opens duel and remove flows, and two private
 * helpers map a rank number to a badge color and icon.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FriendRequest
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.AlertButton
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.launch

/**
 * Screen root: every section reads the managers' lists directly during composition. The request
 * and game center sections vanish entirely when their lists are empty, while My Friends always
 * appears. The two sheets are composed after the scrolling column rather than inside it, so they
 * are not part of the scrolled content.
 */
@Composable
fun FriendsView() {
    // The context is kept for the share intent in the empty state, and scope is the screen-level
    // coroutine scope that the accept callback launches into.
    val context = LocalContext.current
    val container = AppContainer
    val competitionManager = container.competition
    val gameCenterManager = container.gameCenter
    val scope = rememberCoroutineScope()

    // showInviteSheet drives the add-friend sheet, while selectedFriend doubles as the detail
    // sheet's visibility flag, with null meaning closed.
    var showInviteSheet by remember { mutableStateOf(false) }
    var selectedFriend by remember { mutableStateOf<UserProfile?>(null) }

    // Keyed on Unit, so the fetches run when the screen enters composition and not on later
    // recompositions; inside the effect the pending-request fetch starts only after fetchFriends
    // has returned.
    LaunchedEffect(Unit) {
        competitionManager.fetchFriends()
        competitionManager.fetchPendingRequests()
    }

    // Padding comes after verticalScroll, so it pads the scrolled content: 16dp on every side plus
    // 80dp more at the bottom, giving 96dp of space after the last item.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .padding(bottom = 80.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {

        // Pending Requests
        if (competitionManager.pendingRequests.isNotEmpty()) {
            // Shown only while at least one request is pending; the red pill next to the heading
            // shows the count, so three pending requests render "3".
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Friend Requests", style = IOSFont.headline, color = Color.White)
                    Text(
                        text = competitionManager.pendingRequests.size.toString(),
                        modifier = Modifier
                            .background(SystemColors.red, CircleShape)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                        color = Color.White
                    )
                }
                // Accept launches into the screen scope and then joins that job, so the row's
                // suspend callback waits for it and the row keeps its spinner until acceptance and
                // the haptic finish. Decline runs directly in the row's own coroutine. In both
                // paths runCatching turns a thrown error into an ignored result, so the callback
                // returns normally and the row can clear its spinner.
                competitionManager.pendingRequests.forEach { request ->
                    FriendRequestRow(
                        request = request,
                        onAccept = {
                            // Runs in this screen's scope: accepting refreshes the pending list
                            // (which removes this row and cancels its scope) before the friends.
                            scope.launch {
                                runCatching { competitionManager.acceptFriendRequest(request.id) }
                                // Runs after the accept call has returned or its error has been
                                // caught by runCatching, so it follows every accept attempt.
                                AppContainer.haptics.success()
                            }.join()
                        },
                        onDecline = {
                            runCatching { competitionManager.declineFriendRequest(request.id) }
                        }
                    )
                }
            }
        }

        // Game Center Friends
        if (gameCenterManager.friends.isNotEmpty()) {
            // The names come from gameCenterManager.friends as plain strings, and these rows have
            // no tap action.
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Game Center Friends", style = IOSFont.headline, color = Color.White)
                    Spacer(Modifier.weight(1f))
                    SFIcon("person.2.circle.fill", Modifier.size(22.dp), CoralColors.arcPurple)
                }
                gameCenterManager.friends.forEach { friendName ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
                            .padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .background(CoralColors.arcPurple.copy(alpha = 0.3f), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // The circle shows the first character uppercased, so "river" shows
                            // "R", and an empty name leaves the circle blank because take(1)
                            // returns an empty string.
                            Text(
                                text = friendName.take(1).uppercase(),
                                style = IOSFont.body.copy(fontWeight = FontWeight.Bold),
                                color = Color.White
                            )
                        }
                        Text(
                            text = friendName,
                            style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                            color = Color.White
                        )
                    }
                }
            }
        }

        // My Friends
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("My Friends", style = IOSFont.headline, color = Color.White)
                Spacer(Modifier.weight(1f))
                // This counts friendship entries, so it can be larger than the number of rows
                // drawn below when some entries have no friendProfile.
                Text(
                    text = competitionManager.friends.size.toString(),
                    style = IOSFont.subheadline,
                    color = CoralColors.secondaryLabel
                )
            }

            // The empty state offers two routes: the purple button opens the add-friend sheet, and
            // the card-colored one hands an invite message to the system share sheet.
            if (competitionManager.friends.isEmpty()) {
                // Empty state
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(100.dp)
                            .background(CoralColors.arcPurple.copy(alpha = 0.15f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        SFIcon("person.2.fill", Modifier.size(44.dp), CoralColors.arcPurple)
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "No Friends Yet",
                            style = IOSFont.title3.copy(fontWeight = FontWeight.Bold),
                            color = Color.White
                        )
                        Text(
                            text = "Add friends to compete together!",
                            style = IOSFont.subheadline,
                            color = CoralColors.secondaryLabel
                        )
                    }
                    Column(
                        modifier = Modifier.padding(horizontal = 32.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CoralColors.arcPurple, RoundedCornerShape(14.dp))
                                .plainClickable { showInviteSheet = true }
                                .padding(vertical = 14.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SFIcon("magnifyingglass", Modifier.size(16.dp), Color.White)
                            Spacer(Modifier.width(8.dp))
                            Text("Find Friends", style = IOSFont.headline, color = Color.White)
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CoralColors.cardBackground, RoundedCornerShape(14.dp))
                                .plainClickable {
                                    // The invite text is built by the contacts service at tap time
                                    // and passed with a chooser title and the context captured at
                                    // the top of the screen.
                                    ShareSheet.shareText(context, AppContainer.contacts.createInviteMessage(), "Join me on ZalteRo!")
                                }
                                .padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SFIcon("square.and.arrow.up", Modifier.size(14.dp), CoralColors.textPrimary)
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "Invite Friends",
                                style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                                color = CoralColors.textPrimary
                            )
                        }
                    }
                }
            } else {
                // Entries whose friendProfile is null are skipped without a placeholder, and
                // tapping a row stores its profile, which opens the detail sheet further down.
                competitionManager.friends.forEach { friendship ->
                    friendship.friendProfile?.let { profile ->
                        FriendRow(profile) { selectedFriend = profile }
                    }
                }
            }
        }
    }

    // Add Friend Sheet
    CoralSheet(showInviteSheet, onDismiss = { showInviteSheet = false }) {
        // Closing the sheet resets showInviteSheet, so the next tap on Find Friends opens it
        // again.
        AddFriendView()
    }

    // Friend Detail
    selectedFriend?.let { friend ->
        CoralSheet(true, onDismiss = { selectedFriend = null }) {
            // This sheet is always visible while a friend is selected; dismissing it clears
            // selectedFriend, which removes the sheet from composition.
            FriendProfileView(friend)
        }
    }
}

/**
 * Shows one incoming request with the sender's avatar, username and age, plus decline and accept
 * buttons. Both callbacks are suspend functions so the row can wait for them and show a spinner
 * for their whole duration, while the caller chooses which scope the actual work runs in.
 */
@Composable
fun FriendRequestRow(
    request: FriendRequest,
    onAccept: suspend () -> Unit,
    onDecline: suspend () -> Unit
) {
    val scope = rememberCoroutineScope()
    // The flag is local to each row, so one row processing does not hide the buttons of other
    // rows.
    var isProcessing by remember { mutableStateOf(false) }

    // Runs the chosen action and shows a spinner until it finishes
    fun processRequest(accept: Boolean) {
        // Set before launching so the next recomposition swaps the buttons for the spinner; while
        // it is true no buttons are composed, so this row cannot start a second action.
        isProcessing = true
        scope.launch {
            if (accept) onAccept() else onDecline()
            // Reached only after the callback returns normally, which is why both callbacks passed
            // in by FriendsView catch their own errors.
            isProcessing = false
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.surfaceSecondary, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar and username both come from request.fromUser, and timeAgo is shown as given
        // by the model.
        InitialsAvatar(profile = request.fromUser, size = 50.dp)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                request.fromUser.username,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                color = Color.White
            )
            Text(request.timeAgo, style = IOSFont.caption, color = CoralColors.secondaryLabel)
        }

        if (isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = CoralColors.secondaryLabel,
                strokeWidth = 2.dp
            )
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Decline is placed first and accept second, and both route through processRequest
                // instead of calling the callbacks directly, so the spinner logic covers both.
                Box(
                    modifier = Modifier
                        .background(CoralColors.surfaceSecondary, CircleShape)
                        .plainClickable { processRequest(false) }
                        .padding(10.dp)
                ) {
                    SFIcon("xmark", Modifier.size(14.dp), CoralColors.secondaryLabel)
                }
                Box(
                    modifier = Modifier
                        .background(SystemColors.green, CircleShape)
                        .plainClickable { processRequest(true) }
                        .padding(10.dp)
                ) {
                    SFIcon("checkmark", Modifier.size(14.dp), Color.White)
                }
            }
        }
    }
}

/**
 * Card for one friend with a ringed avatar, the username and an optional rank badge, an optional
 * display name, the monthly score and a cheer button. onTap is attached to the whole card; the
 * cheer button has its own click handler that records the cheer and posts a local notification.
 */
@Composable
fun FriendRow(friend: UserProfile, onTap: () -> Unit) {
    val gamificationManager = AppContainer.gamification
    // One shape is shared by the shadow and the background so their 20dp corners line up.
    val shape = RoundedCornerShape(20.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                8.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.06f),
                spotColor = Color.Black.copy(alpha = 0.06f)
            )
            .background(CoralColors.cardBackground, shape)
            .plainClickable(onClick = onTap)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 56dp box stacks a gradient ring that fills it and the 50dp avatar centered inside
        // it, leaving (56 − 50) / 2 = 3dp per side, of which the ring's 2dp stroke takes the outer
        // part. The ring fades from avatarColor to the same color at half alpha.
        Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .border(
                        2.dp,
                        Brush.linearGradient(listOf(friend.avatarColor, friend.avatarColor.copy(alpha = 0.5f))),
                        CircleShape
                    )
            )
            // Only the fontSize is taken from IOSFont.system(16, Bold), so the initials get that
            // size without the rest of that style.
            InitialsAvatar(
                profile = friend,
                size = 50.dp,
                fontSize = IOSFont.system(16, FontWeight.Bold).fontSize
            )
            // Online indicator
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(2.dp, 2.dp)
                    .size(12.dp)
                    .background(SystemColors.green, CircleShape)
                    .border(2.dp, CoralColors.cardBackground, CircleShape)
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    friend.displayUsername,
                    style = IOSFont.subheadline.copy(fontWeight = FontWeight.Bold),
                    color = CoralColors.textPrimary,
                    maxLines = 1
                )
                // The badge appears only when currentRank is non-null, and its tint and icon come
                // from the helpers at the bottom; rank 2, for example, gets the medal icon and
                // that helper's fixed RGB tint, with the text "#2".
                friend.currentRank?.let { rank ->
                    val rankColor = friendRankColor(rank)
                    Row(
                        modifier = Modifier
                            .background(rankColor.copy(alpha = 0.15f), CircleShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SFIcon(friendRankIcon(rank), Modifier.size(8.dp), rankColor)
                        Text(
                            "#$rank",
                            style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                            color = rankColor
                        )
                    }
                }
            }
            // A second line appears only when displayName is set and differs from username; the
            // comparison is case-sensitive, so displayName "Sam" with username "sam" still shows
            // it.
            friend.displayName?.takeIf { it != friend.username }?.let {
                Text(it, style = IOSFont.caption, color = CoralColors.textSecondary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    SFIcon("flame.fill", Modifier.size(11.dp), SystemColors.orange)
                    Text("7 day streak", style = IOSFont.caption2, color = CoralColors.textSecondary)
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(SystemColors.green, CircleShape)
                    )
                    Text("Active now", style = IOSFont.caption2, color = CoralColors.textSecondary)
                }
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The score and its caption are right-aligned by the column's End alignment.
            Text(
                friend.monthlyScore.toString(),
                style = IOSFont.title3.copy(fontWeight = FontWeight.Bold),
                color = CoralColors.arcPurple
            )
            Text("pts this month", style = IOSFont.caption2, color = CoralColors.textSecondary)
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("arrow.up.right", Modifier.size(10.dp), SystemColors.green)
                Text(
                    "+12%",
                    style = IOSFont.caption2.copy(fontWeight = FontWeight.SemiBold),
                    color = SystemColors.green
                )
            }
        }

        // Cheer button
        Column(
            modifier = Modifier
                .shadow(
                    4.dp,
                    CircleShape,
                    ambientColor = CoralColors.habitPrimaryLight.copy(alpha = 0.3f),
                    spotColor = CoralColors.habitPrimaryLight.copy(alpha = 0.3f)
                )
                .background(CoralGradients.habitAccentGradient, CircleShape)
                .plainClickable {
                    // Each tap records a cheer with the gamification manager, plays a success
                    // haptic and posts a local notification that names the friend by username.
                    gamificationManager.recordCheerFriend()
                    AppContainer.haptics.success()
                    AppContainer.notifications.sendLocalNotification(
                        "Cheer sent \uD83D\uDC4F",
                        "You boosted ${friend.username}'s reef momentum.",
                        1.0
                    )
                }
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SFIcon("megaphone.fill", Modifier.size(14.dp), Color.White)
            Text("CHEER", style = IOSFont.system(8, FontWeight.Black), color = Color.White)
        }

        SFIcon("chevron.right", Modifier.size(12.dp), CoralColors.textSecondary)
    }
}

/**
 * Detail page for one friend inside a NavScreen whose Done button dismisses through the navigator.
 * It shows the avatar and names, compares this month's score of the current user with the
 * friend's, opens a CreateChallengeView sheet for a duel, and puts removal behind a confirmation
 * alert. The sheet and alert visibility flags are local state of this composable.
 */
@Composable
fun FriendDetailView(friend: UserProfile) {
    val competition = AppContainer.competition
    val navigator = LocalNavigator.current
    var showRemoveAlert by remember { mutableStateOf(false) }
    var showDuelSheet by remember { mutableStateOf(false) }

    NavScreen(
        title = "Friend",
        trailing = {
            ToolbarButton("Done", { navigator.dismiss() }, true)
        }
    ) {
        // The column scrolls on its own, and every child is centered horizontally unless it fills
        // the width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Profile header
            InitialsAvatar(
                profile = friend,
                size = 100.dp,
                fontSize = IOSFont.system(36, FontWeight.Bold).fontSize
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title falls back to username when displayName is null, and the line below
                // shows displayUsername, which is a separate field.
                Text(
                    friend.displayName ?: friend.username,
                    style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
                    color = Color.White
                )
                Text(friend.displayUsername, style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
            }

            // Monthly competition card
            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("This Month", style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("You", style = IOSFont.caption, color = CoralColors.secondaryLabel)
                            // The left column reads the current user's score from the competition
                            // manager, and the right column reads the friend's score from the
                            // profile passed in.
                            Text(
                                competition.monthlyScore.toString(),
                                style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
                                color = Color.White
                            )
                        }
                        Text("vs", style = IOSFont.headline, color = CoralColors.secondaryLabel)
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(friend.username, style = IOSFont.caption, color = CoralColors.secondaryLabel)
                            Text(
                                friend.monthlyScore.toString(),
                                style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
                                color = Color.White
                            )
                        }
                    }
                }
            }

            // The 16dp top padding is added to the outer column's 24dp spacing, which sets the
            // action buttons further apart from the score card.
            Column(
                modifier = Modifier.padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Challenge button
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CoralColors.arcPurple, RoundedCornerShape(16.dp))
                        .plainClickable { showDuelSheet = true }
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon("bolt.fill", Modifier.size(16.dp), Color.White)
                    Spacer(Modifier.width(8.dp))
                    Text("Challenge to Duel", style = IOSFont.headline, color = Color.White)
                }

                // Remove friend
                Row(
                    modifier = Modifier.plainClickable { showRemoveAlert = true },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SFIcon("person.badge.minus", Modifier.size(14.dp), SystemColors.red)
                    Spacer(Modifier.width(6.dp))
                    Text("Remove Friend", style = IOSFont.subheadline, color = SystemColors.red)
                }
            }
        }
    }

    // Duel Sheet
    CoralSheet(showDuelSheet, onDismiss = { showDuelSheet = false }) {
        // Composed outside NavScreen alongside the alert, and dismissing the sheet clears
        // showDuelSheet.
        CreateChallengeView(friend)
    }

    // Remove Alert
    CoralAlert(
        showRemoveAlert,
        title = "Remove Friend?",
        message = "Are you sure you want to remove ${friend.username} as a friend?",
        buttons = listOf(
            AlertButton("Cancel", role = AlertButton.Role.CANCEL),
            AlertButton("Remove", role = AlertButton.Role.DESTRUCTIVE) {
                navigator.dismiss()
            }
        ),
        onDismiss = { showRemoveAlert = false }
    )
}

/**
 * The cases are checked from top to bottom: ranks 1, 2 and 3 each get their own color, 4 through
 * 10 share the purple, and every other value (0, negative numbers or 11 and above) gets the
 * secondary text color. Rank 7, for example, gives a purple badge.
 */
private fun friendRankColor(rank: Int): Color = when {
    rank == 1 -> SystemColors.yellow
    rank == 2 -> Color(0.6f, 0.6f, 0.6f)
    rank == 3 -> Color(0.8f, 0.5f, 0.2f)
    rank in 4..10 -> CoralColors.arcPurple
    else -> CoralColors.textSecondary
}

/**
 * Uses the same bands as friendRankColor, except that 2 and 3 share one icon: 1 gives the crown,
 * 2–3 the medal, 4–10 the star, and any other value "number". Rank 11 therefore shows the number
 * icon next to the secondary-colored text "#11".
 */
private fun friendRankIcon(rank: Int): String = when {
    rank == 1 -> "crown.fill"
    rank in 2..3 -> "medal.fill"
    rank in 4..10 -> "star.fill"
    else -> "number"
}
