package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.UserProfile
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns

class SupabaseManager private constructor() {

    companion object {
        val shared = SupabaseManager()
        private const val LOG_TAG = "Supabase"
    }

    private var client: SupabaseClient? = null

    suspend fun createProfile(
        userId: String,
        username: String,
        displayName: String,
    ) {
        val client = client ?: throw ProfileError.notFound
        val insert =
            UserProfileInsert(
                userId,
                username,
                displayName,
                null,
                null,
                true,
                "everyone",
            )
        // The local profile is set only after the insert returns. A failed insert throws before
        // the local state changes.
        client.from("users").insert(insert)
        setCurrentProfile(
            UserProfile(
                id = userId,
                username = username,
                displayName = displayName,
            ),
        )
    }

    // --- Friend Requests Helper ---
    suspend fun declineFriendRequest(requestId: String) {
        // With no client this returns quietly, unlike createProfile, which throws.
        val client = client ?: return
        client
            .from("friendships")
            .update(StatusUpdate("declined")) {
                filter { eq("id", requestId) }
            }
    }

    suspend fun deleteAccount() {
        getCurrentUserId() ?: throw AuthError.notAuthenticated
        val client = client ?: throw AuthError.notAuthenticated

        // The RPC runs before either sign-out so the request still carries the user's session.
        // Local state is cleared only if the RPC succeeds.
        client.postgrest.rpc("delete_user_account")
        client.auth.signOut()
        signOut()
    }

    suspend fun fetchActiveChallenges(): List<Challenge> {
        val userId = getCurrentUserId() ?: return emptyList()
        val client = client ?: return emptyList()

        return try {
            val dtos =
                client
                    .from("challenges")
                    .select(
                        Columns.ALL,
                    ) {
                        filter {
                            // Either side of the challenge matches. The status filter below also
                            // applies.
                            or {
                                eq("challenger_id", userId)
                                eq("challenged_id", userId)
                            }
                            isIn("status", listOf("pending", "active"))
                        }
                    }.decodeList<ChallengeDTO>()
            dtos.map {
                // Both defaults use the same timestamp
                val now = System.currentTimeMillis()
                toChallenge(it, now, now)
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error fetching challenges: ${e.localizedMessage}")
            emptyList()
        }
    }
}
