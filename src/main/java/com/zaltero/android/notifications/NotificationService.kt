/*
 * Decides whether to post each local notification using persisted per-type toggles, the
 * notification permission state and an optional quiet-hours window, then hands it to
 * LocalNotifications. Toggle properties read and write NotificationPreferences. Every write bumps
 * a Compose state counter that every read also touches, so composables showing a toggle recompose
 * after it changes. Permission is held in two Compose state properties, refreshed at construction
 * and after a permission request. Daily reminders use fixed ids, so scheduling again can replace
 * them, while event notifications get fresh UUID-based ids so each one stays separate.
 */
package com.zaltero.android.notifications

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ActivityType
import com.zaltero.android.models.ReactionType
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.services.Cal
import com.zaltero.android.services.newUUID
import com.zaltero.android.services.standardDefaults

/** Local notification scheduling + per-type / quiet-hour preferences. */
class NotificationService(context: Context) {
    enum class AuthorizationStatus { NOT_DETERMINED, DENIED, AUTHORIZED }

    enum class DiagnosisSeverity {
        EXCELLENT,
        STABLE,
        WATCH,
        URGENT,
    }

    private val preferences = NotificationPreferences(context)
    private val appContext = context.applicationContext

    /**
     * Starts from a direct query, then init overwrites it together with authorizationStatus
     * through checkAuthorizationStatus.
     */
    var isAuthorized: Boolean by mutableStateOf(LocalNotifications.isAuthorized())
        private set

    /**
     * Stays NOT_DETERMINED only until init runs checkAuthorizationStatus.
     */
    var authorizationStatus: AuthorizationStatus by mutableStateOf(AuthorizationStatus.NOT_DETERMINED)
        private set

    /** Bumped when prefs change so observers re-read the persisted value. */
    private var revision by mutableStateOf(0)

    /**
     * Runs after every stored property above has been initialised, so both Compose states are in
     * place before they are written.
     */
    init {
        checkAuthorizationStatus()
    }

    // MARK: - Read helpers (reading revision lets state observers track preference changes)

    private fun pref(key: NotificationPreferences.Key, default: Boolean): Boolean {
        // Reading revision inside a Compose snapshot scope registers a dependency on it, so the
        // bump in setPref and setIntPref invalidates any reader even though the value itself is
        // unused.
        @Suppress("UNUSED_VARIABLE") val r = revision
        return preferences.bool(key, default)
    }

    private fun intPref(key: NotificationPreferences.Key, default: Int): Int {
        @Suppress("UNUSED_VARIABLE") val r = revision
        return preferences.integer(key, default)
    }

    private fun setPref(key: NotificationPreferences.Key, value: Boolean) {
        // The write is done before the bump, so observers woken by revision already read the new
        // stored value.
        preferences.set(value, key); revision++
    }

    private fun setIntPref(key: NotificationPreferences.Key, value: Int) {
        preferences.set(value, key); revision++
    }

    fun checkAuthorizationStatus() {
        isAuthorized = LocalNotifications.isAuthorized()
        // Granted permission wins; otherwise a prior request with no grant counts as DENIED, and
        // no request at all leaves NOT_DETERMINED.
        authorizationStatus = when {
            isAuthorized -> AuthorizationStatus.AUTHORIZED
            LocalNotifications.hasBeenAsked -> AuthorizationStatus.DENIED
            else -> AuthorizationStatus.NOT_DETERMINED
        }
    }

    fun updateBadgeCount(count: Int) {}

    fun clearBadge() {}

    // MARK: - Authorization

    suspend fun requestAuthorization(): Boolean {
        // The value returned is the raw grant result, but isAuthorized ends up as whatever the
        // fresh query in checkAuthorizationStatus reports.
        val granted = LocalNotifications.requestAuthorization()
        isAuthorized = granted
        checkAuthorizationStatus()
        return granted
    }

    fun registerNotificationCategories() {
        LocalNotifications.ensureChannel(appContext)
    }

    // MARK: - Reminders

    fun scheduleDailyReminder(hour: Int, minute: Int) {
        // Removing the fixed id first means calling again with a new time replaces the old
        // schedule instead of adding a second one.
        if (!dailyRemindersEnabled) return
        LocalNotifications.remove(listOf("daily_reminder"))
        LocalNotifications.addDaily(
            id = "daily_reminder",
            title = "Daily Check-In 🌟",
            body = "Don't forget to log your meals and water today!",
            hour = hour,
            minute = minute,
            category = "DAILY_REMINDER",
        )
    }

    fun cancelDailyReminder() {
        LocalNotifications.remove(listOf("daily_reminder"))
    }

    fun scheduleDailyReefReminder(hour: Int = 9) {
        if (!dailyRemindersEnabled) return
        // The message text is fixed from the reef state at the moment of scheduling; later state
        // changes do not alter it until this is called again.
        val state = AppContainer.reef.currentState
        val (title, body) = when (state) {
            ReefHealthState.THRIVING ->
                "🌟 Reef check-in" to
                    "Your ecosystem is looking bright. Keep the momentum going today."
            ReefHealthState.HEALTHY ->
                "✨ Reef check-in" to
                    "A quick habit update can help your reef sparkle."
            ReefHealthState.OK ->
                "🌊 Reef check-in" to
                    "Small actions today can bring more clarity to your reef."
            ReefHealthState.MURKY ->
                "🌊 Reef check-in" to
                    "A gentle reset can help your ecosystem feel refreshed."
            ReefHealthState.DYING ->
                "🌊 Reef check-in" to
                    "Even one small habit can help your reef recover today."
        }
        // Always fires on the hour, for example 9:00 with the default argument.
        LocalNotifications.addDaily(
            id = "daily_reef_reminder",
            title = title,
            body = body,
            hour = hour,
            minute = 0,
            category = "REEF_STATUS",
        )
    }

    // MARK: - Friend Notifications

    fun notifyFriendsOfActivity(type: ActivityType, title: String) {
        if (!friendActivityEnabled || isInQuietHours) return
        Log.i("Notifications", "Would notify friends: $title")
    }

    fun notifyRareCreatureAppearance(creatureName: String) {
        // Gated only by the daily-reminders toggle; permission and quiet hours are not checked on
        // this path.
        if (!dailyRemindersEnabled) return
        LocalNotifications.add(
            id = "rare_creature_${newUUID()}",
            title = "🐢 Reef discovery",
            body = "A rare visitor appeared in your reef. Open ZalteRo to explore.",
            delaySeconds = 1.0,
            category = "RARE_CREATURE",
        )
    }

    fun sendFriendRequestNotification(fromName: String) {
        // Friend requests share the friend-activity toggle, and quiet hours suppress them instead
        // of delaying them.
        if (!friendActivityEnabled || !isAuthorized || isInQuietHours) return
        LocalNotifications.add(
            id = newUUID(),
            title = "New Friend Request 👋",
            body = "$fromName wants to be your friend!",
            category = "FRIEND_REQUEST",
        )
    }

    fun sendFriendActivityNotification(
        friendName: String,
        activityTitle: String,
        type: ActivityType,
    ) {
        if (!friendActivityEnabled || !isAuthorized || isInQuietHours) return
        LocalNotifications.add(
            id = newUUID(),
            title = "$friendName ${type.icon}",
            body = activityTitle,
            category = "FRIEND_ACTIVITY",
        )
    }

    fun sendReactionNotification(
        friendName: String,
        reactionType: ReactionType,
        activityTitle: String,
    ) {
        // Reactions have their own toggle, separate from friend activity.
        if (!reactionsEnabled || !isAuthorized || isInQuietHours) return
        LocalNotifications.add(
            id = newUUID(),
            title = "$friendName cheered you! ${reactionType.emoji}",
            body = "On: $activityTitle",
            category = "REACTION",
        )
    }

    fun sendChallengeNotification(challengerName: String, challengeType: String) {
        if (!friendChallengesEnabled || !isAuthorized || isInQuietHours) return
        LocalNotifications.add(
            id = newUUID(),
            title = "New Challenge! ⚔️",
            body = "$challengerName challenged you to a $challengeType!",
            category = "CHALLENGE",
        )
    }

    fun sendLeaderboardNotification(friendName: String) {
        // Leaderboard alerts also reuse the friend-activity toggle.
        if (!friendActivityEnabled || !isAuthorized || isInQuietHours) return
        LocalNotifications.add(
            id = newUUID(),
            title = "Someone's catching up! 🏃‍♂️",
            body = "$friendName just passed you on the leaderboard!",
            category = "LEADERBOARD",
        )
    }

    fun sendLocalNotification(title: String, body: String, delaySeconds: Double = 0.0) {
        // Checks permission only; no per-type toggle or quiet-hours rule applies, and no category
        // is passed.
        if (!isAuthorized) return
        LocalNotifications.add(id = newUUID(), title = title, body = body, delaySeconds = delaySeconds)
    }

    fun sendContextualReefHealthNotification(
        severity: DiagnosisSeverity,
        primaryAction: String,
        topQuestTitle: String?,
    ) {
        // Rides on the daily-reminders toggle and requires permission, but ignores quiet hours.
        if (!dailyRemindersEnabled || !isAuthorized) return
        val prefs = appContext.standardDefaults()
        val lastPostedAt = prefs.getLong("lastContextualReefNotificationDate", Long.MIN_VALUE)
        // Limits posting to once per day: Long.MIN_VALUE marks that nothing was ever posted, and
        // otherwise the method returns when Cal.isToday reports the stored time as today.
        if (lastPostedAt != Long.MIN_VALUE && Cal.isToday(lastPostedAt)) return

        // Missing quest titles fall back per severity. For example, STABLE with a null
        // topQuestTitle and primaryAction "Drink water" gives "Your reef is stable. Drink water
        // can lift today's clarity.", while WATCH always uses primaryAction alone as the body.
        val (title, body) = when (severity) {
            DiagnosisSeverity.EXCELLENT ->
                "🌟 Reef thriving" to
                    "Your reef is bright today. Keep momentum with ${topQuestTitle ?: "one bonus quest"}."
            DiagnosisSeverity.STABLE ->
                "🌊 Daily reef diagnosis" to
                    "Your reef is stable. ${topQuestTitle ?: primaryAction} can lift today's clarity."
            DiagnosisSeverity.WATCH ->
                "💧 Reef needs a small lift" to primaryAction
            DiagnosisSeverity.URGENT ->
                "🌙 Recovery reef check" to
                    "A gentle reset today can help your reef recover. ${topQuestTitle ?: "Start with one calm action"}."
        }
        LocalNotifications.add(
            id = "contextual_reef_health_${newUUID()}",
            title = title,
            body = body,
            delaySeconds = 2.0,
            category = "REEF_STATUS",
        )
        // The timestamp is stored only after posting, in epoch milliseconds, so an early return
        // above never consumes the day's slot.
        prefs.edit().putLong("lastContextualReefNotificationDate", System.currentTimeMillis()).apply()
    }

    // MARK: - Preference toggles

    var friendActivityEnabled: Boolean
        get() = pref(NotificationPreferences.Key.FRIEND_ACTIVITY, true)
        set(value) = setPref(NotificationPreferences.Key.FRIEND_ACTIVITY, value)

    /**
     * Every toggle defaults to on except quiet hours, and each setter persists the value and then
     * bumps revision.
     */
    var friendAchievementsEnabled: Boolean
        get() = pref(NotificationPreferences.Key.FRIEND_ACHIEVEMENTS, true)
        set(value) = setPref(NotificationPreferences.Key.FRIEND_ACHIEVEMENTS, value)

    var friendChallengesEnabled: Boolean
        get() = pref(NotificationPreferences.Key.FRIEND_CHALLENGES, true)
        set(value) = setPref(NotificationPreferences.Key.FRIEND_CHALLENGES, value)

    var reactionsEnabled: Boolean
        get() = pref(NotificationPreferences.Key.REACTIONS, true)
        set(value) = setPref(NotificationPreferences.Key.REACTIONS, value)

    var dailyRemindersEnabled: Boolean
        get() = pref(NotificationPreferences.Key.DAILY_REMINDERS, true)
        set(value) = setPref(NotificationPreferences.Key.DAILY_REMINDERS, value)

    var quietHoursEnabled: Boolean
        get() = pref(NotificationPreferences.Key.QUIET_HOURS, false)
        set(value) = setPref(NotificationPreferences.Key.QUIET_HOURS, value)

    /**
     * The start hour is inclusive and the end hour is exclusive, per isInQuietHours below.
     */
    var quietHoursStart: Int  // 22 = 10pm
        get() = intPref(NotificationPreferences.Key.QUIET_START, 22)
        set(value) = setIntPref(NotificationPreferences.Key.QUIET_START, value)

    var quietHoursEnd: Int  // 7 = 7am
        get() = intPref(NotificationPreferences.Key.QUIET_END, 7)
        set(value) = setIntPref(NotificationPreferences.Key.QUIET_END, value)

    /**
     * When start is greater than end, the window wraps past midnight: with 22 and 7, hours 23 and
     * 3 are quiet and hours 7 and 12 are not. Otherwise it is a same-day range: with 13 and 15,
     * only hours 13 and 14 are quiet. When start equals end, the range is empty, so quiet hours
     * never apply.
     */
    private val isInQuietHours: Boolean
        get() {
            if (!quietHoursEnabled) return false
            // The current hour comes from Cal.hour() each time the property is read, and is
            // compared with the persisted bounds.
            val currentHour = Cal.hour()
            return if (quietHoursStart > quietHoursEnd) {
                currentHour >= quietHoursStart || currentHour < quietHoursEnd
            } else {
                currentHour in quietHoursStart..<quietHoursEnd
            }
        }

}
