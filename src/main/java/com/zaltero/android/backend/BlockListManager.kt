/*
 * Keeps the set of blocked user ids in Compose state, persists it to shared preferences, and
 * filters leaderboard entries and profiles against it. Blocking or unblocking replaces the whole
 * set, saves it, then logs. Blocking also asks the Supabase friendships table to delete accepted
 * rows linking the current user and the blocked user. The set is saved before that network step,
 * so the block stands even if cleanup is skipped or fails.
 */
package com.zaltero.android.backend

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zaltero.android.AppContainer
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.standardDefaults
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class BlockListManager(context: Context) {

    private val defaults: SharedPreferences = context.standardDefaults()
    private val key = "zaltero.blocked_users"

    /**
     * Read once at construction, and a missing key gives an empty set. Changes always assign a new
     * set, because Compose only notices reassignment of this state, not mutation.
     */
    var blockedUserIds by mutableStateOf(defaults.getStringSet(key, null)?.toSet() ?: emptySet())
        private set

    fun isBlocked(userId: String): Boolean =
        blockedUserIds.contains(userId)

    suspend fun block(userId: String) {
        // Blocking an id that is already blocked leaves the set unchanged, but it still saves and
        // runs the cleanup again.
        blockedUserIds = blockedUserIds + userId
        save()
        // Best-effort scrub of any accepted friendship with the blocked user.
        removeFriendshipIfExists(userId)
        Log.i("App", "Blocked user: ${userId}")
    }

    fun unblock(userId: String) {
        blockedUserIds = blockedUserIds - userId
        save()
        Log.i("App", "Unblocked user: ${userId}")
    }

    private fun save() {
        // apply writes in the background, so save returns before the data reaches disk.
        defaults.edit().putStringSet(key, blockedUserIds).apply()
    }

    fun filterEntries(items: List<LeaderboardEntry>): List<LeaderboardEntry> =
        items.filter { !isBlocked(it.userId) }

    fun filterProfiles(items: List<UserProfile>): List<UserProfile> =
        items.filter { !isBlocked(it.id) }

    /**
     * Best-effort friendship cleanup after block. Deletes any accepted friendship
     * row between the current user and the blocked userId, in either direction.
     * Logs failures but swallows them — the local block has already been saved.
     */
    private suspend fun removeFriendshipIfExists(blockedUserId: String) {
        val supabase = AppContainer.supabase
        // With no signed-in user or no client, cleanup is skipped without logging.
        val currentUserId = supabase.currentUserId ?: return
        val client = supabase.client ?: return
        try {
            val rows = client.from("friendships")
                .select(Columns.list("id")) {
                    filter {
                        or {
                            and {
                                eq("user_id", currentUserId)
                                eq("friend_id", blockedUserId)
                            }
                            and {
                                eq("user_id", blockedUserId)
                                eq("friend_id", currentUserId)
                            }
                        }
                        // This condition is ANDed with the whole or block. For (me, X, accepted)
                        // and (X, me, pending), only the first row is deleted.
                        eq("status", "accepted")
                    }
                }
                .decodeList<UserIdDTO>()
            for (row in rows) {
                try {
                    // Each id is deleted separately. A failing row is ignored without logging, and
                    // the loop continues.
                    client.from("friendships").delete { filter { eq("id", row.id) } }
                } catch (e: Exception) {
                    // swallow per-row; continue
                }
            }
        } catch (e: Exception) {
            // Reached by select or decode failures, not by per-row delete failures.
            Log.w("App", "Failed to remove friendship on block: ${e}")
        }
    }
}
