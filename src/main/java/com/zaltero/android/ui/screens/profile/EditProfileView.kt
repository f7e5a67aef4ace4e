/*
 * Shows a scrollable screen for editing the signed-in user's username, display name, bio, avatar
 * and profile skin, then saves them through AppContainer.supabase. On first composition the fields
 * are filled once from supabase.currentProfile, and a snapshot of the original names is kept to
 * detect renames. Each username keystroke starts a delayed availability lookup, and its result
 * decides whether the save button is enabled. Saving copies the loaded profile with the edited
 * values, calls updateProfile and dismisses the screen on success. The private AvatarBadge and
 * SkinTile helpers draw the avatar circle and each skin choice.
 */
package com.zaltero.android.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.AvatarOption
import com.zaltero.android.models.ProfileSkin
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.screens.social.AvatarPickerView
import com.zaltero.android.ui.screens.social.FieldBox
import com.zaltero.android.ui.screens.social.PlainField
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralFont
import com.zaltero.android.ui.theme.CoralSpacing
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// MARK: - Edit Profile Screen
@Composable
fun EditProfileView() {
    val supabase = AppContainer.supabase
    // Read on every recomposition; it decides whether premium skins are locked in the skin grid.
    val pro = AppContainer.subscription.isPro
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()

    // Not remembered, so it follows whatever supabase.currentProfile holds at each recomposition.
    // saveProfile and the name-lock checks use this value, while the text fields keep their own
    // copies.
    val profile = supabase.currentProfile
    var username by androidx.compose.runtime.remember { mutableStateOf("") }
    var displayName by androidx.compose.runtime.remember { mutableStateOf("") }
    var bio by androidx.compose.runtime.remember { mutableStateOf("") }

    // Holds an AvatarOption id, which is written into the profile's avatarUrl field on save.
    var selectedAvatarID by androidx.compose.runtime.remember { mutableStateOf<String?>(null) }
    var selectedSkin by androidx.compose.runtime.remember { mutableStateOf<ProfileSkin?>(null) }

    // Snapshots taken when the screen opens. Comparing against them tells a rename apart from an
    // untouched name, so an unchanged username never needs an availability lookup.
    var originalUsername by androidx.compose.runtime.remember { mutableStateOf("") }
    var originalDisplayName by androidx.compose.runtime.remember { mutableStateOf("") }

    // Three states: null means not checked or not applicable, true means free and false means
    // taken. Only true lets a changed username be saved.
    var usernameAvailable by androidx.compose.runtime.remember { mutableStateOf<Boolean?>(null) }
    var isCheckingUsername by androidx.compose.runtime.remember { mutableStateOf(false) }
    var errorMessage by androidx.compose.runtime.remember { mutableStateOf<String?>(null) }
    var isSaving by androidx.compose.runtime.remember { mutableStateOf(false) }
    var showAvatarPicker by androidx.compose.runtime.remember { mutableStateOf(false) }
    // Keeps the pending lookup so the next keystroke can cancel it before starting its own.
    var checkJob by androidx.compose.runtime.remember { mutableStateOf<Job?>(null) }

    // Keyed on Unit, so it runs once when the screen enters composition and later profile updates
    // don't overwrite the user's edits. If there is no current profile, every field stays empty.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        supabase.currentProfile?.let {
            username = it.username
            displayName = it.displayName ?: ""
            bio = it.bio ?: ""
            selectedAvatarID = it.avatarUrl
            selectedSkin = ProfileSkin.with(it.profileSkinId)
            originalUsername = it.username
            originalDisplayName = it.displayName ?: ""
            usernameAvailable = null
        }
    }

    // A missing profile counts as zero changes left, so the name fields are disabled until a
    // profile exists.
    val isNameLocked = (profile?.remainingNameChanges ?: 0) == 0
    // True if either name differs from its snapshot. Editing only the display name sets this
    // without touching username availability.
    val hasNameChanged = username != originalUsername || displayName != originalDisplayName
    // Example with original "reef": "ab" gives false because it is too short, "reefy" gives false
    // while the lookup is pending (null) and true once it returns true, and "reef" gives true with
    // no lookup. Bio, avatar and skin edits never block saving.
    val canSave = run {
        if (username.length < 3) return@run false
        if (username != originalUsername) {
            val avail = usernameAvailable
            if (avail != true) return@run false
        }
        true
    }

    // Debounced availability lookup; only runs for a changed username of at least 3 characters
    fun checkUsernameAvailability() {
        // Cancelling first means a lookup is only sent 500 ms after the last keystroke. Typing
        // "abc" then "abcd" within that window sends a single query, for "abcd".
        checkJob?.cancel()
        if (username != originalUsername && username.length >= 3) {
            // Clearing the old answer stops a stale true from keeping the save button enabled
            // while the new name is unchecked.
            usernameAvailable = null
            isCheckingUsername = true
            // Captured before the delay, so the query and its result belong to the text as it was
            // at this keystroke.
            val name = username
            // Runs in the composition's coroutine scope, so a pending lookup is cancelled if the
            // screen leaves composition.
            checkJob = scope.launch {
                delay(500)
                usernameAvailable = supabase.isUsernameAvailable(name)
                isCheckingUsername = false
            }
        } else {
            // Reverting to the original name, or dropping below 3 characters, clears both the
            // result and the spinner.
            usernameAvailable = null
            isCheckingUsername = false
        }
    }

    fun saveProfile() {
        // With no loaded profile there is nothing to copy, so the tap does nothing.
        val current = profile ?: return
        // copy keeps every other field of the loaded profile. Empty display name and bio are
        // stored as null rather than empty strings.
        val updated = current.copy(
            username = username,
            displayName = displayName.ifEmpty { null },
            avatarUrl = selectedAvatarID,
            bio = bio.ifEmpty { null },
            profileSkinId = selectedSkin?.id,
        )
        isSaving = true
        errorMessage = null
        // The screen is dismissed only after updateProfile returns. If it throws, its user-facing
        // message is shown and the screen stays open. In both cases isSaving is reset afterwards.
        scope.launch {
            try {
                supabase.updateProfile(updated)
                nav.dismiss()
            } catch (e: Exception) {
                errorMessage = e.userMessage()
            }
            isSaving = false
        }
    }

    NavScreen(
        "Edit Profile",
        leading = {
            ToolbarButton("Cancel", { nav.dismiss() })
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = CoralSpacing.lg.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(CoralSpacing.xl.dp),
        ) {
            // Skin banner with avatar badge and names
            val bannerShape = RoundedCornerShape(18.dp)
            // The banner is drawn first and the avatar row is stacked over it, anchored to the
            // bottom-left corner by contentAlignment.
            Box(
                modifier = Modifier.fillMaxWidth().clip(bannerShape)
                    .border(1.dp, Color.White.copy(alpha = 0.12f), bannerShape),
                contentAlignment = Alignment.BottomStart,
            ) {
                ProfileSkinBanner(selectedSkin, 140.dp)
                Row(
                    modifier = Modifier.padding(CoralSpacing.md.dp),
                    horizontalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping the avatar opens the picker sheet declared at the end of this
                    // function.
                    Box(modifier = Modifier.plainClickable { showAvatarPicker = true }) {
                        AvatarBadge(64.dp, selectedAvatarID, profile)
                        Box(
                            modifier = Modifier.align(Alignment.BottomEnd).offset(2.dp, 2.dp)
                                .border(2.dp, CoralColors.backgroundPrimary, CircleShape)
                                .background(CoralColors.arcPurple, CircleShape)
                                .padding(5.dp),
                        ) {
                            SFIcon("camera.fill", Modifier.size(11.dp), Color.White)
                        }
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Falls back to the username when no display name is entered, so the
                        // banner never shows a blank name.
                        Text(
                            displayName.ifEmpty { username },
                            color = Color.White,
                            maxLines = 1,
                            style = CoralFont.headline,
                        )
                        Text(
                            "@$username",
                            color = Color.White.copy(alpha = 0.85f),
                            maxLines = 1,
                            style = CoralFont.caption,
                        )
                    }
                }
            }

            // Profile Skin section
            Column(verticalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Profile Skin",
                        color = CoralColors.textPrimary,
                        style = CoralFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(selectedSkin?.name ?: "None", color = CoralColors.textSecondary, style = CoralFont.caption2)
                }

                // Rows of four tiles; a short last row is padded with empty space
                @Composable
                fun SkinGrid(skins: List<ProfileSkin?>) {
                    // Example: 10 skins split into rows of 4, 4 and 2. The last row then gets two
                    // weighted spacers, so its tiles stay a quarter of the width instead of
                    // stretching.
                    skins.chunked(4).forEach { row ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp),
                        ) {
                            row.forEach { skin ->
                                val isSelected = selectedSkin?.id == skin?.id
                                // Only premium skins are locked, and only for users without Pro.
                                // SkinTile then ignores taps on them, so selectedSkin can't be set
                                // to a locked skin from this grid.
                                val isLocked = skin?.isPremium == true && !pro
                                SkinTile(
                                    skin = skin,
                                    isSelected = isSelected,
                                    isLocked = isLocked,
                                    modifier = Modifier.weight(1f),
                                    onClick = { selectedSkin = skin },
                                )
                            }
                            repeat(4 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
                        }
                    }
                }

                // "None" first, then free and premium skins
                Text(
                    "Reef Art",
                    color = CoralColors.textSecondary,
                    style = CoralFont.caption.copy(fontWeight = FontWeight.Medium),
                )
                // The leading null becomes the "None" tile. Choosing it saves a null
                // profileSkinId.
                val allSkins = listOf<ProfileSkin?>(null) + ProfileSkin.FREE_SKINS + ProfileSkin.PREMIUM_SKINS
                SkinGrid(allSkins)

                // Gradient Skins
                Text(
                    "Gradients",
                    color = CoralColors.textSecondary,
                    style = CoralFont.caption.copy(fontWeight = FontWeight.Medium),
                )
                SkinGrid(ProfileSkin.GRADIENT_SKINS)
            }

            // Name section
            Column(verticalArrangement = Arrangement.spacedBy(CoralSpacing.lg.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Name",
                        color = CoralColors.textPrimary,
                        style = CoralFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                    )
                    Spacer(modifier = Modifier.weight(1f))

                    if (isNameLocked) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SFIcon("lock.fill", Modifier.size(10.dp), CoralColors.textTertiary)
                            Text("No changes left", color = CoralColors.textTertiary, style = CoralFont.caption2)
                        }
                    } else {
                        // Shows the server's remaining count out of a fixed total of 5, the same
                        // figure used in the warning below.
                        Text(
                            "${profile?.remainingNameChanges ?: 5} of 5 changes left",
                            color = CoralColors.textSecondary,
                            style = CoralFont.caption2,
                        )
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp)) {
                    Text(
                        "Username",
                        color = CoralColors.textSecondary,
                        style = CoralFont.caption.copy(fontWeight = FontWeight.Medium),
                    )
                    FieldBox {
                        Text("@", color = CoralColors.textSecondary, style = IOSFont.body)
                        // Disabled when no name changes are left. The save button itself doesn't
                        // check this, because a locked user can't change the names here.
                        PlainField(
                            value = username,
                            placeholder = "username",
                            modifier = Modifier.weight(1f),
                            disableAutocorrect = true,
                            enabled = !isNameLocked,
                            onChange = { newValue ->
                                // Usernames keep only lowercase letters, digits and underscores
                                username = newValue.lowercase().filter { it.isLetter() || it.isDigit() || it == '_' }
                                checkUsernameAvailability()
                            },
                        )
                        // Copied to a local val so the delegated state can be smart-cast in the
                        // branches below.
                        val available = usernameAvailable
                        // Spinner while a lookup is pending, a green or red mark once it returns,
                        // and a faded check when neither name changed. If only the display name
                        // changed, availability stays null and no icon shows.
                        if (hasNameChanged && isCheckingUsername) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = CoralColors.secondaryLabel,
                                strokeWidth = 2.dp,
                            )
                        } else if (hasNameChanged && available != null) {
                            SFIcon(
                                if (available) "checkmark.circle.fill" else "xmark.circle.fill",
                                Modifier.size(18.dp),
                                if (available) SystemColors.green else SystemColors.red,
                            )
                        } else if (!hasNameChanged) {
                            SFIcon(
                                "checkmark.circle.fill",
                                Modifier.size(18.dp),
                                SystemColors.green.copy(alpha = 0.6f),
                            )
                        }
                    }

                    // Shown only for a definite false, so pending or cleared lookups never show
                    // the error.
                    if (usernameAvailable == false && hasNameChanged) {
                        Text("This username is already taken", color = SystemColors.red, style = CoralFont.caption2)
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp)) {
                    Text(
                        "Display Name",
                        color = CoralColors.textSecondary,
                        style = CoralFont.caption.copy(fontWeight = FontWeight.Medium),
                    )
                    FieldBox {
                        // The display name is neither filtered nor checked for availability. It
                        // only counts toward hasNameChanged and the rename warning.
                        PlainField(
                            value = displayName,
                            placeholder = "Your name (optional)",
                            modifier = Modifier.weight(1f),
                            enabled = !isNameLocked,
                            onChange = { displayName = it },
                        )
                    }
                }

                // Hidden when locked, because the fields can't be edited then.
                if (hasNameChanged && !isNameLocked) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon("exclamationmark.triangle.fill", Modifier.size(11.dp), SystemColors.orange)
                        Text(
                            "Saving this will use one of your 5 name changes.",
                            color = SystemColors.orange,
                            style = CoralFont.caption2,
                        )
                    }
                }
            }

            // Bio
            Column(verticalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp)) {
                Text(
                    "Bio",
                    color = CoralColors.textPrimary,
                    style = CoralFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                )
                FieldBox {
                    // Multi-line field that shows between 3 and 5 lines. The bio isn't filtered or
                    // length-checked here.
                    PlainField(
                        value = bio,
                        placeholder = "Tell friends about yourself",
                        modifier = Modifier.weight(1f),
                        singleLine = false,
                        minLines = 3,
                        maxLines = 5,
                        onChange = { bio = it },
                    )
                }
            }

            // Set by a failed save and cleared when the next save starts.
            errorMessage?.let { Text(it, color = SystemColors.red, style = CoralFont.caption) }

            // Save
            Box(
                modifier = Modifier.fillMaxWidth()
                    .background(
                        if (canSave) CoralColors.arcPurple else SystemColors.gray,
                        RoundedCornerShape(16.dp),
                    )
                    .plainClickable(canSave && !isSaving) { saveProfile() }
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label is replaced by a spinner for the duration of the save coroutine.
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        "Save Profile",
                        color = Color.White,
                        style = IOSFont.body.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }

    // The sheet writes the picked avatar's id into selectedAvatarID, which the badge and the
    // eventual save then use.
    CoralSheet(showAvatarPicker, { showAvatarPicker = false }) {
        // If the stored id is null or matches no option, the picker opens on the first free
        // avatar.
        val current = AvatarOption.all.find { it.id == selectedAvatarID } ?: AvatarOption.free[0]
        AvatarPickerView(current) { selectedAvatarID = it.id }
    }
}

/**
 * Fills a circle of the given size with a purple-to-blue gradient. It shows the emoji of the
 * AvatarOption whose id matches avatarId, sized at 45% of the diameter (28.8 for a 64 dp badge).
 * It falls back to the profile's avatarInitials, or "??" when neither an emoji nor a profile is
 * available.
 */
@Composable
private fun AvatarBadge(size: Dp, avatarId: String?, profile: UserProfile?) {
    val emoji = avatarId?.let { id -> AvatarOption.all.find { it.id == id }?.emoji }

    Box(
        modifier = Modifier.size(size)
            .background(
                androidx.compose.ui.graphics.Brush.linearGradient(
                    listOf(CoralColors.arcPurple, CoralColors.arcBlue)
                ),
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (emoji != null) {
            Text(emoji, style = IOSFont.system(0.45f * size.value))
        } else {
            Text(profile?.avatarInitials ?: "??", color = Color.White, style = CoralFont.headline)
        }
    }
}

/**
 * Draws one 72 dp high grid tile: a "None" placeholder for a null skin, otherwise a preview of the
 * skin. A 3 dp purple border marks the selected tile, and taps call onClick only when the tile
 * isn't locked. The sparkles mark appears only on unlocked skins with an effect. Locked skins get
 * a dark circular overlay and a lock icon instead. The caller's modifier carries the row weight,
 * so width comes from the grid.
 */
@Composable
private fun SkinTile(
    skin: ProfileSkin?,
    isSelected: Boolean,
    isLocked: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier.height(72.dp).clip(shape)
            .border(3.dp, if (isSelected) CoralColors.arcPurple else Color.Transparent, shape)
            .plainClickable { if (!isLocked) onClick() },
        contentAlignment = Alignment.Center,
    ) {
        if (skin == null) {
            Column(
                modifier = Modifier.fillMaxSize().background(CoralColors.surfaceSecondary),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SFIcon("slash.circle", Modifier.size(20.dp), CoralColors.textSecondary)
                Text("None", color = CoralColors.textSecondary, style = CoralFont.caption2)
            }
        } else {
            ProfileSkinBanner(skin, 72.dp)

            if (skin.effect != ProfileSkin.SkinEffect.NONE && !isLocked) {
                SFIcon(
                    "sparkles",
                    Modifier.align(Alignment.TopEnd).padding(5.dp).size(12.dp),
                    Color.White.copy(alpha = 0.9f),
                )
            }

            if (isLocked) {
                // The 72 dp circle matches the tile height, so it darkens a centred disc behind
                // the lock icon rather than the whole tile.
                Box(modifier = Modifier.size(72.dp).background(Color.Black.copy(alpha = 0.55f), CircleShape))
                SFIcon("lock.fill", Modifier.size(16.dp), Color.White)
            }
        }
    }
}
