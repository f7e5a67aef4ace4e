/*
 * Holds a paged feed of friends' activity records as Compose state and lets the signed-in user
 * toggle reactions on them. loadActivities resets to the first page and loadMore appends the next
 * one. Both go through fetchActivities, which reads the user's friend ids, queries one page of
 * friend_activity rows newest first, then loads the reactions for those rows and builds
 * FriendActivity values. toggleReaction changes the in-memory list first, then writes to
 * activity_reactions, and puts the earlier entry back if there is no client or the write throws.
 */
package com.zaltero.android.ui.screens.social

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.models.ActivityReaction
import com.zaltero.android.models.ActivityType
import com.zaltero.android.models.FriendActivity
import com.zaltero.android.models.ReactionType
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order

class FriendActivityFeedViewModel {

    /**
     * Each field is replaced with a new list or value rather than mutated in place, because
     * mutableStateOf only notices reassignment.
     */
    private var _activities by mutableStateOf<List<FriendActivity>>(emptyList())
    private var _isLoading by mutableStateOf(false)
    private var _hasMore by mutableStateOf(true)
    private var _isLoadingMore by mutableStateOf(false)

    val activities: List<FriendActivity> get() = _activities
    val isLoading: Boolean get() = _isLoading
    val hasMore: Boolean get() = _hasMore
    val isLoadingMore: Boolean get() = _isLoadingMore

    /**
     * Index of the last page merged into activities; page n covers rows n*20 through n*20+19.
     */
    private var currentPage = 0
    private val pageSize = 20

    private val supabase: SupabaseManager get() = AppContainer.supabase

    suspend fun loadActivities() {
        // A second call while one is running returns at once instead of starting a parallel fetch.
        if (_isLoading) return

        _isLoading = true
        currentPage = 0
        try {
            val fetchedActivities = fetchActivities(page = 0)
            _activities = fetchedActivities
            // A full page means more rows may exist. If exactly 20 exist in total, one extra
            // loadMore returns an empty page, which then sets hasMore to false.
            _hasMore = fetchedActivities.size >= pageSize
        } catch (e: Exception) {
            Log.e("App", "Failed to load activities: ${e.localizedMessage}")
            // On failure the list is cleared and paging stops until the next load.
            _activities = emptyList()
            _hasMore = false
        } finally {
            _isLoading = false
        }
    }

    suspend fun loadMore() {
        if (_isLoadingMore || !_hasMore) return

        _isLoadingMore = true
        try {
            // currentPage advances only after a successful fetch. A failed call keeps the list and
            // hasMore as they were, so the next call retries the same page.
            val newActivities = fetchActivities(page = currentPage + 1)
            _activities = _activities + newActivities
            currentPage++
            _hasMore = newActivities.size >= pageSize
        } catch (e: Exception) {
            Log.e("App", "Failed to load more activities: ${e.localizedMessage}")
        } finally {
            _isLoadingMore = false
        }
    }

    suspend fun refresh() = loadActivities()

    private suspend fun fetchActivities(page: Int): List<FriendActivity> {
        // With no signed-in user or no friends the result is an empty page, which both callers
        // read as the end of the feed.
        val currentUserId = supabase.currentUserId ?: return emptyList()

        // Get friend IDs
        val friends = supabase.fetchFriends()
        val friendIds = friends.map { it.friendId }

        if (friendIds.isEmpty()) return emptyList()

        // For example, page 2 gives offset 40 and the inclusive range 40..59, which is 20 rows.
        val offset = page * pageSize
        val activitiesDTO = supabase.client
            ?.from("friend_activity")
            ?.select(Columns.raw("*, users!inner(*)")) {
                filter {
                    isIn("user_id", friendIds)
                }
                order("created_at", Order.DESCENDING)
                range(offset.toLong(), (offset + pageSize - 1).toLong())
            }
            ?.decodeList<FriendActivityDTO>() ?: return emptyList()

        // The reactions on this page's activities, so counts and the user's own reaction show.
        val reactionRows = if (activitiesDTO.isEmpty()) emptyList() else supabase.client
            ?.from("activity_reactions")
            ?.select(Columns.list("activity_id", "user_id", "type")) {
                filter { isIn("activity_id", activitiesDTO.map { it.id }) }
            }
            ?.decodeList<ActivityReactionInsert>().orEmpty()

        // Reaction rows carry no id or timestamp, so each ActivityReaction gets a fresh id and the
        // current time. Rows with a type ReactionType does not know are dropped. Unknown activity
        // types fall back to GOAL_COMPLETE, and unparseable dates fall back to now.
        return activitiesDTO.map { dto ->
            val reactions = reactionRows.filter { it.activity_id == dto.id }.mapNotNull { row ->
                ReactionType.from(row.type)?.let { ActivityReaction(newUUID(), dto.id, row.user_id, it, System.currentTimeMillis()) }
            }
            FriendActivity(
                id = dto.id,
                userId = dto.user_id,
                activityType = ActivityType.from(dto.activity_type) ?: ActivityType.GOAL_COMPLETE,
                title = dto.title,
                subtitle = dto.subtitle,
                value = dto.value,
                metadata = dto.metadata ?: emptyMap(),
                createdAt = DateFormatters.parseISO(dto.created_at) ?: System.currentTimeMillis(),
                userProfile = dto.users?.toUserProfile(),
                reactions = reactions,
                myReaction = reactions.firstOrNull { it.userId == currentUserId }?.type
            )
        }
    }

    /**
     * Choosing the type already selected removes it. Choosing another type first removes every
     * local reaction by this user on that activity, so afterwards the user has exactly one.
     */
    suspend fun toggleReaction(activityId: String, type: ReactionType) {
        val currentUserId = supabase.currentUserId ?: return

        // Find activity index
        val activityIndex = _activities.indexOfFirst { it.id == activityId }
        if (activityIndex < 0) return
        val activity = _activities[activityIndex]

        val oldMyReaction = activity.myReaction

        // Optimistic update
        val newReactions = activity.reactions.toMutableList()
        val newMyReaction: ReactionType?

        if (oldMyReaction == type) {
            // Remove reaction
            newReactions.removeAll { it.userId == currentUserId && it.type == type }
            newMyReaction = null
        } else {
            // Remove old reaction if exists
            newReactions.removeAll { it.userId == currentUserId }
            newReactions.add(ActivityReaction(newUUID(), activityId, currentUserId, type, System.currentTimeMillis()))
            newMyReaction = type
        }

        // Update state
        val updatedActivities = _activities.toMutableList()
        updatedActivities[activityIndex] = activity.copy(
            reactions = newReactions,
            myReaction = newMyReaction
        )
        _activities = updatedActivities

        // Backend update
        val client = supabase.client ?: run {
            val rolledBack = _activities.toMutableList()
            rolledBack[activityIndex] = activity // Rollback
            _activities = rolledBack
            return
        }

        try {
            if (oldMyReaction == type) {
                // The delete matches on activity and user only, so it removes every stored
                // reaction the user has on that activity, whatever its type.
                client.from("activity_reactions").delete {
                    filter {
                        eq("activity_id", activityId)
                        eq("user_id", currentUserId)
                    }
                }
            } else {
                // Only activity, user and type are sent; the local id and timestamp made for the
                // optimistic entry stay on the device.
                val reaction = ActivityReactionInsert(
                    activity_id = activityId,
                    user_id = currentUserId,
                    type = type.rawValue
                )
                client.from("activity_reactions")
                    .upsert(listOf(reaction))
            }
        } catch (e: Exception) {
            Log.e("App", "Failed to update reaction: ${e.localizedMessage}")
            // Revert on failure
            val rolledBack = _activities.toMutableList()
            rolledBack[activityIndex] = activity
            _activities = rolledBack
        }
    }
}
