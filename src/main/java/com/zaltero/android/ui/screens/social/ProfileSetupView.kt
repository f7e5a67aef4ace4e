/*
 * Compose screens for creating or editing a user profile: a form for username, display name, bio
 * and leaderboard visibility, plus an avatar picked from a grid shown in a sheet. ProfileSetupView
 * keeps all form values in remembered state. Each username edit is normalized and starts a
 * debounced availability check, whose Job is cancelled by the next edit. Saving is allowed only
 * when the username has at least 3 characters and the last check returned true; it then copies the
 * current profile with the form values and sends it through updateProfile. AvatarPickerView
 * reports taps through onSelect, which writes the chosen avatar back into the form. FieldBox,
 * FieldLabel and PlainField give the fields one shared look.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.AvatarOption
import com.zaltero.android.models.UserProfile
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

/**
 * Shows the free and premium avatar lists, each through AvatarGrid, with the same selection and
 * callback. Choosing an avatar only calls onSelect; the sheet closes when the user taps Done,
 * which calls nav.dismiss().
 */
@Composable
fun AvatarPickerView(selected: AvatarOption, onSelect: (AvatarOption) -> Unit) {
    val nav = LocalNavigator.current
    // Read on each composition and passed to both grids, where it matters only for options whose
    // isPremium flag is set.
    val isPro = AppContainer.subscription.isPro

    NavScreen(
        title = "Choose Avatar",
        trailing = { ToolbarButton("Done", { nav.dismiss() }, true) },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = "Free",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = Color.White,
                    style = IOSFont.headline,
                )
                // The free list still receives isPremiumUser because locking is decided per option
                // from its own isPremium flag, not from the list it came from.
                AvatarGrid(
                    selected = selected,
                    isPremiumUser = isPro,
                    onSelect = onSelect,
                    options = AvatarOption.free,
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "Premium", color = Color.White, style = IOSFont.headline)
                    SFIcon("crown.fill", Modifier.size(16.dp), SystemColors.yellow)
                }
                AvatarGrid(
                    selected = selected,
                    isPremiumUser = isPro,
                    onSelect = onSelect,
                    options = AvatarOption.premium,
                )
            }
        }
    }
}

/**
 * Lays options out in rows of four equal-width cells, since every cell has weight 1f. For 10
 * options the rows hold 4, 4 and 2, and the last row is padded with 2 empty weighted boxes so its
 * cells keep the width of the rows above.
 */
@Composable
private fun AvatarGrid(
    selected: AvatarOption,
    isPremiumUser: Boolean,
    onSelect: (AvatarOption) -> Unit,
    options: List<AvatarOption>,
) {
    val borderColor: Color = CoralColors.arcPurple
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        options.chunked(4).forEach { rowOptions ->
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                rowOptions.forEach { option ->
                    val isLocked = option.isPremium && !isPremiumUser
                    // Selection is matched by id, so an option counts as selected even when it is
                    // a different object with the same id.
                    val isSelected = selected.id == option.id
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(70.dp)
                                .background(
                                    if (isSelected) borderColor.copy(alpha = 0.2f)
                                    else CoralColors.surfaceSecondary,
                                    CircleShape,
                                )
                                .border(3.dp, if (isSelected) borderColor else Color.Transparent, CircleShape)
                                .plainClickable { if (!isLocked) onSelect(option) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(text = option.emoji, style = IOSFont.system(36))
                            if (isLocked) {
                                // Drawn after the emoji so the half-transparent circle darkens it,
                                // with the lock icon on top.
                                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f), CircleShape))
                                SFIcon("lock.fill", Modifier.size(16.dp), Color.White)
                            }
                        }
                    }
                }
                // Fill remaining slots
                repeat(4 - rowOptions.size) {
                    Box(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Gives content a RowScope, so children can take the remaining width with Modifier.weight, as the
 * username field does next to its "@" prefix.
 */
@Composable
fun FieldBox(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.surfaceSecondary, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
private fun FieldLabel(text: String) {
    Text(
        text = text,
        color = CoralColors.secondaryLabel,
        style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium),
    )
}

/**
 * Wraps BasicTextField in a Box and draws the placeholder text under it only while value is empty.
 * The caller's modifier goes on the Box, and the field fills that width.
 */
@Composable
fun PlainField(
    value: String,
    placeholder: String,
    modifier: Modifier,
    singleLine: Boolean = true,
    minLines: Int = 1,
    maxLines: Int = 1,
    disableAutocorrect: Boolean = false,
    enabled: Boolean = true,
    onChange: (String) -> Unit,
) {
    Box(modifier = modifier) {
        if (value.isEmpty()) {
            Text(placeholder, color = CoralColors.tertiaryLabel, style = IOSFont.body)
        }
        BasicTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            textStyle = IOSFont.body.copy(color = if (enabled) Color.White else CoralColors.secondaryLabel),
            keyboardOptions = if (disableAutocorrect) {
                // Turns off auto-capitalization and autocorrect so the keyboard does not change
                // what the user types; the username field uses this.
                KeyboardOptions(capitalization = KeyboardCapitalization.None, autoCorrectEnabled = false)
            } else {
                KeyboardOptions.Default
            },
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines,
            minLines = minLines,
            cursorBrush = SolidColor(CoralColors.arcPurple),
        )
    }
}

/**
 * isOnboarding switches the heading, the Cancel button and the save label. Every field starts from
 * a fixed default, and onComplete runs only after a successful save.
 */
@Composable
fun ProfileSetupView(
    isOnboarding: Boolean = true,
    onComplete: (() -> Unit)? = null,
) {
    val supabase = AppContainer.supabase
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()

    var username by remember { mutableStateOf("") }
    var displayName by remember { mutableStateOf("") }
    // The first free option is the default, so AvatarOption.free must not be empty or this index
    // throws.
    var selectedAvatar by remember { mutableStateOf(AvatarOption.free[0]) }
    var bio by remember { mutableStateOf("") }
    var privacyLevel by remember { mutableStateOf(UserProfile.PrivacyLevel.EVERYONE) }

    var errorMessage by remember { mutableStateOf<String?>(null) }
    var isSaving by remember { mutableStateOf(false) }
    // Three states: null means too short or not yet checked, and true or false is the result
    // returned by isUsernameAvailable.
    var usernameAvailable by remember { mutableStateOf<Boolean?>(null) }
    var isCheckingUsername by remember { mutableStateOf(false) }
    var showAvatarPicker by remember { mutableStateOf(false) }
    // Holds the pending debounced check so the next edit can cancel it before it queries or writes
    // its result.
    var checkJob by remember { mutableStateOf<kotlinx.coroutines.Job?>(null) }

    // For example, "ab" is never saveable, and "abc" becomes saveable once its check has stored
    // true.
    val canSave = username.length >= 3 && usernameAvailable == true

    NavScreen(
        title = "",
        leading = if (!isOnboarding) {
            { ToolbarButton("Cancel", { nav.dismiss() }) }
        } else {
            // No leading button is shown during onboarding, so this screen gives no way to cancel
            // there.
            null
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (isOnboarding) {
                Column(
                    modifier = Modifier.padding(top = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Create Your Profile",
                        color = Color.White,
                        style = IOSFont.system(28, FontWeight.Bold).copy(fontFamily = FontFamily.SansSerif),
                    )
                    Text(
                        text = "Set up your profile to compete with friends",
                        color = CoralColors.secondaryLabel,
                        style = IOSFont.subheadline,
                    )
                }
            }

            // Avatar selector
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .plainClickable { showAvatarPicker = true },
                contentAlignment = Alignment.Center,
            ) {
                // A premium avatar gets a purple-to-pink gradient behind it instead of the default
                // colors.
                val gradientColors = if (selectedAvatar.isPremium) {
                    listOf(SystemColors.purple, SystemColors.pink)
                } else {
                    listOf(CoralColors.arcPurple, CoralColors.arcBlue)
                }
                Box(Modifier.size(100.dp).background(Brush.linearGradient(gradientColors), CircleShape))
                Text(selectedAvatar.emoji, style = IOSFont.system(50))
                // Offset 35dp from the center of the 100dp box, this 30dp badge sits with its
                // center at 85,85, so its edge touches the bottom-right corner.
                Box(
                    modifier = Modifier
                        .offset(35.dp, 35.dp)
                        .size(30.dp)
                        .background(Color.White, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    SFIcon("pencil", Modifier.size(14.dp), CoralColors.arcPurple)
                }
            }

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Username
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    FieldLabel("Username")
                    FieldBox {
                        Text("@", color = CoralColors.secondaryLabel, style = IOSFont.body)
                        // On each edit the text is lowercased, and every character that is not a
                        // letter, a digit or an underscore is dropped, so "Ab-C d" becomes "abcd".
                        // isLetterOrDigit also keeps non-ASCII letters. Any earlier check is
                        // cancelled, and a new one is launched only for usernames of 3 or more
                        // characters.
                        PlainField(
                            value = username,
                            placeholder = "username",
                            modifier = Modifier.weight(1f),
                            disableAutocorrect = true,
                            onChange = { newValue ->
                                username = newValue.lowercase().filter { it.isLetterOrDigit() || it == '_' }
                                checkJob?.cancel()
                                if (username.length < 3) {
                                    // Clearing the result hides both the status icon and the taken
                                    // message for short names.
                                    usernameAvailable = null
                                    isCheckingUsername = false
                                } else {
                                    isCheckingUsername = true
                                    // Copies the username at launch so the check queries exactly
                                    // the value that started it.
                                    val capture = username
                                    checkJob = scope.launch {
                                        // Acts as the debounce: typing again within 500 ms cancels
                                        // the job during this delay, before any request is sent.
                                        delay(500)
                                        usernameAvailable = supabase.isUsernameAvailable(capture)
                                        isCheckingUsername = false
                                    }
                                }
                            },
                        )
                        // Copied to a local val so it can be smart-cast from Boolean? in the
                        // branches below.
                        val available = usernameAvailable
                        // The spinner takes precedence, so no icon appears while a check is
                        // running.
                        if (isCheckingUsername) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = CoralColors.secondaryLabel,
                                strokeWidth = 2.dp,
                            )
                        } else if (available != null) {
                            SFIcon(
                                if (available) "checkmark.circle.fill" else "xmark.circle.fill",
                                Modifier.size(18.dp),
                                if (available) SystemColors.green else SystemColors.red,
                            )
                        }
                    }
                    // Only an explicit false shows the message, not null.
                    if (usernameAvailable == false) {
                        Text("This username is already taken", color = SystemColors.red, style = IOSFont.caption)
                    }
                }

                // Display Name
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    FieldLabel("Display Name")
                    FieldBox {
                        PlainField(
                            value = displayName, placeholder = "Your Name (optional)",
                            modifier = Modifier.weight(1f),
                            onChange = { displayName = it },
                        )
                    }
                }

                // Bio
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    FieldLabel("Bio")
                    FieldBox {
                        PlainField(
                            value = bio, placeholder = "Tell us about yourself...",
                            modifier = Modifier.weight(1f),
                            singleLine = false,
                            minLines = 3, maxLines = 5,
                            onChange = { bio = it },
                        )
                    }
                }

                // Privacy
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    FieldLabel("Leaderboard Visibility")
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // One equal-width tile for each PrivacyLevel entry, in declaration order;
                        // tapping a tile sets privacyLevel to that level.
                        UserProfile.PrivacyLevel.entries.forEach { level ->
                            val isSelected = privacyLevel == level
                            val shape = RoundedCornerShape(12.dp)
                            val tint = if (isSelected) CoralColors.arcPurple else CoralColors.secondaryLabel
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        if (isSelected) CoralColors.arcPurple.copy(alpha = 0.2f)
                                        else CoralColors.surfaceSecondary,
                                        shape,
                                    )
                                    .border(2.dp, if (isSelected) CoralColors.arcPurple else Color.Transparent, shape)
                                    .plainClickable { privacyLevel = level }
                                    .padding(vertical = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                SFIcon(level.icon, Modifier.size(22.dp), tint)
                                Text(level.displayName, color = tint, style = IOSFont.caption)
                            }
                        }
                    }
                }
            }

            // Set only when a save fails, and cleared at the start of each save attempt.
            errorMessage?.let { msg ->
                Text(
                    msg,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = SystemColors.red,
                    style = IOSFont.caption,
                )
            }

            // Save button
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 40.dp)
                    .fillMaxWidth()
                    .background(
                        if (canSave) CoralColors.arcPurple else SystemColors.gray,
                        RoundedCornerShape(16.dp),
                    )
                    .plainClickable(enabled = canSave && !isSaving) {
                        // Because enabled also requires !isSaving, taps are ignored once this
                        // state takes effect, so the profile is not submitted twice.
                        isSaving = true
                        errorMessage = null
                        scope.launch {
                            try {
                                // If there is no current profile, nothing is sent, no error is
                                // shown, and isSaving is reset below.
                                val currentProfile = supabase.currentProfile
                                if (currentProfile != null) {
                                    // Copies the existing profile so fields this form does not
                                    // edit keep their values.
                                    val profile = currentProfile.copy(
                                        username = username,
                                        displayName = if (displayName.isEmpty()) null else displayName,
                                        avatarUrl = selectedAvatar.id,
                                        bio = if (bio.isEmpty()) null else bio,
                                        privacyLevel = privacyLevel,
                                    )
                                    supabase.updateProfile(profile)
                                    // Runs only if updateProfile returned without throwing, and
                                    // before the screen is dismissed.
                                    onComplete?.invoke()
                                    nav.dismiss()
                                }
                            } catch (e: Exception) {
                                // On failure the screen stays open and shows the text from
                                // userMessage() above the button.
                                errorMessage = e.userMessage()
                            }
                            // Runs after success, failure and the case with no current profile, so
                            // the button becomes usable again.
                            isSaving = false
                        }
                    }
                    .padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner replaces the label while a save is running.
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        if (isOnboarding) "Start Competing" else "Save Profile",
                        color = Color.White,
                        style = IOSFont.body.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
        }
    }

    // The sheet is shown while showAvatarPicker is true, and its dismiss callback clears the flag.
    // The picker's onSelect writes selectedAvatar, which updates both the preview above and the id
    // that gets saved.
    CoralSheet(showAvatarPicker, { showAvatarPicker = false }) {
        AvatarPickerView(selected = selectedAvatar, onSelect = { selectedAvatar = it })
    }
}
