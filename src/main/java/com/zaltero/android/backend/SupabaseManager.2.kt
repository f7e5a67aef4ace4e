package com.zaltero.android.backend

import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.flow.first

/** Network + auth layer. */
class SupabaseManager {
    /** Null when no client is available. */
    private var client: SupabaseClient? = null

    companion object

    suspend fun acceptFriendRequest(requestId: String) {
        // Without a client this silently does nothing.
        val client = client ?: return
        client.from("friendships").update(StatusUpdate("accepted")) {
            filter { eq("id", requestId) }
        }
    }

    suspend fun checkProfileExists(userId: String): Boolean {
        val client = client ?: return false
        return try {
            client.from("users").select {
                filter { eq("id", userId) }
            }.decodeList<UserProfileDTO>().isNotEmpty()
        } catch (_: Exception) {
            false
        }
    }

    /** No client → unauthenticated. Otherwise waits for the first settled session status. */
    suspend fun checkSession() {
        val client1 = client
        if (client1 == null) {
            authenticated = false
            currentUserId = null
            // hasCheckedSession is set on every exit path, signed in or not.
            hasCheckedSession = true
            return
        }
        val client = client1
        // Suspends until auth leaves Initializing, so a session restored from storage is seen
        // before deciding; any other settled status counts as signed out.
        val session = client.auth.sessionStatus.first { it !is SessionStatus.Initializing }
        if (session !is SessionStatus.Authenticated) {
            authenticated = false
            currentUserId = null
            hasCheckedSession = true
            return
        }
        val userId = session.session.user?.id
        if (userId == null) {
            authenticated = false
            currentUserId = null
            hasCheckedSession = true
            return
        }
        currentUserId = userId
        authenticated = true
        hasCheckedSession = true
        // Runs only after currentUserId and authenticated are set, and only on the signed-in path.
        loadProfile()
    }

    @Throws(CompetitionError::class)
    suspend fun createChallenge(friendId: String, days: Int): Challenge {
        val userId = currentUserId ?: throw CompetitionError.NotAuthenticated
        // A missing client is reported the same as a missing user.
        val client = this.client ?: throw CompetitionError.NotAuthenticated
        val now = System.currentTimeMillis()
        val endDate = Cal.addDays(now, days)
        val inserted = client.from("challenges").insert(
            listOf(
                ChallengeInsert(
                    challengerId = userId,
                    challengedId = friendId,
                    startDate = DateFormatters.iso8601FullDate(now),
                    endDate = DateFormatters.iso8601FullDate(endDate),
                    status = "pending",
                )
            )
        ) { select() }
            .decodeSingle<ChallengeDTO>()
        return inserted.toChallenge(defaultStart = now, defaultEnd = endDate)
    }

}
