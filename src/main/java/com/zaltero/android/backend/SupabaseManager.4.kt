package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.MonthlyCompetition
import com.zaltero.android.models.MonthlyCompetition.CompetitionStatus
import com.zaltero.android.services.Cal
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.time.LocalDate

class SupabaseManager {
    companion object {
        private const val TAG = "Supabase"
    }

    private var client: SupabaseClient? = null

    // ─── Fetch Current Competition ───

    suspend fun fetchCurrentCompetition(): MonthlyCompetition? {
        val cal = Cal
        // Month and year come from Cal.zone, so the current competition changes at midnight in
        // that zone.
        val now = LocalDate.now(cal.zone)
        val currentMonth = now.monthValue
        val currentYear = now.year

        val client = this.client ?: return null

        return try {
            // decodeSingle throws unless exactly one row matches. The catch below turns that, and
            // any request failure, into null.
            val dto = client.from("competitions")
                .select {
                    filter {
                        eq("month", currentMonth)
                        eq("year", currentYear)
                    }
                }
                .decodeSingle<CompetitionDTO>()

            // The range is built from today, not from dto.month or dto.year. In a 30-day month it
            // runs from day 1 to day 30, both at start of day.
            val startDate = now.withDayOfMonth(1)
            val endDate = startDate.plusMonths(1).minusDays(1)
            // Any status other than "ended" or "prize_awarded", including an unknown one, maps to
            // ACTIVE.
            MonthlyCompetition(
                id = dto.id,
                month = dto.month,
                year = dto.year,
                prizeAmount = dto.prize_amount,
                winnerId = dto.winner_id,
                winnerName = null,
                status = when (dto.status) {
                    "ended" -> CompetitionStatus.ENDED
                    "prize_awarded" -> CompetitionStatus.PRIZE_AWARDED
                    else -> CompetitionStatus.ACTIVE
                },
                startDate = cal.startOfDay(startDate),
                endDate = cal.startOfDay(endDate)
            )
        } catch (e: Exception) {
            null
        }
    }

    // ─── Friends — Bidirectional Fetching ───

    suspend fun fetchFriends(): List<LeaderboardEntry>? {
        val currentUserId = getCurrentUserId()
        if (currentUserId == null || client == null) return emptyList()

        val sentRequests = fetchFriendships(currentUserId, "user_id", "friendships_friend_id_fkey")
        val receivedRequests = fetchFriendships(currentUserId, "friend_id", "friendships_user_id_fkey")

        // Sent and received lists are joined without removing duplicates, then ordered by score,
        // highest first.
        return (sentRequests + receivedRequests).sortedByDescending { it.score }
    }

    // ─── Global Leaderboard ───

    suspend fun fetchGlobalLeaderboard(limit: Int, friendIds: Set<String> = emptySet()): List<LeaderboardEntry> {
        val currentUserId = getCurrentUserId()
        val client = this.client ?: return emptyList()
        val now = LocalDate.now(Cal.zone)
        val currentDay = now.dayOfMonth

        try {
            val rpcResult = client.postgrest.rpc("get_monthly_leaderboard", buildJsonObject {
                put("p_year", JsonPrimitive(now.year))
                put("p_month", JsonPrimitive(now.monthValue))
                put("p_limit", JsonPrimitive(limit))
            })

            val leaderboardData = rpcResult.decodeList<LeaderboardDTO>()

            // An empty RPC result also falls through to the direct query below.
            if (leaderboardData.isNotEmpty()) {
                return leaderboardData.mapIndexed { index, item ->
                    val monthlyAvg = item.monthly_score.toDouble() / maxOf(currentDay, 1).toDouble()
                    LeaderboardEntry(
                        id = item.user_id,
                        rank = index + 1,
                        userId = item.user_id,
                        username = item.username,
                        avatarUrl = item.avatar_url,
                        score = item.monthly_score,
                        monthlyAvg = monthlyAvg,
                        isCurrentUser = item.user_id == currentUserId,
                        isFriend = friendIds.contains(item.user_id)
                    )
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "RPC leaderboard failed, falling back to direct query: ${e.localizedMessage}")
        }

        return try {
            val userData = client.from("users")
                .select(Columns.list("id", "username", "display_name", "avatar_url")) {
                    filter { eq("is_competing", true) }
                    limit(limit.toLong())
                }
                .decodeList<UserProfileDTO>()

            // Fallback rows take their rank from query order and carry score 0 and monthlyAvg 0.0.
            userData.mapIndexed { index, user ->
                LeaderboardEntry(
                    id = user.id,
                    rank = index + 1,
                    userId = user.id,
                    username = user.username,
                    avatarUrl = user.avatar_url,
                    score = 0,
                    monthlyAvg = 0.0,
                    isCurrentUser = user.id == currentUserId,
                    isFriend = friendIds.contains(user.id)
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching leaderboard: ${e.localizedMessage}")
            emptyList()
        }
    }

}
