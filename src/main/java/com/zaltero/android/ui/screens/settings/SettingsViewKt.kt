/*
 * Builds the settings screen and the sub-screens it opens with Compose: a scrolling form of
 * sections, some shown only for debug builds, purchase state or sign-in, plus notification,
 * data-management and wearable pages pushed through the navigator. State comes from three places.
 * Services on AppContainer are read during composition. SharedPreferences values are copied into
 * remembered state and written back on each change. Local counters are read during composition and
 * bumped after writes so rows re-read service properties. Dialogs (paywall sheet, purchase error,
 * sign-out and delete confirmations, hour picker) are driven by remembered flags and drawn after
 * the main content, and small row composables at the end keep the rows' layout consistent.
 */
package com.zaltero.android.ui.screens.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.BuildConfig
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.services.AppAppearance
import com.zaltero.android.services.ReefTheme
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormLabel
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormNavRow
import com.zaltero.android.ui.components.FormPicker
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.FormSection
import com.zaltero.android.ui.components.FormToggle
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.navigation.AlertButton
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.screens.profile.EditProfileView
import com.zaltero.android.ui.screens.social.signOutFromSettings
import com.zaltero.android.ui.theme.AdaptiveBackgroundGradient
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.ui.theme.shouldReduceMotion
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Main settings screen. Each section is a lazy-list item whose presence depends on
 * BuildConfig.DEBUG, store.hasPro, the store's purchase data and supabase.isAuthenticated. Each
 * section gets a staggered entrance animation keyed by a fixed index. Taps either write straight
 * to a service or preference, push a sub-screen, or set one of the remembered flags that the sheet
 * and alerts after the Box observe.
 */
@Composable
fun SettingsView() {
    val context = LocalContext.current
    val supabase = AppContainer.supabase
    val healthKit = AppContainer.healthKit
    val store = AppContainer.store
    val notifications = AppContainer.notifications
    val autoShare = AppContainer.autoShare
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Remembered so standardDefaults runs once while this screen stays in composition, not on
    // every recomposition.
    val preferences = remember { standardDefaults(context) }

    // Each preference is read once into remembered state, with defaults of haptics on, reduce
    // motion off and the system appearance. The toggles below update both the state and the stored
    // value, so a row changes at once without reading storage again.
    var hapticsEnabled by remember { mutableStateOf(preferences.getBoolean("hapticsEnabled", true)) }
    var reduceMotionEnabled by remember { mutableStateOf(preferences.getBoolean("reduceMotionEnabled", false)) }
    // getString is typed as nullable even with a default, so the elvis falls back to the SYSTEM
    // raw value and keeps appAppearance non-null.
    var appAppearance by remember {
        mutableStateOf(
            preferences.getString("appAppearance", AppAppearance.SYSTEM.rawValue) ?: AppAppearance.SYSTEM.rawValue,
        )
    }
    // The initial value comes from the stored preference, but the toggle in Privacy & Legal writes
    // the autoShare service property rather than this key.
    var autoShareEnabled by remember { mutableStateOf(preferences.getBoolean("autoShareEnabled", false)) }
    // These three flags only control overlays composed after the main Box: the two account
    // confirmations and the paywall sheet.
    var showDeleteAlert by remember { mutableStateOf(false) }
    var showSignOutAlert by remember { mutableStateOf(false) }
    var showPaywall by remember { mutableStateOf(false) }
    // Bumped after each notification toggle so the rows re-read the service values.
    var notifRefresh by remember { mutableIntStateOf(0) }

    // Either the system setting or the in-app toggle turns off the entrance animation. Because
    // this is recomputed on each recomposition, flipping the in-app toggle takes effect here
    // immediately.
    val reduceMotion = shouldReduceMotion(context) || reduceMotionEnabled
    // Under reduced motion this starts true, so sections are fully visible on the first frame.
    // Otherwise it stays false until the effect below runs after the first composition, which
    // starts every section's spring.
    var appeared by remember { mutableStateOf(reduceMotion) }

    // Keyed on Unit, so it runs once when the screen enters composition and never again on
    // recomposition.
    LaunchedEffect(Unit) {
        appeared = true
    }

    // Returns the current value and a change callback for one notification toggle. Reading
    // notifRefresh makes the calling scope depend on the counter. The callback writes through set
    // and then bumps the counter, which recomposes that scope so get() is called again. For
    // example, with daily reminders off, a tap calls set(true), the counter goes from 0 to 1, and
    // the next composition reads true.
    fun notifToggle(get: () -> Boolean, set: (Boolean) -> Unit): Pair<Boolean, (Boolean) -> Unit> {
        // A bare read whose only job is to register the state dependency described above. Removing
        // it would leave the toggles showing stale values.
        notifRefresh
        return get() to { value: Boolean ->
            set(value)
            notifRefresh += 1
        }
    }

    // Fades and scales each section in, staggered by its index.
    @Composable
    fun Modifier.sectionAppear(index: Int): Modifier {
        // The target jumps from 0 to 1 once appeared is true. A damping ratio of 0.7 lets the
        // value briefly overshoot 1 before settling.
        val progress by animateFloatAsState(
            if (appeared) 1f else 0f,
            spring(dampingRatio = 0.7f, stiffness = 300f),
            label = "section$index",
        )
        // Holds a section hidden until its stagger delay has passed. It starts true under reduced
        // motion, so no delay is applied there.
        var started by remember { mutableStateOf(reduceMotion) }
        LaunchedEffect(appeared) {
            if (appeared && !started) {
                // Index times 50 ms, so section 0 starts at once and section 8 waits 400 ms. The
                // spring above starts for all sections together, so a later section appears at
                // whatever value the spring has already reached.
                delay(index * 50L)
                started = true
            }
        }
        // A section shows nothing until its own delay has ended, whatever the shared spring value
        // is.
        val alpha = if (started) progress else 0f
        return graphicsLayer {
            this.alpha = alpha
            // Maps alpha 0..1 onto scale 0.95..1.0, so alpha 0.5 gives 0.975. During the spring
            // overshoot the scale goes slightly above 1.
            val scale = alpha * 0.05f + 0.95f
            scaleX = scale
            scaleY = scale
        }
    }

    // Layers are drawn in order: a solid background, the animated gradient (static under reduced
    // motion), then the navigation screen on top.
    Box(Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) {
        AdaptiveBackgroundGradient(Modifier.fillMaxSize(), reduceMotion)
        // Done calls navigator.dismiss, which closes the whole presented flow. The wearables
        // sub-screen uses pop instead.
        NavScreen(
            "Settings",
            trailing = {
                ToolbarButton("Done", { navigator.dismiss() })
            },
        ) {
            FormList {
                // The developer section exists only in debug builds, so release users never see or
                // change debugProOverride.
                if (BuildConfig.DEBUG) {
                    item {
                        FormSection("Developer Tools", modifier = Modifier.sectionAppear(0)) {
                            // Shows the override when one is set, otherwise the real purchase
                            // status. Any change stores an explicit override.
                            FormToggle("Force Pro Status", store.debugProOverride ?: store.hasPro, { value: Boolean ->
                                store.debugProOverride = value
                            })
                            FormDivider()
                            FormButton("Reset Debug Choice") {
                                // Setting the override back to null makes the store fall back to
                                // its real status.
                                store.debugProOverride = null
                            }
                            FormDivider()
                            FormButton("Clear Local Purchase Cache", SystemColors.red) {
                                store.clearTransactions()
                            }
                        }
                    }
                }
                // Shown only without Pro; tapping sets the flag that opens the paywall sheet. It
                // shares stagger index 1 with the Pro section below, so if both appear they
                // animate together.
                if (!store.hasPro) {
                    item {
                        FormSection(modifier = Modifier.sectionAppear(1)) {
                            FormRow(
                                Modifier.background(SystemColors.indigo.copy(alpha = 0.1f)),
                                onClick = { showPaywall = true },
                            ) {
                                Box(Modifier.weight(1f)) {
                                    FormLabel("Upgrade to Pro", "crown.fill")
                                }
                                SFIcon("chevron.right", Modifier.size(12.dp), CoralColors.tertiaryLabel)
                            }
                        }
                    }
                }
                // Needs both the Stripe purchase path and at least one purchased product ID; an
                // empty set hides the section.
                if (store.usesStripe && store.purchasedProductIDs.isNotEmpty()) {
                    item {
                        FormSection("ZalteRo Pro", modifier = Modifier.sectionAppear(1)) {
                            // Owning the lifetime product switches the status text to Lifetime and
                            // the button to receipts. Any other purchase is shown as an active
                            // subscription.
                            val isLifetime = store.purchasedProductIDs.contains("com.zaltero.pro.lifetime")
                            FormRow {
                                Box(Modifier.weight(1f)) {
                                    FormLabel("Pro Status", "crown.fill")
                                }
                                Text(
                                    if (isLifetime) "Lifetime" else "Active",
                                    color = SystemColors.green,
                                    style = IOSFont.body,
                                )
                            }
                            FormDivider()
                            FormButton(
                                if (isLifetime) "Purchase History & Receipts" else "Manage Subscription",
                                icon = "creditcard.fill",
                            ) {
                                // Subscription management needs the current activity. When
                                // ActivityBridge has none, the tap does nothing. The call is a
                                // suspend function, so it runs in the screen's coroutine scope.
                                val activity = ActivityBridge.activity ?: return@FormButton
                                scope.launch {
                                    openSubscriptionManagement(store, activity)
                                }
                            }
                        }
                    }
                }
                // The whole account section is hidden when signed out, matching the sign-out and
                // delete section further down.
                if (supabase.isAuthenticated) {
                    item {
                        FormSection("Account", modifier = Modifier.sectionAppear(2)) {
                            val profile = supabase.currentProfile
                            // The avatar header appears only when a profile is loaded. The Edit
                            // Profile and Connected Devices rows show for any signed-in user.
                            if (profile != null) {
                                FormRow(Modifier.padding(vertical = 4.dp)) {
                                    InitialsAvatar(
                                        profile.avatarInitials,
                                        profile.avatarColor,
                                        50.dp,
                                        IOSFont.headline.fontSize,
                                    )
                                    Column(
                                        Modifier.padding(start = 12.dp),
                                        verticalArrangement = Arrangement.spacedBy(4.dp),
                                    ) {
                                        // Falls back to the username when there is no display
                                        // name, so the headline is never empty for a loaded
                                        // profile.
                                        Text(
                                            profile.displayName ?: profile.username,
                                            color = Color.White,
                                            style = IOSFont.headline,
                                        )
                                        Text(
                                            "@" + profile.username,
                                            color = CoralColors.secondaryLabel,
                                            style = IOSFont.subheadline,
                                        )
                                    }
                                }
                                FormDivider()
                            }
                            FormNavRow("Edit Profile", "person.crop.circle") {
                                navigator.push { EditProfileView() }
                            }
                            FormDivider()
                            FormNavRow("Connected Devices", "applewatch") {
                                navigator.push { WearableConnectionsView() }
                            }
                        }
                    }
                }
                item {
                    // The status text and the connect button both come from one comparison against
                    // AUTHORIZED. Any other status counts as not connected.
                    FormSection("Health & Data", modifier = Modifier.sectionAppear(3)) {
                        val isAuthorized =
                            healthKit.authorizationStatus == HealthKitManager.AuthorizationStatus.AUTHORIZED
                        FormRow {
                            Box(Modifier.weight(1f)) {
                                FormLabel("Health Connect Status", "heart.fill")
                            }
                            Text(
                                if (isAuthorized) "Connected" else "Not Connected",
                                color = if (isAuthorized) SystemColors.green else CoralColors.secondaryLabel,
                                style = IOSFont.body,
                            )
                        }
                        // The connect button is offered only while not authorized. The request is
                        // a suspend call launched in the screen scope, so a tap does not block the
                        // UI.
                        if (!isAuthorized) {
                            FormDivider()
                            FormButton("Connect to Health Connect", icon = "heart.circle") {
                                scope.launch {
                                    healthKit.requestAuthorization()
                                }
                            }
                        }
                        FormDivider()
                        FormNavRow("Data Management", "externaldrive") {
                            navigator.push { DataManagementView() }
                        }
                        FormDivider()
                        FormButton("Clear Cache", SystemColors.red, "trash") {
                            // Invalidates the whole health cache immediately, with no confirmation
                            // dialog.
                            AppContainer.healthCache.invalidateAll()
                        }
                    }
                }
                item {
                    FormSection("Notifications", modifier = Modifier.sectionAppear(4)) {
                        FormNavRow("Notification Preferences", "bell.fill") {
                            navigator.push { NotificationSettingsView() }
                        }
                        FormDivider()
                        // Each row gets its value and callback from notifToggle, so every write
                        // also bumps the shared counter and all four rows re-read their values.
                        val (dailyOn, onDailyChange) = notifToggle(
                            { notifications.dailyRemindersEnabled },
                            { notifications.dailyRemindersEnabled = it },
                        )
                        FormToggle("Daily Reminders", dailyOn, onDailyChange)
                        FormDivider()
                        val (friendActivityOn, onFriendActivityChange) = notifToggle(
                            { notifications.friendActivityEnabled },
                            { notifications.friendActivityEnabled = it },
                        )
                        FormToggle("Friend Activity", friendActivityOn, onFriendActivityChange)
                        FormDivider()
                        val (achievementsOn, onAchievementsChange) = notifToggle(
                            { notifications.friendAchievementsEnabled },
                            { notifications.friendAchievementsEnabled = it },
                        )
                        FormToggle("Achievement Unlocks", achievementsOn, onAchievementsChange)
                        FormDivider()
                        val (challengesOn, onChallengesChange) = notifToggle(
                            { notifications.friendChallengesEnabled },
                            { notifications.friendChallengesEnabled = it },
                        )
                        FormToggle("Competition Updates", challengesOn, onChallengesChange)
                    }
                }
                item {
                    FormSection("Appearance", modifier = Modifier.sectionAppear(5)) {
                        // apply commits the preference change in the background, while the
                        // remembered state updates the row at once.
                        FormToggle("Haptic Feedback", hapticsEnabled, { value: Boolean ->
                            hapticsEnabled = value
                            preferences.edit().putBoolean("hapticsEnabled", value).apply()
                        })
                        FormDivider()
                        FormToggle("Reduce Motion", reduceMotionEnabled, { value: Boolean ->
                            reduceMotionEnabled = value
                            preferences.edit().putBoolean("reduceMotionEnabled", value).apply()
                        })
                        FormDivider()
                        // Maps the stored raw string back to an enum entry. An unknown or empty
                        // stored value falls back to SYSTEM, so the picker always has a selection.
                        val currentAppearance =
                            AppAppearance.entries.firstOrNull { it.rawValue == appAppearance } ?: AppAppearance.SYSTEM
                        FormPicker(
                            "App Theme",
                            currentAppearance,
                            AppAppearance.entries.map { it to it.rawValue },
                            { appearance: AppAppearance ->
                                appAppearance = appearance.rawValue
                                preferences.edit().putString("appAppearance", appearance.rawValue).apply()
                            },
                        )
                        FormDivider()
                        val themeManager = AppContainer.theme
                        val currentTheme = themeManager.currentTheme
                        // Pro themes get a marker suffix in their labels. Choosing one without Pro
                        // only opens the paywall and never calls setTheme, so the picker keeps
                        // showing the current theme.
                        FormPicker(
                            "Reef Ecology",
                            currentTheme,
                            ReefTheme.entries.map { it to if (it.isPro) it.rawValue + " \ud83d\udc51" else it.rawValue },
                            { newTheme: ReefTheme ->
                                if (newTheme.isPro && !store.hasPro) {
                                    showPaywall = true
                                } else {
                                    themeManager.setTheme(newTheme)
                                }
                            },
                        )
                    }
                }
                item {
                    FormSection("Privacy & Legal", modifier = Modifier.sectionAppear(6)) {
                        // Privacy & Legal section body: toggle, policy links, support link.
                        FormToggle("Auto-share milestones", autoShareEnabled, { value: Boolean ->
                            autoShareEnabled = value
                            // Updates the local state for the row and the service property that
                            // holds the setting.
                            autoShare.autoShareEnabled = value
                        })
                        FormRow {
                            Text(
                                "Automatically share milestones with your friends.",
                                color = CoralColors.secondaryLabel,
                                style = IOSFont.caption,
                            )
                        }
                        FormDivider()
                        // Each link row hands its address to ShareSheet.openUrl. Unlike the
                        // feedback and rating buttons below, these calls are not wrapped in
                        // runCatching.
                        LinkRow("Privacy Policy", "hand.raised.fill") {
                            ShareSheet.openUrl(context, "https://app.example/privacy")
                        }
                        FormDivider()
                        LinkRow("Terms of Service", "doc.text.fill") {
                            ShareSheet.openUrl(context, "https://app.example/terms")
                        }
                        FormDivider()
                        LinkRow("Support & Help", "questionmark.circle.fill") {
                            ShareSheet.openUrl(context, "https://app.example/support")
                        }
                        FormDivider()
                        FormRow {
                            Text(
                                "Your health data is read from Health Connect on this device.",
                                color = CoralColors.secondaryLabel,
                                style = IOSFont.caption,
                            )
                        }
                    }
                }
                item {
                    FormSection("About", modifier = Modifier.sectionAppear(7)) {
                        ValueRow("Version", "1.0")
                        FormDivider()
                        ValueRow("Build", "1")
                        FormDivider()
                        LinkRow("Website", "globe") {
                            ShareSheet.openUrl(context, "https://app.example")
                        }
                        FormDivider()
                        FormButton("Send Feedback", icon = "envelope.fill") {
                            // Any exception from openUrl is dropped, so if the mail link cannot be
                            // opened the tap simply does nothing.
                            runCatching {
                                ShareSheet.openUrl(context, "mailto:support@app.example?subject=ZalteRo%20Feedback")
                            }
                        }
                        FormDivider()
                        FormButton("Rate on Google Play", icon = "star.fill") {
                            val packageName = context.packageName
                            // The store-app scheme is tried first. If opening it throws, the web
                            // listing is opened instead, and that second call is not wrapped.
                            runCatching {
                                ShareSheet.openUrl(context, "market://details?id=" + packageName)
                            }.onFailure {
                                ShareSheet.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName)
                            }
                        }
                    }
                }
                // The highest stagger index, so with motion enabled this section appears last, 400
                // ms after the first.
                if (supabase.isAuthenticated) {
                    item {
                        FormSection(modifier = Modifier.sectionAppear(8)) {
                            FormButton("Sign Out", SystemColors.red, "rectangle.portrait.and.arrow.right") {
                                showSignOutAlert = true
                            }
                            FormDivider()
                            FormButton("Delete Account", SystemColors.red, "trash.fill") {
                                showDeleteAlert = true
                            }
                        }
                    }
                }
            }
        }
    }

    // Opened from the upgrade row or from a locked theme choice. Dismissing the sheet clears the
    // flag.
    CoralSheet(showPaywall, { showPaywall = false }) {
        PaywallView()
    }

    // Hidden while the paywall is open, so a purchase error made on the paywall shows only after
    // the sheet closes. Dismissing it clears the error on the store.
    CoralAlert(!showPaywall && store.purchaseError != null, "ZalteRo Pro", store.purchaseError) {
        store.purchaseError = null
    }

    // Leaving this screen after a successful sign-out or deletion means popping it off the
    // navigator.
    AccountAlerts(showSignOutAlert, showDeleteAlert, { showSignOutAlert = false }, { showDeleteAlert = false }) { navigator.pop() }
}

/** The sign-out and delete-account confirmations; [leave] closes the calling screen. */
@Composable
internal fun AccountAlerts(
    showSignOutAlert: Boolean,
    showDeleteAlert: Boolean,
    onSignOutDismiss: () -> Unit,
    onDeleteDismiss: () -> Unit,
    leave: () -> Unit,
) {
    // The scope belongs to this composable, so a pending sign-out or delete coroutine is cancelled
    // if the alerts leave composition.
    val supabase = AppContainer.supabase
    val scope = rememberCoroutineScope()
    // The trailing lambda is the dismiss handler. The destructive button starts the sign-out, and
    // the dismiss callback clears the caller's flag.
    CoralAlert(
        showSignOutAlert,
        "Sign Out?",
        "You can sign back in anytime to access your social features.",
        listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            AlertButton("Sign Out", AlertButton.Role.DESTRUCTIVE) {
                // leave runs only after signOut returns normally. If signOut throws, the screen
                // stays where it is.
                scope.launch {
                    signOutFromSettings(supabase)
                    leave()
                }
            },
        ),
    ) {
        onSignOutDismiss()
    }

    // Uses the same layout as the sign-out alert; the text states that Health Connect data is
    // kept.
    CoralAlert(
        showDeleteAlert,
        "Delete Account?",
        "This will permanently delete your profile, friends, and competition data. Your health data in Health Connect is not affected. This cannot be undone.",
        listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            AlertButton("Delete", AlertButton.Role.DESTRUCTIVE) {
                // The same ordering applies here: the screen is left only after deleteAccount
                // completes without throwing.
                scope.launch {
                    supabase.deleteAccount()
                    leave()
                }
            },
        ),
    ) {
        onDeleteDismiss()
    }
}

/**
 * Notification preferences page. Toggles write directly to the notifications service and bump a
 * local counter so the rows re-read it. The quiet-hours start and end rows open a shared
 * hour-picker dialog chosen by editingStart. The last row opens the system notification settings,
 * falling back to the app details page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationSettingsView() {
    val context = LocalContext.current
    val notifications = AppContainer.notifications
    // Bumped after each change so the rows re-read the service values.
    var refresh by remember { mutableIntStateOf(0) }
    // Seeded from the service rather than from SharedPreferences, unlike the main settings screen.
    var autoShareEnabled by remember { mutableStateOf(AppContainer.autoShare.autoShareEnabled) }
    // true while editing the start hour, false for the end hour, null when no picker is shown.
    var editingStart by remember { mutableStateOf<Boolean?>(null) }

    // Local composable wrapper. Reading refresh inside it means each row recomposes after any
    // toggle on this page and shows the service's current value.
    @Composable
    fun Toggle(label: String, get: () -> Boolean, set: (Boolean) -> Unit) {
        refresh
        FormToggle(label, get(), { value: Boolean ->
            set(value)
            refresh += 1
        })
    }

    NavScreen("Notifications") {
        FormList {
            item {
                FormSection("Notification Types") {
                    Toggle(
                        "Daily Reminders",
                        { notifications.dailyRemindersEnabled },
                        { notifications.dailyRemindersEnabled = it },
                    )
                    FormDivider()
                    Toggle(
                        "Friend Activity",
                        { notifications.friendActivityEnabled },
                        { notifications.friendActivityEnabled = it },
                    )
                    FormDivider()
                    Toggle(
                        "Achievement Unlocks",
                        { notifications.friendAchievementsEnabled },
                        { notifications.friendAchievementsEnabled = it },
                    )
                    FormDivider()
                    Toggle(
                        "Competition Updates",
                        { notifications.friendChallengesEnabled },
                        { notifications.friendChallengesEnabled = it },
                    )
                }
            }
            item {
                FormSection("Sharing Privacy") {
                    FormToggle("Auto-share milestones", autoShareEnabled, { value: Boolean ->
                        autoShareEnabled = value
                        AppContainer.autoShare.autoShareEnabled = value
                    })
                    FormRow {
                        Text(
                            "Automatically share milestones with your friends.",
                            color = CoralColors.secondaryLabel,
                            style = IOSFont.caption,
                        )
                    }
                }
            }
            item {
                FormSection("Quiet Hours", "No notifications will be sent during quiet hours.") {
                    Toggle(
                        "Enable Quiet Hours",
                        { notifications.quietHoursEnabled },
                        { notifications.quietHoursEnabled = it },
                    )
                    // This read subscribes the section body itself, not just the toggle, so the
                    // Start and End rows appear or disappear as soon as quiet hours are switched.
                    refresh
                    if (notifications.quietHoursEnabled) {
                        FormDivider()
                        // true opens the picker for the start hour and false for the end hour.
                        // Both rows share the one dialog below.
                        FormRow(onClick = { editingStart = true }) {
                            Text("Start", Modifier.weight(1f), color = Color.White, style = IOSFont.body)
                            HourChip(notifications.quietHoursStart)
                        }
                        FormDivider()
                        FormRow(onClick = { editingStart = false }) {
                            Text("End", Modifier.weight(1f), color = Color.White, style = IOSFont.body)
                            HourChip(notifications.quietHoursEnd)
                        }
                    }
                }
            }
            item {
                FormSection(footer = "Manage notification permissions in your device settings.") {
                    FormButton("Open System Settings", icon = "gear") {
                        // NEW_TASK lets startActivity work from a context that is not an Activity.
                        // EXTRA_APP_PACKAGE selects this app's notification page.
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // If the notification-settings screen cannot be started, the app details
                        // page is tried. An exception from that fallback is not caught.
                        runCatching {
                            context.startActivity(intent)
                        }.onFailure {
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + context.packageName),
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog exists only while editingStart is non-null. Done, Cancel and an outside dismiss
    // all reset it to null.
    editingStart?.let { isStart ->
        val hour = if (isStart) notifications.quietHoursStart else notifications.quietHoursEnd
        // Created each time the dialog opens, starting from the stored hour, so reopening shows
        // the saved value rather than the last picker position.
        val pickerState = rememberTimePickerState(initialHour = hour)
        AlertDialog(
            onDismissRequest = { editingStart = null },
            confirmButton = {
                TextButton(onClick = {
                    if (isStart) {
                        // Only the hour is stored and any minutes chosen are dropped. For example,
                        // picking 22:30 saves 22, and the chip then shows 10:00 PM.
                        notifications.quietHoursStart = pickerState.hour
                    } else {
                        notifications.quietHoursEnd = pickerState.hour
                    }
                    refresh += 1
                    editingStart = null
                }) {
                    Text("Done")
                }
            },
            dismissButton = {
                TextButton(onClick = { editingStart = null }) {
                    Text("Cancel")
                }
            },
            text = {
                TimePicker(state = pickerState)
            },
            containerColor = CoralColors.systemGray5,
        )
    }
}

/**
 * Shows two rows, Export Data and Delete All Data, each labeled Coming soon and with no click
 * handler.
 */
@Composable
fun DataManagementView() {
    NavScreen("Data Management") {
        FormList {
            item {
                FormSection {
                    UnavailableAction("Export Data", "square.and.arrow.up")
                    FormDivider()
                    UnavailableAction("Delete All Data", "trash.fill", isDestructive = true)
                }
            }
        }
    }
}

/**
 * Single-row page showing the Health Connect status. Its Done button pops back to settings instead
 * of dismissing the whole flow.
 */
@Composable
fun WearableConnectionsView() {
    val navigator = LocalNavigator.current
    NavScreen(
        "Wearables",
        trailing = {
            ToolbarButton("Done", { navigator.pop() }, true)
        },
    ) {
        FormList {
            item {
                FormSection {
                    val isConnected = AppContainer.healthKit.authorizationStatus ==
                        HealthKitManager.AuthorizationStatus.AUTHORIZED
                    // Passes the status text that ConnectionRow uses to decide the dot color and
                    // whether a chevron is drawn.
                    ConnectionRow(
                        "Health Connect",
                        "heart.fill",
                        SystemColors.red,
                        if (isConnected) "Connected" else "Not Connected",
                        "Wearables sync through Health Connect",
                    )
                }
            }
        }
    }
}

/**
 * Derives the connected state from the status text. "Connected" starts with Connected and gives
 * true, while "Not Connected" gives false. That choice sets the dot and text color to green or
 * gray and hides the chevron when connected.
 */
@Composable
fun ConnectionRow(name: String, icon: String, color: Color, status: String, description: String) {
    val isConnected = status.startsWith("Connected")
    FormRow(Modifier.padding(vertical = 4.dp)) {
        Box(
            Modifier.size(50.dp).background(color.copy(alpha = 0.15f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            SFIcon(icon, Modifier.size(20.dp), color)
        }
        Column(
            Modifier.weight(1f).padding(start = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(name, color = Color.White, style = IOSFont.headline)
            Text(description, color = CoralColors.secondaryLabel, style = IOSFont.caption)
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(6.dp)
                        .background(if (isConnected) SystemColors.green else SystemColors.gray, CircleShape),
                )
                Text(
                    status,
                    color = if (isConnected) SystemColors.green else CoralColors.secondaryLabel,
                    style = IOSFont.caption2,
                )
            }
        }
        if (!isConnected) {
            SFIcon("chevron.right", Modifier.size(12.dp), CoralColors.tertiaryLabel)
        }
    }
}

/**
 * Disabled-looking row with a Coming soon caption. Destructive entries use red at 60% alpha for
 * both icon and title, others use the secondary label color.
 */
@Composable
internal fun UnavailableAction(title: String, icon: String, isDestructive: Boolean = false) {
    FormRow {
        val color = if (isDestructive) SystemColors.red.copy(alpha = 0.6f) else CoralColors.secondaryLabel
        Box(Modifier.weight(1f)) {
            FormLabel(title, icon, color, color)
        }
        Text("Coming soon", color = CoralColors.secondaryLabel, style = IOSFont.caption)
    }
}

/**
 * Label on the left taking the remaining width, value right-aligned in the secondary color.
 */
@Composable
internal fun ValueRow(label: String, value: String) {
    FormRow {
        Text(label, Modifier.weight(1f), color = Color.White, style = IOSFont.body)
        Text(value, color = CoralColors.secondaryLabel, style = IOSFont.body)
    }
}

/**
 * Tappable row with an outward-arrow icon, used for links that leave the app.
 */
@Composable
private fun LinkRow(title: String, icon: String, action: () -> Unit) {
    FormRow(onClick = action) {
        Box(Modifier.weight(1f)) {
            FormLabel(title, icon)
        }
        SFIcon("arrow.up.right", Modifier.size(12.dp), CoralColors.tertiaryLabel)
    }
}

/**
 * Formats a 0..23 hour for display. The clamp stops LocalTime.of from throwing on out-of-range
 * values, so 25 shows as 11:00 PM and 22 as 10:00 PM. The AM/PM text follows the default locale.
 */
@Composable
private fun HourChip(hour: Int) {
    val text = LocalTime.of(hour.coerceIn(0, 23), 0).format(DateTimeFormatter.ofPattern("h:mm a"))
    Text(
        text,
        Modifier.background(CoralColors.systemGray5, CircleShape).padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        style = IOSFont.body,
    )
}

private fun LazyListScope.unusedSpacer() {
    item {
        Spacer(Modifier.height(20.dp))
    }
}
