package com.zaltero.android.backend

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.models.Challenge
import com.zaltero.android.models.Friendship
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.ModelStore
import com.zaltero.android.services.SupabaseConfig
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.serializer.KotlinXSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Manages Supabase backend operations
 * Handles authentication, profiles, friendships and challenges
 */
class SupabaseManager(private val scope: CoroutineScope) {
    private var hasAutoPromptedSignIn = false

    // Expose values as regular Compose-observable state
    var isAuthenticated by mutableStateOf(false)
    var currentUserId by mutableStateOf<String?>(null)
    var currentProfile by mutableStateOf<UserProfile?>(null)
        private set
    var isLoading by mutableStateOf(false)
        private set
    var errorMessage by mutableStateOf<String?>(null)
        private set
    var hasCheckedSession by mutableStateOf(false)
        private set

    private var client: SupabaseClient? = null

    init {
        val urlString = SupabaseConfig.supabaseURL
        val key = SupabaseConfig.supabaseAnonKey
        // The client is built only when both config values are non-empty and the URL starts with
        // "http". Otherwise it stays null, and the methods below return empty results or throw
        // notAuthenticated.
        if (urlString.isNotEmpty() && key.isNotEmpty() && urlString.startsWith("http")) {
            client = createSupabaseClient(
                supabaseUrl = urlString,
                supabaseKey = key
            ) {
                defaultSerializer = KotlinXSerializer(ModelStore.json)
                install(Auth) {
                    scheme = "zaltero"
                    host = "auth-callback"
                }
                install(Postgrest)
                install(Functions)
            }
            // The session check runs asynchronously, so the constructor returns before
            // hasCheckedSession or isAuthenticated can change.
            scope.launch { checkSession() }
        } else {
            client = null
            Log.w("Supabase", "Supabase client not created - missing or invalid config")
        }
    }

    companion object {
        // Deep link that auth flows redirect back to; matches the Auth scheme and host above.
        const val AUTH_REDIRECT_URL = "zaltero://auth-callback"
    }

    // MARK: - Session
    internal suspend fun completeSignIn(userId: String) {
        // These are set before loadProfile runs, so if loading the profile throws, the user still
        // counts as authenticated.
        currentUserId = userId
        isAuthenticated = true
        loadProfile()
    }

    /**
     * Creates a profile for the signed-in user from the auth metadata,
     * retrying once with a freshly generated username if the insert fails.
     */
    private suspend fun createProfileForCurrentUser(userId: String) {
        val user = client?.auth?.currentUserOrNull()
        // toString on a metadata JSON value keeps its surrounding quotes, so they are trimmed. A
        // missing or empty name is passed on as null.
        val fullName = user?.userMetadata?.get("full_name")?.toString()?.trim('"') ?: ""
        val email = user?.email ?: ""
        try {
            createProfile(userId, generateUsername(email), if (fullName.isEmpty()) null else fullName)
        } catch (e: Exception) {
            Log.w("Supabase", "Profile insert failed, retrying: " + e.userMessage())
            // The retry calls generateUsername again. If this second insert fails, the exception
            // reaches the caller.
            createProfile(userId, generateUsername(email), if (fullName.isEmpty()) null else fullName)
        }
    }

    private fun mapProfileError(error: Exception): Exception {
        // Both the exception's string form and its localized message are searched, so the limit
        // code is caught wherever it appears.
        val message = "${error} ${error.localizedMessage}"
        return if (message.contains("name_change_limit_reached")) {
            ProfileError.nameChangeLimitReached
        } else {
            error
        }
    }

    // MARK: - Friendships
    private suspend fun fetchFriendships(
        userId: String,
        filterColumn: String,
        joinForeignKey: String
    ): List<Friendship> {
        val c = client ?: return emptyList()
        return try {
            val dtos = c.from("friendships")
                .select(
                    Columns.raw(
                        "id, user_id, friend_id, status, created_at, users!" +
                            joinForeignKey + "(id, username, display_name, avatar_url)"
                    )
                ) {
                    filter {
                        eq(filterColumn, userId)
                        eq("status", "accepted")
                    }
                }
                .decodeList<FriendshipWithProfileDTO>()
            dtos.map { dto ->
                // The other side of the friendship relative to userId
                val friendId = if (dto.user_id == userId) dto.friend_id else dto.user_id
                // Status matching ignores case. An unknown status falls back to ACCEPTED, which is
                // the same value the filter above requires.
                val status = Friendship.FriendshipStatus.entries
                    .firstOrNull { it.name.equals(dto.status, ignoreCase = true) }
                    ?: Friendship.FriendshipStatus.ACCEPTED
                // An unparseable created_at is replaced by the current time rather than dropping
                // the row.
                val createdAt = DateFormatters.parseISO(dto.created_at) ?: System.currentTimeMillis()
                val users = dto.users
                val profile = if (users != null) {
                    UserProfile(users.id, users.username, users.display_name, users.avatar_url)
                } else {
                    null
                }
                // userId is always stored first, whichever column matched.
                Friendship(dto.id, userId, friendId, status, createdAt, profile)
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Error fetching friendships ($filterColumn): ${e.localizedMessage}")
            // Any failure yields an empty list, so callers cannot tell an error from having no
            // friends.
            emptyList()
        }
    }

    // MARK: - Challenge Management
    private fun ChallengeDTO.toChallenge(defaultStart: Long, defaultEnd: Long): Challenge =
        Challenge(
            id,
            challenger_id,
            challenged_id,
            DateFormatters.parseISO(start_date) ?: defaultStart,
            DateFormatters.parseISO(end_date) ?: defaultEnd,
            challenger_score,
            challenged_score,
            Challenge.ChallengeStatus.from(status) ?: Challenge.ChallengeStatus.PENDING
        )

    suspend fun acceptChallenge(challengeId: String) {
        if (!isAuthenticated) throw CompetitionError.notAuthenticated
        val c = client ?: throw CompetitionError.notAuthenticated
        c.from("challenges").update(StatusUpdate("active")) {
            filter { eq("id", challengeId) }
        }
    }
}
