/*
 * Keeps notification toggles and quiet-hour bounds in the SharedPreferences store returned by
 * standardDefaults, addressed by each Key's raw string. Reads return the caller's default for a
 * name that was never written, and writes are applied asynchronously.
 */
package com.zaltero.android.notifications

import android.content.Context
import android.content.SharedPreferences
import com.zaltero.android.services.standardDefaults

/** Shared preference store for local-notification toggles. */
class NotificationPreferences(context: Context) {
    enum class Key(val rawValue: String) {
        FRIEND_ACTIVITY("notif_friendActivity"),
        FRIEND_ACHIEVEMENTS("notif_friendAchievements"),
        FRIEND_CHALLENGES("notif_friendChallenges"),
        REACTIONS("notif_reactions"),
        DAILY_REMINDERS("notif_dailyReminders"),
        QUIET_HOURS("notif_quietHours"),
        QUIET_START("notif_quietStart"),
        QUIET_END("notif_quietEnd"),
    }

    private val defaults: SharedPreferences = context.standardDefaults()

    /**
     * The contains check means a missing key always yields defaultValue, whatever the store would
     * otherwise return.
     */
    fun bool(key: Key, defaultValue: Boolean): Boolean =
        if (defaults.contains(key.rawValue)) defaults.getBoolean(key.rawValue, defaultValue) else defaultValue

    fun integer(key: Key, defaultValue: Int): Int =
        if (defaults.contains(key.rawValue)) defaults.getInt(key.rawValue, defaultValue) else defaultValue

    /**
     * apply() updates the in-memory store at once and writes to disk in the background, so a read
     * straight after sees the new value.
     */
    fun set(value: Boolean, key: Key) = defaults.edit().putBoolean(key.rawValue, value).apply()
    fun set(value: Int, key: Key) = defaults.edit().putInt(key.rawValue, value).apply()
}
