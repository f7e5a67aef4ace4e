/*
 * Wraps Google Play Games sign-in, leaderboards, achievements and friends behind
 * Compose-observable state, so the UI recomposes when results arrive. Every Play Games call first
 * goes through activity(). It returns null unless the manifest has an app id, initializes the SDK
 * once, and supplies the activity held by ActivityBridge. Most calls return early while
 * isAuthenticated is false, so authenticateUser must succeed first; a successful sign-in then
 * loads ranks and friends. Leaderboard and achievement ids are mapped through PlayGamesIds, and a
 * call returns silently when that lookup gives null.
 */
package com.zaltero.android.games

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.ActivityBridge
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import kotlinx.coroutines.tasks.await

class GameCenterManager(private val context: Context) {
    /**
     * Each field is Compose state, so composables that read it recompose on change, and only this
     * class can write it.
     */
    var isAuthenticated by mutableStateOf(false)
        private set
    var scoreReported by mutableStateOf(false)
        private set
    var lastError: String? by mutableStateOf(null)
        private set
    var localPlayerRank: Int? by mutableStateOf(null)
        private set
    var monthlyRank: Int? by mutableStateOf(null)
        private set
    var friends: List<String> by mutableStateOf(emptyList())
        private set

    /**
     * Ensures PlayGamesSdk.initialize runs only on the first activity() call that passes the
     * configuration check.
     */
    private var initialized = false

    // Play Games is only usable when the manifest carries a non-blank app id.
    val isConfigured: Boolean by lazy {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            // A missing metaData bundle yields a null id, which counts as not configured.
            val appId = appInfo.metaData?.getString("com.google.android.gms.games.APP_ID")
            !appId.isNullOrBlank()
        } catch (_: Exception) {
            false
        }
    }

    private fun activity(): Activity? {
        if (!isConfigured) return null
        if (!initialized) {
            PlayGamesSdk.initialize(context)
            initialized = true
        }
        return ActivityBridge.activity
    }

    suspend fun authenticateUser() {
        val act = activity() ?: return
        try {
            val client = PlayGames.getGamesSignInClient(act)
            // Checks for an existing session first, so the interactive signIn is only attempted
            // when that reports false.
            var signedIn = client.isAuthenticated.await().isAuthenticated
            if (!signedIn) {
                signedIn = client.signIn().await().isAuthenticated
            }
            isAuthenticated = signedIn
            if (!signedIn) return
            fetchPlayerRank()
            loadFriends()
        } catch (e: Exception) {
            // A failed sign-in sets lastError to null rather than to the exception message, so the
            // failure only reaches the log.
            lastError = null
            Log.d("GameCenter", "Authentication unavailable: $e")
        }
    }

    suspend fun fetchPlayerRank() {
        if (!isAuthenticated) return
        val act = activity() ?: return
        val leaderboards = PlayGames.getLeaderboardsClient(act)
        // Both lookups use the all-time public variant, so the two ranks differ only by which
        // leaderboard id is queried.
        localPlayerRank = rank(leaderboards, dailyScoreLeaderboardID)
        monthlyRank = rank(leaderboards, monthlyScoreLeaderboardID)
    }

    /**
     * Returns null when the id has no mapping, when the player has no score, or when loading
     * throws.
     */
    private suspend fun rank(client: LeaderboardsClient, iosId: String): Int? {
        val id = PlayGamesIds.leaderboard(iosId) ?: return null
        return try {
            val result = client.loadCurrentPlayerLeaderboardScore(
                id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC
            ).await()
            val score: LeaderboardScore = result.get() ?: return null
            // The rank is a Long narrowed to Int.
            score.rank.toInt()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun loadFriends() {
        if (!isAuthenticated) return
        val act = activity() ?: return
        try {
            val result = PlayGames.getPlayersClient(act)
                .loadFriends(200, false)
                .await()
            val names = result.get()?.map { it.displayName } ?: emptyList()
            friends = names
            // The buffer is released only after the names have been copied into the list.
            result.get()?.release()
        } catch (e: Exception) {
            Log.d("GameCenter", "Error loading friends: $e")
        }
    }

    suspend fun reportAchievement(id: String, percentComplete: Double) {
        if (!isAuthenticated) return
        val act = activity() ?: return
        val achievementId = PlayGamesIds.achievement(id) ?: return
        try {
            val client = PlayGames.getAchievementsClient(act)
            // A value of 100 or more unlocks the achievement. Lower values are truncated and
            // clamped into steps, e.g. 42.9 becomes 42 and -5 becomes 0.
            if (percentComplete >= 100.0) {
                client.unlock(achievementId)
            } else {
                val steps = percentComplete.toInt().coerceIn(0, 100)
                client.setStepsImmediate(achievementId, steps)
            }
        } catch (e: Exception) {
            Log.d("GameCenter", "Failed to report achievement: $e")
        }
    }

    suspend fun reportScore(score: Int, leaderboardID: String? = null) {
        if (!isAuthenticated) return
        val act = activity() ?: return
        // Falls back to the daily leaderboard when no id is given.
        val id = PlayGamesIds.leaderboard(leaderboardID ?: dailyScoreLeaderboardID) ?: return
        try {
            PlayGames.getLeaderboardsClient(act).submitScoreImmediate(id, score.toLong()).await()
        } catch (e: Exception) {
            // A failed submit records its message and skips the rank refresh.
            lastError = e.localizedMessage
            return
        }
        try {
            // Set before the refresh, so a failing rank refresh still leaves scoreReported true.
            scoreReported = true
            fetchPlayerRank()
        } catch (e: Exception) {
            lastError = e.localizedMessage
        }
    }

    fun showLeaderboard() {
        val act = activity() ?: return
        if (!isAuthenticated) return
        PlayGames.getLeaderboardsClient(act)
            .allLeaderboardsIntent
            .addOnSuccessListener { intent ->
                act.startActivityForResult(intent, 9004)
            }
    }

    /**
     * Ids in this form are translated through PlayGamesIds before any Play Games call.
     */
    private val dailyScoreLeaderboardID = "com.zaltero.daily_health_score"
    private val monthlyScoreLeaderboardID = "com.zaltero.monthly_health_score"
}
