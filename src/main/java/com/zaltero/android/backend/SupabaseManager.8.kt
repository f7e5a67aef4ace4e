package com.zaltero.android.backend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.models.UserProfile
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.Google
import io.github.jan.supabase.auth.providers.builtin.IDToken
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

class SupabaseManager {
    var hasAutoPromptedSignIn: Boolean = false

    // Observable state for Compose
    var isAuthenticated by mutableStateOf(false)

    var currentUserId by mutableStateOf<String?>(null)

    var currentProfile by mutableStateOf<UserProfile?>(null)

    var isLoading by mutableStateOf(false)

    var errorMessage by mutableStateOf<String?>(null)

    private var client: SupabaseClient? = null

    companion object

    suspend fun sendFriendRequest(toUsername: String) {
        // Both a signed-in user id and a configured client are required; either missing reports
        // NotAuthenticated.
        val userId = currentUserId ?: throw CompetitionError.NotAuthenticated
        val client = this.client ?: throw CompetitionError.NotAuthenticated

        // Find friend
        val friendRes = client.from("users")
            .select(Columns.list("id")) {
                // Only the first user with this username is used; no match throws UserNotFound
                // before friendships are queried.
                filter { eq("username", toUsername) }
            }
            .decodeList<UserIdDTO>().firstOrNull() ?: throw CompetitionError.UserNotFound

        // Check existing
        val existingStr = client.from("friendships")
            .select(Columns.ALL) {
                // Matches a row in either direction, so a request the other user already sent also
                // counts as existing.
                filter {
                    or {
                        and {
                            eq("user_id", userId)
                            eq("friend_id", friendRes.id)
                        }
                        and {
                            eq("user_id", friendRes.id)
                            eq("friend_id", userId)
                        }
                    }
                }
            }
            .decodeList<FriendshipDTO>()

        // Any matching row blocks a new request, whatever its status, so pending requests are
        // never duplicated.
        if (existingStr.isNotEmpty()) throw CompetitionError.AlreadyFriends

        // Insert pending
        client.from("friendships").insert(
            FriendshipInsert(
                user_id = userId,
                friend_id = friendRes.id,
                status = "pending"
            )
        )
    }

    suspend fun signInWithGoogle() {
        val client = this.client ?: throw AuthError.NotAuthenticated
        isLoading = true
        errorMessage = null
        try {
            // This path does not call completeSignIn, unlike the ID-token path.
            client.auth.signInWith(Google, redirectUrl = "zaltero://auth-callback")
        } finally {
            isLoading = false
        }
    }

    suspend fun signInWithGoogleIdToken(idToken: String, rawNonce: String?) {
        val client = this.client ?: throw AuthError.NotAuthenticated
        isLoading = true
        errorMessage = null
        try {
            client.auth.signInWith(IDToken) {
                this.idToken = idToken
                provider = Google
                nonce = rawNonce
            }
            // The user id is read from the session created by the call above.
            val userId = client.auth.currentUserOrNull()?.id ?: throw AuthError.NotAuthenticated
            completeSignIn(userId)
        } finally {
            isLoading = false
        }
    }
}
