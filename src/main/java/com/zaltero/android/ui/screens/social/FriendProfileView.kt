/*
 * Renders a friend's profile screen that compares the signed-in user with that friend and offers
 * social actions. FriendProfileView reads the supabase, competition and gamification services from
 * AppContainer and loads both users' nutrition summaries once through loadProfileNutrition into
 * two state holders. It then builds one scrolling column from the private pieces below:
 * HeroBanner, HeadToHead with its ScoreColumns, StatComparisonRow and MacroRow bars, and a
 * ChallengeHistoryCard for each challenge that involves the friend. Buttons and the overflow menu
 * set boolean flags, and those flags drive the sheets and alerts composed after the main Box.
 * Removing and blocking run in the composition's coroutine scope and then dismiss the screen
 * through LocalNavigator.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Challenge
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.ProfileSkin
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.AlertButton
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.screens.profile.ProfileSkinBanner
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Shows one challenge from the viewer's side. The side whose id equals friendId is treated as the
 * friend and the other side as the current user. Example: challengerId == friendId,
 * challengerScore 40 and challengedScore 55 give friendScore 40, myScore 55 and iWon true.
 */
@Composable
fun ChallengeHistoryCard(challenge: Challenge, friendId: String) {
    val isFriendChallenger = challenge.challengerId == friendId
    val friendScore = if (isFriendChallenger) challenge.challengerScore else challenge.challengedScore
    val myScore = if (isFriendChallenger) challenge.challengedScore else challenge.challengerScore
    // iWon is strict, so a tie counts as neither a win nor a loss here; the result text and score
    // colours below handle equal scores separately.
    val iWon = myScore > friendScore

    Column(
        modifier = Modifier
            .width(140.dp)
            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The when has no else branch, so it must cover every ChallengeStatus value; a new
            // status would not compile until it gets a colour.
            val statusColor = when (challenge.status) {
                Challenge.ChallengeStatus.ACTIVE -> SystemColors.green
                Challenge.ChallengeStatus.COMPLETED -> CoralColors.arcPurple
                Challenge.ChallengeStatus.PENDING -> SystemColors.orange
                Challenge.ChallengeStatus.DECLINED -> SystemColors.gray
            }
            // Only the first character of the raw status string is upper-cased, so a rawValue of
            // "active" shows as "Active".
            Text(
                text = challenge.status.rawValue.replaceFirstChar { it.uppercase() },
                style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                color = Color.White,
                modifier = Modifier
                    .background(statusColor, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )
            // The weighted spacer pushes the duration to the right edge of the fixed 140 dp card.
            Spacer(modifier = Modifier.weight(1f))
            Text(challenge.duration, style = IOSFont.caption2, color = CoralColors.textSecondary)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "$myScore",
                style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
                color = if (iWon) SystemColors.green else CoralColors.textPrimary,
            )
            Text("-", style = IOSFont.body, color = CoralColors.textSecondary)
            // The friend's score turns green only when the friend strictly leads. With 30 against
            // 30, neither score is green, because iWon is false and the scores are equal.
            Text(
                "$friendScore",
                style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
                color = if (!iWon && myScore != friendScore) SystemColors.green else CoralColors.textPrimary,
            )
        }
        // Only active and completed challenges get a footer line; pending and declined fall into
        // the empty else branch.
        when (challenge.status) {
            Challenge.ChallengeStatus.ACTIVE -> Text(
                "${challenge.daysRemaining} days left",
                style = IOSFont.caption,
                color = CoralColors.textSecondary,
            )
            // Ties are checked after iWon, so 20 against 20 reads Tied in orange, and 10 against
            // 20 reads Lost in red.
            Challenge.ChallengeStatus.COMPLETED -> Text(
                when {
                    iWon -> "Won!"
                    myScore == friendScore -> "Tied"
                    else -> "Lost"
                },
                style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
                color = when {
                    iWon -> SystemColors.green
                    myScore == friendScore -> SystemColors.orange
                    else -> SystemColors.red
                },
            )
            else -> {}
        }
    }
}

/**
 * A full-screen profile made of a scrolling column with a toolbar overlaid in a Box, followed by
 * two sheets and two alerts whose visibility comes only from the local flags.
 */
@Composable
fun FriendProfileView(friend: UserProfile) {
    // The services come from AppContainer on each composition rather than being passed in, so the
    // screen shows whatever those shared objects currently hold.
    val supabase = AppContainer.supabase
    val competition = AppContainer.competition
    val gamification = AppContainer.gamification
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()

    // Each flag opens one overlay. showChallengeSheet is set from three places: the empty-history
    // button, the gradient button and the menu item.
    var showChallengeSheet by remember { mutableStateOf(false) }
    var showRemoveDialog by remember { mutableStateOf(false) }
    var showBlockDialog by remember { mutableStateOf(false) }
    var showProfileSheet by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    // The MutableState holders are kept as well as the delegated values, because
    // loadProfileNutrition is handed the holders; friendNutrition and myNutrition are read-only
    // views of them for the macro section.
    val friendNutritionState = remember { mutableStateOf<NutritionSummary?>(null) }
    val friendNutrition by friendNutritionState
    val myNutritionState = remember { mutableStateOf<NutritionSummary?>(null) }
    val myNutrition by myNutritionState

    // The Unit key runs this once per entry into composition. It does not run again if a different
    // friend is passed on recomposition. Both summaries stay null until each call returns.
    LaunchedEffect(Unit) {
        // The scope given to loadProfileNutrition is a child of the effect, so any coroutine
        // started in it is cancelled when the screen leaves composition.
        coroutineScope {
            loadProfileNutrition(this, supabase, friend, friendNutritionState, myNutritionState)
        }
    }

    // Removes the friendship if one exists, then closes the profile either way
    fun removeFriend() {
        // The friendship record is matched by friendId against the profile id. The record's own
        // id, not the user id, is what competition.removeFriend receives.
        val friendship = competition.friends.find { it.friendId == friend.id }
        if (friendship != null) {
            scope.launch {
                // runCatching absorbs any exception from the removal, so dismissal follows the
                // call whether it succeeded or threw.
                runCatching { competition.removeFriend(friendship.id) }
                navigator.dismiss()
            }
            // The early return stops the plain dismiss below from running before the launched
            // removal finishes.
            return
        }
        navigator.dismiss()
    }

    // These are the current user's monthly score and rank. The rank may be null, in which case
    // ScoreColumn leaves out the rank line.
    val myScore = competition.monthlyScore
    val myRank = competition.currentRank

    // Children of the Box are drawn in order, so the toolbar row is drawn over the scrolling
    // column and stays in place while the content scrolls.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary),
    ) {
        // The whole column scrolls as one. HeadToHead is shifted up 30 dp by offset so it overlaps
        // the banner; offset moves only drawing, so the sections below keep their unshifted
        // positions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // --- Hero Banner ---
            HeroBanner(friend)

            // --- Head to Head ---
            HeadToHead(
                profile = friend,
                myScore = myScore,
                rank = myRank,
                modifier = Modifier
                    .offset(y = (-30).dp)
                    .padding(horizontal = 16.dp),
            )

            // --- Visit Reef ---
            VisitReefButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth(),
            ) {
                navigator.push { ReefVisitView(friend.id, friend.username) }
            }

            // --- Month-to-Date Stats ---
            val progress = gamification.userProgress
            // Only the current user's gamification progress feeds this card. When userProgress is
            // null, every value falls back to 0.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(CoralColors.cardBackground, RoundedCornerShape(20.dp))
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    "THIS MONTH",
                    style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                    color = CoralColors.textSecondary,
                )
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The last argument is the full-scale value of each bar: 30 for steps, 25 for
                    // hydration, 20 for nutrition and 25 for wellness. With stepsGoalsHit 15
                    // against 30, the user's bar fills half of its half-width. The fourth argument
                    // is the friend's side and is 0 in each row.
                    StatComparisonRow("figure.walk", "Steps Score", progress?.stepsGoalsHit ?: 0, 0, 30)
                    StatComparisonRow("drop.fill", "Hydration Score", progress?.hydrationGoalsHit ?: 0, 0, 25)
                    StatComparisonRow("fork.knife", "Nutrition Score", progress?.nutritionGoalsHit ?: 0, 0, 20)
                    StatComparisonRow("brain.head.profile", "Wellness Score", progress?.meditationsCompleted ?: 0, 0, 25)
                }
            }

            // --- Challenge History ---
            Column(
                modifier = Modifier.padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    "Challenge History",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = IOSFont.headline,
                    color = CoralColors.textPrimary,
                )
                // Only the challenges with this friend on one side are listed. Each card works out
                // on its own which score belongs to friend.id.
                val friendChallenges =
                    competition.activeChallenges.filter { friend.id == it.challengerId || friend.id == it.challengedId }
                // The empty state offers a shortcut that opens the same challenge sheet as the
                // gradient button further down.
                if (friendChallenges.isNotEmpty()) {
                    // The cards sit in a horizontally scrolling row, and each card keeps the 140
                    // dp width set in ChallengeHistoryCard.
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        friendChallenges.forEach { challenge ->
                            ChallengeHistoryCard(challenge = challenge, friendId = friend.id)
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CoralColors.cardBackground)
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        SFIcon("bolt.slash", Modifier.size(28.dp), CoralColors.textSecondary)
                        Text("No challenges yet", style = IOSFont.subheadline, color = CoralColors.textSecondary)
                        Text(
                            "Start First Challenge",
                            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
                            color = Color.White,
                            modifier = Modifier
                                .background(CoralColors.arcPurple, CircleShape)
                                .plainClickable { showChallengeSheet = true }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                        )
                    }
                }
            }

            // --- Consumption ---
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(CoralColors.cardBackground, RoundedCornerShape(20.dp))
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    "MACRO CONSUMPTION (AVG)",
                    style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                    color = CoralColors.textSecondary,
                )
                Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
                    // MacroRow takes the user's amount first and the friend's second. Until a
                    // summary arrives, its macros read as 0.0, so both bars start empty and
                    // MacroRow's zero guard prevents a division by zero.
                    MacroRow("Protein", myNutrition?.totalProtein ?: 0.0, friendNutrition?.totalProtein ?: 0.0, SystemColors.blue)
                    MacroRow("Carbs", myNutrition?.totalCarbs ?: 0.0, friendNutrition?.totalCarbs ?: 0.0, SystemColors.green)
                    MacroRow("Fat", myNutrition?.totalFat ?: 0.0, friendNutrition?.totalFat ?: 0.0, SystemColors.orange)
                }
            }

            Column(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 40.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // --- Challenge Button ---
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.horizontalGradient(listOf(CoralColors.arcPurple, CoralColors.arcBlue)),
                            RoundedCornerShape(16.dp),
                        )
                        .plainClickable { showChallengeSheet = true }
                        .padding(16.dp),
                ) {
                    SFIcon("bolt.fill", Modifier.size(16.dp), Color.White)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "Challenge to Duel",
                        style = IOSFont.body.copy(fontWeight = FontWeight.SemiBold),
                        color = Color.White,
                    )
                }

                // --- Secondary Actions ---
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    SecondaryAction(
                        icon = "chart.bar.fill",
                        label = "Compare",
                        background = CoralColors.cardBackground,
                        tint = CoralColors.textPrimary,
                        modifier = Modifier.weight(1f),
                    ) {
                        // Compare action
                    }
                    // A null label turns SecondaryAction into a fixed-width, icon-only button with
                    // no weight. It opens the report sheet, the same sheet as the Report User menu
                    // item.
                    SecondaryAction(
                        icon = "square.and.arrow.down",
                        label = null,
                        background = CoralColors.cardBackground,
                        tint = CoralColors.textPrimary,
                        modifier = Modifier,
                    ) {
                        showProfileSheet = true
                    }
                    // This button only asks for confirmation. The removal runs in removeFriend
                    // after the alert's destructive button is pressed.
                    SecondaryAction(
                        icon = "person.badge.minus",
                        label = "Remove",
                        background = SystemColors.red.copy(alpha = 0.1f),
                        tint = SystemColors.red,
                        modifier = Modifier.weight(1f),
                    ) {
                        showRemoveDialog = true
                    }
                }
            }
        }

        // --- Overlay toolbar buttons ---
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
        ) {
            // Done dismisses at once. Remove and block dismiss only after their calls.
            ToolbarButton("Done", { navigator.dismiss() }, color = Color.White)
            Spacer(modifier = Modifier.weight(1f))
            // Wrapping the button and the DropdownMenu in one Box anchors the menu to the ellipsis
            // button's position.
            Box {
                ToolbarIconButton("ellipsis.circle", { showMenu = true }, Color.White)
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false },
                    containerColor = CoralColors.systemGray5,
                ) {
                    // Each menu item closes the menu first and then sets the flag for its sheet or
                    // alert, so the menu is not left open under the overlay.
                    MenuItem("Challenge", "bolt.fill", Color.White) {
                        showMenu = false
                        showChallengeSheet = true
                    }
                    Divider(color = Color.White.copy(alpha = 0.12f))
                    MenuItem("Report User", "exclamationmark.bubble.fill", SystemColors.red) {
                        showMenu = false
                        showProfileSheet = true
                    }
                    MenuItem("Block User", "hand.raised.fill", SystemColors.red) {
                        showMenu = false
                        showBlockDialog = true
                    }
                    MenuItem("Remove Friend", "person.badge.minus", SystemColors.red) {
                        showMenu = false
                        showRemoveDialog = true
                    }
                }
            }
        }
    }

    // --- Challenge Sheet ---
    CoralSheet(visible = showChallengeSheet, onDismiss = { showChallengeSheet = false }) {
        // Both sheets and both alerts are composed on every recomposition; their visible flags
        // alone decide whether they show.
        CreateChallengeView(friend)
    }

    // --- Report View ---
    CoralSheet(visible = showProfileSheet, onDismiss = { showProfileSheet = false }) {
        ReportUserSheet(friend.id, friend.username)
    }

    // --- Remove Dialog ---
    CoralAlert(
        visible = showRemoveDialog,
        title = "Remove Friend?",
        message = "Are you sure you want to remove ${friend.displayName ?: friend.username} as a friend?",
        buttons = listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            AlertButton(
                "Remove",
                AlertButton.Role.DESTRUCTIVE,
            ) {
                // removeFriend is a local function, so it captures the scope and navigator of this
                // composition and can launch the removal and dismiss afterwards.
                removeFriend()
            },
        ),
        onDismiss = { showRemoveDialog = false },
    )

    // --- Block Dialog ---
    CoralAlert(
        visible = showBlockDialog,
        title = "Block User?",
        message = "Blocking will remove them as a friend and prevent them from seeing your profile or sending requests.",
        buttons = listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            AlertButton("Block", AlertButton.Role.DESTRUCTIVE) {
                // The block call runs in rememberCoroutineScope, so it is cancelled along with
                // that scope if the screen leaves composition first.
                scope.launch { blockFriendAndDismiss(friend, navigator) }
            },
        ),
        onDismiss = { showBlockDialog = false },
    )
}

/**
 * Draws the 220 dp header. It uses the friend's skin banner when ProfileSkin.with resolves
 * profileSkinId to a skin, and otherwise a vertical gradient from the avatar colour fading into
 * the page background. The avatar, name, handle and optional bio are stacked above the bottom
 * edge.
 */
@Composable
private fun HeroBanner(profile: UserProfile) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        val skin = ProfileSkin.with(profile.profileSkinId)
        if (skin != null) {
            ProfileSkinBanner(skin = skin, height = 220.dp)
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                profile.avatarColor,
                                profile.avatarColor.copy(alpha = 0.6f),
                                CoralColors.backgroundPrimary,
                            ),
                        ),
                    ),
            )
        }
        // The 50 dp bottom padding lifts the identity block above the area that the head-to-head
        // card, shifted 30 dp up, covers.
        Column(
            modifier = Modifier.padding(bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 110 dp ring box is drawn before the 100 dp avatar, so the avatar sits inside the
            // ring with 5 dp to spare on each side.
            Box(
                modifier = Modifier.size(110.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Glowing ring behind the avatar
                Box(
                    modifier = Modifier
                        .size(110.dp)
                        .shadow(
                            15.dp,
                            CircleShape,
                            ambientColor = profile.avatarColor.copy(alpha = 0.5f),
                            spotColor = profile.avatarColor.copy(alpha = 0.5f),
                        )
                        .border(
                            4.dp,
                            Brush.verticalGradient(
                                listOf(Color.White.copy(alpha = 0.8f), Color.White.copy(alpha = 0.3f)),
                            ),
                            CircleShape,
                        ),
                )
                // Only the font size is taken from IOSFont.system(40, Bold); the avatar does its
                // own drawing with that size.
                InitialsAvatar(profile, size = 100.dp, fontSize = IOSFont.system(40, FontWeight.Bold).fontSize)
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The username is shown when there is no display name, the same fallback the
                // remove alert uses.
                Text(
                    profile.displayName ?: profile.username,
                    style = IOSFont.title2.copy(fontWeight = FontWeight.Bold),
                    color = Color.White,
                )
                Text(
                    profile.displayUsername,
                    style = IOSFont.subheadline,
                    color = Color.White.copy(alpha = 0.8f),
                )
                // A null or empty bio adds nothing. Any other bio is centred and cut to two lines.
                profile.bio?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        it,
                        modifier = Modifier
                            .padding(horizontal = 40.dp)
                            .padding(top = 4.dp),
                        style = IOSFont.caption,
                        color = Color.White.copy(alpha = 0.7f),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}

/**
 * A card that compares the user's monthly score and rank with the friend's. Two equally weighted
 * ScoreColumns sit around a fixed 60 dp VS column. Each side's colour comes from scoreColor
 * against the other side, so the leader shows green and the one behind shows red.
 */
@Composable
private fun HeadToHead(
    profile: UserProfile,
    myScore: Int,
    rank: Int?,
    modifier: Modifier,
) {
    // Shadow and background share one shape so the shadow follows the rounded corners. The shadow
    // comes first in the chain so it is drawn outside the filled card.
    val shape = RoundedCornerShape(20.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                12.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.1f),
                spotColor = Color.Black.copy(alpha = 0.1f),
            )
            .background(CoralColors.cardBackground, shape)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "HEAD TO HEAD",
            style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
            color = CoralColors.textSecondary,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            ScoreColumn(
                label = "YOU",
                score = myScore,
                scoreColor = scoreColor(myScore, profile.monthlyScore),
                rank = rank,
                modifier = Modifier.weight(1f),
            )
            Column(
                modifier = Modifier.width(60.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "VS",
                    style = IOSFont.title3.copy(fontWeight = FontWeight.Black),
                    color = CoralColors.arcPurple,
                )
                // diff is taken from the user's side. myScore 120 against 95 gives +25, shown as a
                // green up arrow with 25; 80 against 95 gives a red down arrow with 15. Equal
                // scores hide the badge.
                val diff = myScore - profile.monthlyScore
                if (diff != 0) {
                    val diffColor = if (diff > 0) SystemColors.green else SystemColors.red
                    Row(
                        modifier = Modifier
                            .background(diffColor.copy(alpha = 0.15f), CircleShape)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon(if (diff > 0) "arrow.up" else "arrow.down", Modifier.size(10.dp), diffColor)
                        Text(
                            "${abs(diff)}",
                            style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                            color = diffColor,
                        )
                    }
                }
            }
            // The friend's label is the upper-cased username, and ScoreColumn keeps it to one
            // line.
            ScoreColumn(
                label = profile.username.uppercase(),
                score = profile.monthlyScore,
                scoreColor = scoreColor(profile.monthlyScore, myScore),
                rank = profile.currentRank,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Stacks a label, the score at size 32 in the given colour, and a rank line with a number icon.
 * The rank line is left out entirely when rank is null.
 */
@Composable
private fun ScoreColumn(
    label: String,
    score: Int,
    scoreColor: androidx.compose.ui.graphics.Color,
    rank: Int?,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            label,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
            color = CoralColors.textSecondary,
            maxLines = 1,
        )
        Text("$score", style = IOSFont.system(32, FontWeight.Bold), color = scoreColor)
        rank?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon("number", Modifier.size(10.dp), CoralColors.textSecondary)
                Text(
                    "$it",
                    style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
                    color = CoralColors.textSecondary,
                )
            }
        }
    }
}

/**
 * Colours a score from its owner's view: green when ahead, red when behind and primary text on a
 * tie. HeadToHead calls it twice with the arguments swapped, so when the scores differ the two
 * sides always get opposite colours.
 */
private fun scoreColor(myScore: Int, theirScore: Int) =
    when {
        myScore > theirScore -> SystemColors.green
        myScore < theirScore -> SystemColors.red
        else -> CoralColors.textPrimary
    }

/**
 * Shows value against other as text and as two bars meeting at the centre, each scaled to
 * maxValue. Ties favour value in colour: equal numbers make value green and leave other plain.
 */
@Composable
private fun StatComparisonRow(
    icon: String,
    label: String,
    value: Int,
    other: Int,
    maxValue: Int,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SFIcon(icon, Modifier.size(12.dp), CoralColors.arcPurple)
            Text(label, style = IOSFont.caption, color = CoralColors.textSecondary, modifier = Modifier.weight(1f))
            Text(
                "$value",
                style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                color = if (value >= other) SystemColors.green else CoralColors.textPrimary,
            )
            Text("vs", style = IOSFont.caption2, color = CoralColors.textSecondary)
            Text(
                "$other",
                style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                color = if (other > value) SystemColors.green else CoralColors.textPrimary,
            )
        }
        // Each half is maxWidth / 2 minus 2 dp. With the 4 dp row spacing between them, the two
        // halves and the gap add up exactly to maxWidth.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(8.dp)) {
            // Two mirrored bars meeting in the middle
            val barWidth = maxWidth / 2 - 2.dp
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The left half aligns its bar to the end so the bar grows leftward from the
                // centre; the right half aligns to the start so its bar grows rightward.
                Box(
                    modifier = Modifier.width(barWidth),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // The bar width is value / maxValue of the half. With maxValue 25 and value 10
                    // on a 300 dp row, the half is 148 dp and the bar is 59.2 dp. The fraction is
                    // not clamped, so a value above maxValue gives a bar longer than its half.
                    Box(
                        modifier = Modifier
                            .width(value / maxValue.toFloat() * barWidth)
                            .height(8.dp)
                            .background(
                                if (value >= other) SystemColors.green else CoralColors.arcPurple.copy(alpha = 0.5f),
                                RoundedCornerShape(4.dp),
                            ),
                    )
                }
                Box(
                    modifier = Modifier.width(barWidth),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Box(
                        modifier = Modifier
                            .width(other / maxValue.toFloat() * barWidth)
                            .height(8.dp)
                            .background(
                                if (other > value) SystemColors.green else CoralColors.arcPurple.copy(alpha = 0.5f),
                                RoundedCornerShape(4.dp),
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Compares the user's grams (value) with the friend's (other), as text and as two overlaid bars on
 * one shared track. Grams are truncated by toInt, so 42.9 reads as 42g.
 */
@Composable
private fun MacroRow(label: String, value: Double, other: Double, color: androidx.compose.ui.graphics.Color) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                label,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
                color = Color.White,
                modifier = Modifier.weight(1f),
            )
            Text("You: ${value.toInt()}g", style = IOSFont.caption, color = CoralColors.secondaryLabel)
            Text("vs", style = IOSFont.caption2, color = CoralColors.tertiaryLabel)
            Text(
                "${other.toInt()}g",
                style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
                color = color,
            )
        }
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(8.dp)) {
            // Scaling to 1.2 times the larger amount leaves the longer bar at about 83% of the
            // width instead of full. Example: value 50 and other 80 give maxVal 96, with fractions
            // of about 0.52 and 0.83.
            val maxVal = (maxOf(value, other)) * 1.2
            // When both amounts are 0, maxVal is 0 and both guards return 0f instead of dividing.
            val valFraction = if (maxVal > 0) (value / maxVal).toFloat() else 0f
            val otherFraction = if (maxVal > 0) (other / maxVal).toFloat() else 0f
            // The boxes stack in order: the track, then the user's faint bar, then the friend's
            // solid bar on top, so where the friend's bar is longer it covers the user's.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CoralColors.secondaryLabel.copy(alpha = 0.1f), CircleShape),
            )
            Box(
                modifier = Modifier
                    .width(valFraction * maxWidth)
                    .height(8.dp)
                    .background(color.copy(alpha = 0.3f), CircleShape),
            )
            Box(
                modifier = Modifier
                    .width(maxWidth * otherFraction)
                    .height(8.dp)
                    .background(color, CircleShape),
            )
        }
    }
}

/**
 * A rounded, tappable row with an icon and an optional label. plainClickable sits before the
 * padding, so the padded area is inside the region it wraps. With a null label, width(50) comes
 * after the 16 dp padding and sets the content width, so the button is 82 dp across and has no
 * spacer or text.
 */
@Composable
private fun SecondaryAction(
    icon: String,
    label: String?,
    background: androidx.compose.ui.graphics.Color,
    tint: androidx.compose.ui.graphics.Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .background(background, RoundedCornerShape(12.dp))
            .plainClickable(onClick = onClick)
            .padding(16.dp)
            .then(if (label == null) Modifier.width(50.dp) else Modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon(icon, Modifier.size(16.dp), tint)
        label?.let {
            Spacer(modifier = Modifier.width(6.dp))
            Text(it, style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium), color = tint)
        }
    }
}

/**
 * Wraps DropdownMenuItem so the label and trailing icon share one colour; this is how the red
 * destructive entries differ from the white Challenge entry.
 */
@Composable
private fun MenuItem(label: String, icon: String, color: androidx.compose.ui.graphics.Color, onClick: () -> Unit) {
    DropdownMenuItem(
        text = { Text(label, style = IOSFont.body, color = color) },
        onClick = onClick,
        trailingIcon = { SFIcon(icon, Modifier.size(18.dp), color) },
    )
}
