/*
 * Holds Compose-observable competition state for a health-score app and keeps it in sync with
 * Supabase, also pushing scores to AppContainer.gameCenter. Today's score is computed locally
 * through ScoreCalculator, then pushed by syncDailyScore, which also refreshes the monthly total.
 * Leaderboards, friends, pending requests, challenges and the current competition are fetched into
 * state properties, and most fetches stamp a millisecond time. refreshAll checks those stamps
 * against a five-minute window before refetching concurrently. friendIds, filled by fetchFriends,
 * is passed to both leaderboard queries and drives the local friends filter.
 */
package com.zaltero.android.backend

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Challenge
import com.zaltero.android.models.FriendRequest
import com.zaltero.android.models.Friendship
import com.zaltero.android.models.HealthScore
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.MonthlyCompetition
import com.zaltero.android.models.ScoreCalculator
import com.zaltero.android.services.Cal
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.time.YearMonth

/**
 * Client-side competition orchestrator backed by Supabase.
 * Scores are calculated locally and synced to Supabase.
 */
class CompetitionManager {
    /**
     * Re-reads AppContainer.supabase on every access rather than holding one reference.
     */
    private val supabase get() = AppContainer.supabase

    // ── State ────────────────────────────────────────────────────────────
    var todayScore by mutableStateOf<HealthScore?>(null); private set
    /**
     * Set only by refreshMonthlyScore; stays 0 until the first successful fetch.
     */
    var monthlyScore by mutableIntStateOf(0); private set
    var globalLeaderboard by mutableStateOf<List<LeaderboardEntry>>(emptyList()); private set
    var weeklyLeaderboard by mutableStateOf<List<LeaderboardEntry>>(emptyList()); private set
    var friendsLeaderboard by mutableStateOf<List<LeaderboardEntry>>(emptyList()); private set
    var friends by mutableStateOf<List<Friendship>>(emptyList()); private set
    var pendingRequests by mutableStateOf<List<FriendRequest>>(emptyList()); private set
    var activeChallenges by mutableStateOf<List<Challenge>>(emptyList()); private set
    var currentCompetition by mutableStateOf<MonthlyCompetition?>(null); private set
    var isLoading by mutableStateOf(false); private set
    var isSyncing by mutableStateOf(false); private set
    var errorMessage by mutableStateOf<String?>(null); private set

    /**
     * Friend user ids taken from the last fetchFriends result. They are empty until that runs, so
     * earlier leaderboard calls pass an empty set.
     */
    private var friendIds = setOf<String>()

    // ── Cache Timestamps (refresh-on-stale pattern) ──
    private var lastCompetitionFetch: Long? = null
    private var lastLeaderboardFetch: Long? = null
    private var lastFriendsFetch: Long? = null
    private var lastChallengesFetch: Long? = null
    private var lastPendingRequestsFetch: Long? = null
    private var lastMonthlyScoreFetch: Long? = null
    private var lastScoreSync: Long? = null

    /**
     * A null stamp means never fetched, so it counts as stale. Integer division floors the age:
     * with a fetch at 1,000,000 ms, 1,300,999 gives 300 s (fresh) and 1,301,000 gives 301 s
     * (stale).
     */
    private fun isCacheStale(lastFetch: Long?, maxAgeSeconds: Long = 300): Boolean =
        lastFetch?.let { (System.currentTimeMillis() - it) / 1000 > maxAgeSeconds } ?: true

    // ── Score Calculation ─────────────────────────────────────────────────
    fun calculateTodayScore(
        steps: Int, waterGlasses: Int, mealsLogged: Int,
        meditationMinutes: Int, moodCheckedIn: Boolean, streakDays: Int,
        sleepHours: Double = 0.0
    ): HealthScore {
        // With no signed-in user this returns an empty-id score and leaves todayScore unchanged.
        val userId = supabase.currentUserId ?: return HealthScore(userId = "")
        val score = ScoreCalculator.calculate(
            steps = steps, waterGlasses = waterGlasses, mealsLogged = mealsLogged,
            meditationMinutes = meditationMinutes, moodCheckedIn = moodCheckedIn,
            streakDays = streakDays, sleepHours = sleepHours, userId = userId
        )
        todayScore = score
        return score
    }

    // ── Supabase Sync ────────────────────────────────────────────────────
    suspend fun syncDailyScore(score: HealthScore) {
        if (!supabase.isAuthenticated) return
        // The finally block below clears this flag even when the upload or a report throws; the
        // exception still reaches the caller.
        isSyncing = true
        try {
            supabase.syncDailyScore(score)
            lastScoreSync = System.currentTimeMillis()
            // Report score to Game Center
            AppContainer.gameCenter.reportScore(score.totalScore)
            // Refresh monthly score
            refreshMonthlyScore()
        } finally {
            isSyncing = false
        }
    }

    /**
     * The stamp is written only after both the fetch and the report succeed, so a failure leaves
     * it stale and the next refreshAll retries.
     */
    private suspend fun refreshMonthlyScore() {
        monthlyScore = supabase.fetchMonthlyScore()
        // Report to Game Center
        AppContainer.gameCenter.reportScore(monthlyScore, "com.zaltero.monthly_health_score")
        lastMonthlyScoreFetch = System.currentTimeMillis()
    }

    // ── Leaderboards ─────────────────────────────────────────────────────
    suspend fun fetchGlobalLeaderboard(limit: Int = 200) {
        isLoading = true
        try {
            globalLeaderboard = supabase.fetchGlobalLeaderboard(limit, friendIds)
            // An empty list while signed in is treated as a load failure; when signed out the
            // message is cleared instead.
            errorMessage = if (globalLeaderboard.isEmpty() && supabase.isAuthenticated)
                "Unable to load leaderboard. Pull to retry." else null
            lastLeaderboardFetch = System.currentTimeMillis()
        } finally {
            isLoading = false
        }
    }

    suspend fun fetchWeeklyLeaderboard() {
        isLoading = true
        try {
            // When signed out no request is made and no fetch stamp is recorded.
            weeklyLeaderboard = if (supabase.isAuthenticated)
                supabase.fetchWeeklyLeaderboard(friendIds) else emptyList()
        } finally {
            isLoading = false
        }
    }

    suspend fun fetchFriendsLeaderboard() {
        AppContainer.gameCenter.loadFriends()
        if (supabase.isAuthenticated) {
            fetchFriends()
        }
        // Derived locally from whatever globalLeaderboard currently holds, not fetched. The
        // current user's row is always kept, and rows are ordered by monthly score, highest first.
        friendsLeaderboard = globalLeaderboard
            .filter { it.userId in friendIds || it.isCurrentUser }
            .sortedByDescending { it.monthlyScore }
        lastFriendsFetch = System.currentTimeMillis()
    }

    // ── Competition ──────────────────────────────────────────────────────
    suspend fun fetchCurrentCompetition() {
        currentCompetition = supabase.fetchCurrentCompetition()
        lastCompetitionFetch = System.currentTimeMillis()
    }

    fun claimPrize(competitionId: String) {
        // Throws notWinner both when no competition has been loaded and when the loaded winner
        // differs from the current user.
        val comp = currentCompetition ?: throw CompetitionError.notWinner
        if (comp.winnerId != supabase.currentUserId) throw CompetitionError.notWinner
        Log.i("Competition", "Prize claimed: Virtual Reward Unlocked")
    }

    // ── Friends ──────────────────────────────────────────────────────────
    suspend fun fetchFriends() {
        if (!supabase.isAuthenticated) return
        friends = supabase.fetchFriends()
        // Duplicate friend ids collapse into one set entry.
        friendIds = friends.map { it.friendId }.toSet()
        // Only an empty friends list clears the shared error; a non-empty one leaves any existing
        // message in place.
        if (friends.isEmpty()) errorMessage = null
    }

    suspend fun fetchPendingRequests() {
        if (!supabase.isAuthenticated) return
        pendingRequests = supabase.fetchPendingFriendRequests()
        lastPendingRequestsFetch = System.currentTimeMillis()
    }

    suspend fun sendFriendRequest(username: String) {
        supabase.sendFriendRequest(username)
        fetchPendingRequests()
    }

    suspend fun acceptFriendRequest(requestId: String) {
        // After accepting, pending requests are reloaded first, then friends so friendIds includes
        // the new friend, then the friends leaderboard built from them.
        supabase.acceptFriendRequest(requestId)
        // Gamification: record the newly added friend
        AppContainer.gamification.recordFriendAdded()
        fetchPendingRequests()
        fetchFriends()
        fetchFriendsLeaderboard()
    }

    suspend fun declineFriendRequest(requestId: String) {
        supabase.declineFriendRequest(requestId)
        fetchPendingRequests()
    }

    suspend fun removeFriend(friendshipId: String) {
        supabase.removeFriend(friendshipId)
        fetchFriends()
    }

    // ── Challenges ───────────────────────────────────────────────────────
    suspend fun fetchChallenges() {
        if (!supabase.isAuthenticated) return
        activeChallenges = supabase.fetchActiveChallenges()
        lastChallengesFetch = System.currentTimeMillis()
        if (activeChallenges.isEmpty()) errorMessage = null
    }

    suspend fun createChallenge(friendId: String, days: Int): Challenge {
        // Returns the challenge from the create call itself, not the entry in the refetched list.
        val challenge = supabase.createChallenge(friendId, days)
        fetchChallenges()
        return challenge
    }

    suspend fun acceptChallenge(challengeId: String) {
        supabase.acceptChallenge(challengeId)
        fetchChallenges()
    }

    // ── Convenience ──────────────────────────────────────────────────────
    suspend fun refreshAll() = coroutineScope {
        // Game Center calls run in parallel
        val gameCenterRank = launch { AppContainer.gameCenter.fetchPlayerRank() }
        // Both gameCenter jobs start whether or not the user is signed in.
        val gameCenterFriends = launch { AppContainer.gameCenter.loadFriends() }

        // Each cache check runs inside its own child coroutine, so every stale section is
        // refetched in parallel. The friends leaderboard may filter the global list before the
        // concurrent global fetch has replaced it.
        if (supabase.isAuthenticated) {
            // Supabase refreshes run concurrently, each only when its cache is stale
            val tasks = listOf(
                launch { if (isCacheStale(lastCompetitionFetch)) fetchCurrentCompetition() },
                launch { if (isCacheStale(lastLeaderboardFetch)) fetchGlobalLeaderboard() },
                launch { if (isCacheStale(lastFriendsFetch)) fetchFriendsLeaderboard() },
                launch { if (isCacheStale(lastChallengesFetch)) fetchChallenges() },
                launch { if (isCacheStale(lastPendingRequestsFetch)) fetchPendingRequests() },
                launch { if (isCacheStale(lastMonthlyScoreFetch)) refreshMonthlyScore() },
            )
            // Waits for every backend refresh before the gameCenter jobs are joined; a failing
            // child cancels the whole coroutineScope.
            tasks.forEach { it.join() }
        }
        gameCenterRank.join()
        gameCenterFriends.join()
    }

    suspend fun searchUsers(query: String) = supabase.searchUsers(query)
    fun clearError() { errorMessage = null }

    /**
     * Prefers the rank reported by gameCenter and falls back to the current user's row in
     * globalLeaderboard.
     */
    val currentRank: Int?
        get() = AppContainer.gameCenter.monthlyRank
            ?: globalLeaderboard.firstOrNull { it.isCurrentUser }?.rank

    val currentUserEntry: LeaderboardEntry?
        get() {
            // A real leaderboard row wins; otherwise an entry is built from the profile, or null
            // is returned if no user id or profile is available.
            globalLeaderboard.firstOrNull { it.isCurrentUser }?.let { return it }
            val userId = supabase.currentUserId ?: return null
            val profile = supabase.currentProfile ?: return null
            // Rank falls back to 0 when unknown. The daily average spreads the monthly score over
            // every day of the current month in Cal.zone, e.g. 620 in a 31-day month gives 20.0.
            return LeaderboardEntry(
                id = userId,
                rank = currentRank ?: 0,
                userId = userId,
                username = profile.username,
                avatarUrl = profile.avatarUrl,
                monthlyScore = monthlyScore,
                dailyAverage = monthlyScore.toDouble() / YearMonth.now(Cal.zone).lengthOfMonth(),
                isCurrentUser = true,
                isFriend = false
            )
        }
}
