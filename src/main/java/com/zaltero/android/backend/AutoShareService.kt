/*
 * Posts selected health milestones to the friend_activity table, gated by a master switch plus one
 * switch per category, all stored as booleans in SharedPreferences. Each public share method
 * checks its switches, then claims a daily key in an in-memory set, then calls postActivity, which
 * inserts the row and then notifies friends. The key set resets when the local date changes, so
 * each event posts at most once per calendar day, and a new instance starts with an empty set.
 */
package com.zaltero.android.backend

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ActivityType
import com.zaltero.android.models.GoalType
import com.zaltero.android.services.standardDefaults
import io.github.jan.supabase.postgrest.from
import java.text.NumberFormat
import java.time.LocalDate

// Automatically posts select app events to the friends activity feed; each share
// is gated by the user's per-category auto-share settings.
class AutoShareService(context: Context) {

    /**
     * Holds every auto-share switch; a key that was never written falls back to the default given
     * by its property.
     */
    private val defaults: SharedPreferences = context.standardDefaults()

    // Re-read trigger so pref-backed Compose state re-renders after a write.
    private var revision by mutableIntStateOf(0)

    /**
     * Looked up on every access, so this always uses whatever SupabaseManager AppContainer holds
     * at that moment.
     */
    private val supabase: SupabaseManager get() = AppContainer.supabase

    // De-dup shares so each fires at most once per day; the set is cleared
    // when the day rolls over.
    private var sharedToday = mutableSetOf<String>()
    private var sharedDay = LocalDate.now()

    private fun pref(key: String, default: Boolean): Boolean {
        // Reading revision inside Compose makes this a tracked state read, so setPref's increment
        // recomposes any UI showing these switches.
        revision
        if (defaults.contains(key)) {
            return defaults.getBoolean(key, default)
        }
        return default
    }

    private fun setPref(key: String, value: Boolean) {
        // apply updates the in-memory preferences at once, so a pref call made right after already
        // sees the new value.
        defaults.edit().putBoolean(key, value).apply()
        revision++
    }

    /**
     * The master switch defaults to off, so nothing is shared until the user turns it on, even
     * though every category below defaults to on.
     */
    var autoShareEnabled: Boolean
        get() = pref("autoShareEnabled", false)
        set(value) = setPref("autoShareEnabled", value)

    var shareSteps: Boolean
        get() = pref("shareSteps", true)
        set(value) = setPref("shareSteps", value)

    var shareStreaks: Boolean
        get() = pref("shareStreaks", true)
        set(value) = setPref("shareStreaks", value)

    var shareAchievements: Boolean
        get() = pref("shareAchievements", true)
        set(value) = setPref("shareAchievements", value)

    var shareLevelUps: Boolean
        get() = pref("shareLevelUps", true)
        set(value) = setPref("shareLevelUps", value)

    var shareGoals: Boolean
        get() = pref("shareGoals", true)
        set(value) = setPref("shareGoals", value)

    suspend fun shareGoalComplete(goalType: GoalType) {
        if (!autoShareEnabled || !shareGoals) return
        // The key is claimed before posting, so a failed insert still counts as shared for the
        // rest of the day.
        if (!claim("goal_${goalType.rawValue}")) return

        postActivity(
            type = ActivityType.GOAL_COMPLETE,
            title = "${goalType.displayName} goal complete! ✅",
            subtitle = "Daily target achieved",
            value = 1,
            metadata = mapOf("goal_type" to goalType.rawValue)
        )
    }

    suspend fun shareHydrationGoalComplete() {
        if (!autoShareEnabled || !shareGoals) return
        if (!claim("hydration_complete")) return

        postActivity(
            type = ActivityType.GOAL_COMPLETE,
            title = "Water goal hit! \uD83D\uDCA7",
            subtitle = "Staying hydrated",
            value = 1,
            metadata = mapOf("goal_type" to "hydration")
        )
    }

    suspend fun shareAllMealsLogged() {
        if (!autoShareEnabled || !shareGoals) return
        if (!claim("meals_complete")) return

        postActivity(
            type = ActivityType.GOAL_COMPLETE,
            title = "All meals logged! \uD83C\uDF7D\uFE0F",
            subtitle = "Nutrition tracking complete",
            value = 1,
            metadata = mapOf("goal_type" to "meals")
        )
    }

    suspend fun shareAchievementUnlock(achievement: String, icon: String) {
        if (!autoShareEnabled || !shareAchievements) return
        // The key uses the achievement name, so the same achievement can post again on a later
        // day.
        if (!claim("achievement_$achievement")) return

        postActivity(
            type = ActivityType.ACHIEVEMENT,
            title = "Unlocked: $achievement $icon",
            subtitle = "New achievement earned",
            value = 1,
            metadata = mapOf("achievement_id" to achievement)
        )
    }

    suspend fun shareLevelUp(newLevel: Int) {
        if (!autoShareEnabled || !shareLevelUps) return
        // Keyed per level, so reaching level 5 twice on one day posts only once.
        if (!claim("level_$newLevel")) return

        postActivity(
            type = ActivityType.LEVEL_UP,
            title = "Level $newLevel! \uD83C\uDFAE",
            subtitle = "Leveled up through healthy habits",
            value = newLevel
        )
    }

    // Shares the first reached step milestone not yet shared today.
    suspend fun checkStepsMilestone(steps: Int) {
        if (!autoShareEnabled || !shareSteps) return
        // Targets are checked in ascending order, and only one is posted per call. For example, at
        // 12000 steps with nothing shared yet, the first call posts 5000 and the next call posts
        // 10000.
        for (target in listOf(5000, 10000, 15000, 20000, 25000, 30000)) {
            val key = "steps_$target"
            if (steps >= target && !contains(key)) {
                claim(key)
                postActivity(
                    type = ActivityType.STEPS_MILESTONE,
                    title = "Hit ${formatNumber(target)} steps! \uD83D\uDC5F",
                    subtitle = "Daily step goal crushed",
                    value = target
                )
                break
            }
        }
    }

    private fun formatNumber(number: Int): String {
        // Uses the device locale's grouping, for example 10000 becomes "10,000" in an English US
        // locale.
        return NumberFormat.getIntegerInstance().format(number)
    }

    // Shares the streak only when it lands exactly on a milestone.
    suspend fun checkStreakMilestone(streak: Int) {
        if (!autoShareEnabled || !shareStreaks) return
        for (target in listOf(3, 7, 14, 21, 30, 50, 100, 365)) {
            val key = "streak_$target"
            // The streak must match a target exactly, so a streak of 8 posts nothing.
            if (streak == target && !contains(key)) {
                claim(key)
                postActivity(
                    type = ActivityType.STREAK_MILESTONE,
                    title = "$target-day streak! \uD83D\uDD25",
                    subtitle = "Consistency pays off",
                    value = target
                )
                break
            }
        }
    }

    private suspend fun postActivity(
        type: ActivityType,
        title: String,
        subtitle: String,
        value: Int,
        metadata: Map<String, String> = emptyMap()
    ) {
        // Without a signed-in user or a client, the method returns silently and nothing is logged.
        val userId = supabase.currentUserId ?: return
        val client = supabase.client ?: return
        try {
            client.from("friend_activity").insert(listOf(
                FriendActivityInsert(
                    user_id = userId,
                    activity_type = type.rawValue,
                    title = title,
                    subtitle = subtitle,
                    value = value,
                    metadata = metadata
                )
            ))
            Log.i("App", "Auto-shared: $title")

            // Friends are notified only after the insert succeeds; any exception from the insert
            // or the notification is caught and logged.
            AppContainer.notifications.notifyFriendsOfActivity(type, title)
        } catch (e: Exception) {
            Log.e("App", "Failed to auto-share activity: ${e.localizedMessage}")
        }
    }

    // Returns true the first time [key] is claimed on the current day.
    private fun claim(key: String): Boolean {
        val today = LocalDate.now()
        if (today != sharedDay) {
            sharedToday.clear()
            sharedDay = today
        }
        // add returns false when the key is already in the set, so a second claim on the same day
        // is refused.
        return sharedToday.add(key)
    }

    private fun contains(key: String): Boolean {
        // After midnight this reports false without clearing the set; the next claim clears it.
        if (LocalDate.now() != sharedDay) return false
        return sharedToday.contains(key)
    }
}
