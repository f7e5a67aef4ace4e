package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.UserProfile
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

class SupabaseManager {
    companion object

    private var client: SupabaseClient? = null

    suspend fun loadProfile() {
        val userId = currentUserId ?: return
        val supabase = client ?: return

        try {
            var profileDTO = supabase.from("users")
                .select { filter { eq("id", userId) } }
                .decodeList<UserProfileDTO>().firstOrNull()

            // No row yet: create one, then read it back. If the row is still missing,
            // currentProfile stays as it was.
            if (profileDTO == null) {
                createProfileForCurrentUser(userId)
                profileDTO = supabase.from("users")
                    .select { filter { eq("id", userId) } }
                    .decodeList<UserProfileDTO>().firstOrNull()
            }

            if (profileDTO != null) {
                currentProfile = profileDTO.toUserProfile()
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Error loading profile: $e")
            // Keep a profile loaded by an earlier call, and only fill a placeholder named from the
            // first 8 characters of the id when none exists.
            if (currentProfile == null) {
                currentProfile = UserProfile(
                    id = userId,
                    username = "user_${userId.take(8)}",
                    displayName = null
                )
            }
        }
    }

    suspend fun removeFriend(friendshipId: String) {
        val supabase = client ?: return
        // Errors are not caught here and reach the caller.
        supabase.from("friendships").delete {
            filter { eq("id", friendshipId) }
        }
    }

    suspend fun searchUsers(query: String): List<UserProfile> {
        // Queries under 2 characters return no results without a request.
        if (query.length < 2) return emptyList()
        val supabase = client ?: return emptyList()

        return try {
            val results = supabase.from("users")
                .select {
                    filter { ilike("username", "%$query%") }
                    limit(20)
                }
                .decodeList<UserProfileDTO>()

            results.map { it.toUserProfile() }
        } catch (e: Exception) {
            Log.e("Supabase", "Error searching users: $e")
            emptyList()
        }
    }

    suspend fun isUsernameAvailable(username: String): Boolean {
        val supabase = client ?: return false

        return try {
            val existing = supabase.from("users")
                .select(Columns.list("id")) {
                    filter { eq("username", username) }
                }
                .decodeList<UserIdDTO>()

            existing.isEmpty()
        } catch (e: Exception) {
            // A query failure or a missing client reports the name as taken, so a name is never
            // shown free without a check.
            false
        }
    }
}
