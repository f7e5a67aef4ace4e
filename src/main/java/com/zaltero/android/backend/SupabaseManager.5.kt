package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.FriendRequest
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.NutritionSummaryDTO
import com.zaltero.android.models.ReefCircle
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order

/**
 * Every fetch returns zero or an empty list instead of throwing when there is no signed-in user,
 * no client, or the request fails, so callers cannot tell these cases from real empty data.
 */
class SupabaseManager {
    companion object

    private var client: SupabaseClient? = null

    // ── Monthly Score ──

    suspend fun fetchMonthlyScore(): Int {
        val uid = getCurrentUserId() ?: return 0
        val c = client ?: return 0
        // Keep only the yyyy-MM-dd part of the formatted month start
        val startISO = DateFormatters.iso8601FullDate(Cal.startOfMonth()).take(10)
        return try {
            val response = c.from("daily_scores").select {
                filter {
                    eq("user_id", uid)
                    // There is no upper bound, so every row dated from the month start onward
                    // counts.
                    gte("date", startISO)
                }
            }
            val scores = response.decodeList<DailyScoreDTO>()
            scores.sumOf { it.total_score }
        } catch (e: Exception) {
            Log.e("Supabase", "Error fetching monthly score: ${e.localizedMessage}")
            0
        }
    }

    // ── Social & reefs ──

    suspend fun fetchPendingFriendRequests(): List<FriendRequest> {
        val uid = getCurrentUserId() ?: return emptyList()
        val c = client ?: return emptyList()
        return try {
            // The embed follows the user_id foreign key, so the joined profile is the sender's;
            // friend_id = uid keeps requests sent to the current user.
            val response = c.from("friendships").select(
                Columns.raw("id, user_id, created_at, " +
                    "users!friendships_user_id_fkey(id, username, display_name, avatar_url)")
            ) {
                filter {
                    eq("friend_id", uid)
                    eq("status", "pending")
                }
            }
            val rows = response.decodeList<FriendRequestDTO>()
            rows.mapNotNull { dto ->
                val user = dto.users ?: return@mapNotNull null
                // An unparseable created_at falls back to the current time.
                FriendRequest(
                    id = dto.id,
                    fromUser = UserProfile(
                        id = user.id,
                        username = user.username,
                        displayName = user.display_name,
                        avatarUrl = user.avatar_url,
                    ),
                    toUserId = uid,
                    createdAt = DateFormatters.parseISO(dto.created_at) ?: System.currentTimeMillis(),
                )
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Error fetching friend requests: ${e.localizedMessage}")
            emptyList()
        }
    }

    suspend fun fetchReefCircles(): List<ReefCircle> {
        val uid = getCurrentUserId() ?: return emptyList()
        val c = client ?: return emptyList()
        return try {
            val rows = c.from("reef_circles").select(
                columns = Columns.list("id", "name", "description", "member_count")
            ) {
                filter {
                    // Returns circles the user owns plus any public circle, not only those the
                    // user joined.
                    or {
                        eq("owner_id", uid)
                        eq("is_public", true)
                    }
                }
                // At most 20 rows, with no order clause setting which 20.
                limit(20)
            }.decodeList<ReefCircleDTO>()
            // Members are left empty and a null member_count becomes 0.
            rows.map { dto ->
                ReefCircle(
                    id = dto.id,
                    name = dto.name,
                    description = dto.description,
                    memberCount = dto.member_count ?: 0,
                    members = emptyList(),
                )
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to fetch reef circles: ${e.localizedMessage}")
            emptyList()
        }
    }

    // ── Nutrition Sync ──

    suspend fun fetchUserNutritionSummaries(
        userId: String, startDate: Long, endDate: Long,
    ): List<NutritionSummary> {
        // Queries the given userId and does not check the signed-in user.
        val c = client ?: return emptyList()
        return try {
            val start = DateFormatters.iso8601FullDate(startDate)
            val end = DateFormatters.iso8601FullDate(endDate)
            val response = c.from("nutrition_summaries").select {
                filter {
                    eq("user_id", userId)
                    gte("date", start)
                    lte("date", end)
                }
                // Both date bounds are inclusive, and results come newest first.
                order(column = "date", order = Order.DESCENDING)
            }
            val rows = response.decodeList<NutritionSummaryDTO>()
            rows.map { it.toNutritionSummary() }
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to fetch nutrition summaries: ${e.localizedMessage}")
            emptyList()
        }
    }

}
