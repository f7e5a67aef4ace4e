/*
 * Lets the user find people to befriend, chosen by a tab row: matches from the device contacts or
 * a username search, plus a sheet for sharing an invite. AddFriendView keeps the selected tab and
 * the invite-sheet flag. It swaps between ContactsDiscovery, which renders whatever state
 * AppContainer.contacts holds, and UsernameSearch, which runs its own delayed search against
 * CompetitionManager. Both draw their rows through FriendCandidateRow, whose Add button turns into
 * a spinner while a request runs and into "Sent" afterwards. Sent state comes from the discovered
 * friend on the contacts tab and from a local set of user ids on the search tab.
 */
package com.zaltero.android.ui.screens.social

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.zaltero.android.backend.AppleContactsService
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.backend.DiscoveredFriend
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormSection
import com.zaltero.android.ui.components.FormTextField
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Find friends from the contacts book or by username; invite the rest. */
@Composable
fun AddFriendView() {
    val navigator = LocalNavigator.current
    // Starts on the contacts tab each time the screen is created.
    var selectedTab by remember { mutableStateOf(FriendDiscoveryTab.FIND_FRIENDS) }
    var showInviteSheet by remember { mutableStateOf(false) }

    NavScreen(
        "Add Friends",
        leading = { ToolbarButton("Invite", { showInviteSheet = true }) },
        trailing = { ToolbarButton("Done", { navigator.dismiss() }, bold = true) },
    ) {
        Row(
            Modifier.padding(16.dp).fillMaxWidth().background(CoralColors.surfaceSecondary, RoundedCornerShape(12.dp)),
        ) {
            // One segment per FriendDiscoveryTab entry, each taking an equal share of the width;
            // the selected one gets the purple fill.
            FriendDiscoveryTab.entries.forEach { tab ->
                Row(
                    Modifier.weight(1f)
                        .background(if (selectedTab == tab) CoralColors.arcPurple else Color.Transparent, RoundedCornerShape(12.dp))
                        .plainClickable { selectedTab = tab }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SFIcon(tab.icon, Modifier.size(14.dp), Color.White)
                    Text(tab.rawValue, color = Color.White, style = IOSFont.subheadline)
                }
            }
        }
        // Only the selected tab's content is composed. Switching tabs drops the other tab's
        // remembered state, such as the search text, results and sent ids.
        when (selectedTab) {
            FriendDiscoveryTab.FIND_FRIENDS -> ContactsDiscovery(AppContainer.contacts)
            FriendDiscoveryTab.SEARCH -> UsernameSearch(AppContainer.competition)
        }
    }

    // The invite sheet has a fixed height of 340 dp.
    CoralSheet(showInviteSheet, { showInviteSheet = false }, height = 340.dp) {
        InviteFriendsSheet()
    }
}

@Composable
private fun ContactsDiscovery(contacts: AppleContactsService) {
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The order decides what shows: loading wins over everything, then an empty list shows the
        // explanation and the scan button, and only a non-empty list shows rows.
        when {
            contacts.isLoading -> CenteredLoading()
            contacts.discoveredFriends.isEmpty() -> {
                // The wording changes when contact access was denied, pointing to Settings or the
                // username search.
                Text(
                    if (contacts.authorizationStatus == AppleContactsService.AuthorizationStatus.DENIED)
                        "Contacts access is off. Allow it in Settings, or search by username."
                    else "Find friends from your contacts who already use ZalteRo. Contacts are matched by hash and never stored.",
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.subheadline,
                    textAlign = TextAlign.Center,
                )
                FormSection {
                    FormButton("Scan Contacts", icon = "person.crop.circle.badge.checkmark") {
                        // The scan runs in this composable's scope, so it is cancelled if the
                        // contacts tab leaves composition.
                        scope.launch { ContactsDiscoveryAction(contacts).run() }
                    }
                }
            }
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by userId, so a row's sending flag stays with the same friend when the
                // list changes.
                items(contacts.discoveredFriends, key = { it.userId }) { friend -> DiscoveredFriendRow(friend, contacts) }
            }
        }
        // Shown under every branch, the list included, whenever the service holds an error.
        contacts.errorMessage?.let { Text(it, color = SystemColors.red, style = IOSFont.caption) }
    }
}

@Composable
private fun DiscoveredFriendRow(friend: DiscoveredFriend, contacts: AppleContactsService) {
    val scope = rememberCoroutineScope()
    val isSending = remember { mutableStateOf(false) }
    // A friend already asked, or already a friend, shows "Sent" instead of the Add button.
    FriendCandidateRow(friend.displayTitle, friend.subtitle, friend.requestSent || friend.isAlreadyFriend, isSending.value) {
        // The flag is raised before the coroutine starts, so the spinner replaces Add at once. The
        // two actions then run one after the other in the same coroutine, and the second one
        // receives the flag.
        isSending.value = true
        scope.launch {
            SendFriendRequestAction({}, friend, contacts).run()
            DiscoveredFriendRowAction(isSending).run()
        }
    }
}

@Composable
private fun UsernameSearch(competition: CompetitionManager) {
    var searchText by remember { mutableStateOf("") }
    var results by remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    var isSearching by remember { mutableStateOf(false) }
    // Ids of users asked while this tab stays composed. Rows compare against it to show "Sent".
    val sentRequests = remember { mutableStateOf<MutableSet<String>>(mutableSetOf()) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Searches once typing pauses; the signed-in user and blocked users are left out.
    LaunchedEffect(searchText) {
        // The effect is keyed on the text, so each keystroke cancels the running block and starts
        // it again. searchUsers is therefore called only after 300 ms without a change.
        val query = searchText.trim()
        // Text shorter than two characters after trimming clears the results at once and sends no
        // request.
        if (query.length < 2) {
            results = emptyList()
            isSearching = false
            return@LaunchedEffect
        }
        delay(300)
        // Raised only after the wait, so the spinner doesn't flicker while the user is still
        // typing.
        isSearching = true
        val me = AppContainer.supabase.currentUserId
        // The signed-in user's id is dropped after the block-list filter, so the signed-in user
        // never appears in the results.
        results = AppContainer.blockList.filterProfiles(competition.searchUsers(query)).filter { it.id != me }
        isSearching = false
    }

    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(12.dp)).padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SFIcon("magnifyingglass", Modifier.size(16.dp), CoralColors.secondaryLabel)
            // Input is lowercased as it is typed, so the field and the query both hold lowercase
            // text.
            FormTextField(searchText, { searchText = it.lowercase() }, "Search by username", Modifier.weight(1f))
            if (searchText.isNotEmpty()) {
                SFIcon("xmark.circle.fill", Modifier.padding(end = 12.dp).size(16.dp).plainClickable { searchText = "" }, CoralColors.secondaryLabel)
            }
        }
        errorMessage.value?.let { Text(it, color = SystemColors.red, style = IOSFont.caption) }
        when {
            isSearching -> CenteredLoading()
            // "No users found" appears only for a query long enough to search that came back
            // empty. A shorter query falls through to the empty list.
            searchText.trim().length >= 2 && results.isEmpty() ->
                Text("No users found", Modifier.fillMaxWidth(), color = CoralColors.secondaryLabel, textAlign = TextAlign.Center)
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keys come from the user id, so rows keep their sending state while the results
                // change around them.
                items(results.size, key = { userProfileKey(results[it]) }) { index ->
                    UserProfileItemContent(results, competition, sentRequests, errorMessage)(this, index)
                }
            }
        }
    }
}

private fun userProfileKey(user: UserProfile): Any = user.id

/** Sends a request by username and marks the user as sent; a failure shows its message instead. */
internal suspend fun sendRequest(
    competition: CompetitionManager,
    sentRequests: MutableState<MutableSet<String>>,
    errorMessage: MutableState<String?>,
    user: UserProfile,
) {
    // Clears the previous error first, so an old failure doesn't stay on screen once a new attempt
    // succeeds.
    errorMessage.value = null
    try {
        competition.sendFriendRequest(user.username)
        // A new set is assigned instead of adding to the existing one. The assignment is what
        // notifies readers of the state, so the row switches to "Sent".
        sentRequests.value = (sentRequests.value + user.id).toMutableSet()
        // Haptic feedback runs only after the request and the sent mark have both gone through.
        AppContainer.haptics.success()
    } catch (e: Exception) {
        // Any exception becomes its user-facing message, and the user is not marked as sent, so
        // Add stays available.
        errorMessage.value = e.userMessage()
    }
}

@Composable
internal fun SearchResultRow(user: UserProfile, isSent: Boolean, onAdd: suspend () -> Unit) {
    val scope = rememberCoroutineScope()
    val isSending = remember { mutableStateOf(false) }
    // The title falls back to the username when there is no display name.
    FriendCandidateRow(user.displayName ?: user.username, user.displayUsername, isSent, isSending.value) {
        isSending.value = true
        // Same pattern as the contacts row: the spinner shows first, then onAdd and the flag go to
        // SearchResultRowAction in one coroutine.
        scope.launch { SearchResultRowAction(onAdd, isSending).run() }
    }
}

@Composable
private fun FriendCandidateRow(title: String, subtitle: String, isSent: Boolean, isSending: Boolean, onAdd: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(CoralColors.cardBackground, RoundedCornerShape(16.dp)).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Initials are the first two characters of the title, uppercased: "maria" gives "MA", and
        // a one-letter title gives one letter.
        InitialsAvatar(title.take(2).uppercase(), CoralColors.arcPurple.copy(alpha = 0.6f), 44.dp)
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, style = IOSFont.headline, maxLines = 1)
            Text(subtitle, color = CoralColors.secondaryLabel, style = IOSFont.caption, maxLines = 1)
        }
        when {
            // Sent takes priority over sending, so a row already marked sent never shows the
            // spinner. Only the final branch draws a tappable pill, and its background, click and
            // padding order makes the whole padded shape the tap target.
            isSent -> Text("Sent", color = CoralColors.wellnessSeafoam, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold))
            isSending -> CircularProgressIndicator(Modifier.size(20.dp), color = CoralColors.arcPurple, strokeWidth = 2.dp)
            else -> Text(
                "Add",
                Modifier.background(CoralColors.arcPurple, CircleShape).plainClickable(onClick = onAdd).padding(horizontal = 16.dp, vertical = 6.dp),
                color = Color.White,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

@Composable
private fun CenteredLoading() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = CoralColors.arcPurple)
    }
}

/** Copy the invite link or share the invite message. */
@Composable
private fun InviteFriendsSheet() {
    val context = LocalContext.current
    val contacts = AppContainer.contacts
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon("envelope.open.fill", Modifier.size(44.dp), CoralColors.arcPurple)
        Text("Invite Friends", color = Color.White, style = IOSFont.title3.copy(fontWeight = FontWeight.Bold))
        Text("Share ZalteRo and compete together.", color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
        FormSection {
            // The link and the message are generated when the button is tapped, not when the sheet
            // is composed.
            FormButton("Copy Invite Link", icon = "link") { copyInviteLink(context, contacts.generateInviteLink()) }
            FormDivider()
            FormButton("Share Invite", icon = "square.and.arrow.up") { shareInviteText(context, contacts.createInviteMessage()) }
        }
    }
}

private fun copyInviteLink(context: Context, link: String) {
    // setPrimaryClip replaces whatever the clipboard held with a plain-text clip carrying the link
    // under a fixed label.
    context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("ZalteRo invite", link))
}

private fun shareInviteText(context: Context, text: String) {
    // Hands the message to ShareSheet together with a fixed title string.
    ShareSheet.shareText(context, text, "Join me on ZalteRo!")
}
