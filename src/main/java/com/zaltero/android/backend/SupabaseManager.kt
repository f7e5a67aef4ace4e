/*
 * Wraps one Supabase client for the app's sign-in, profile, friend, challenge, leaderboard,
 * nutrition and score data, built in init only when SupabaseConfig holds a key and a URL starting
 * with "http"; when the client is null, the methods return an empty result, null, false or 0, do
 * nothing, or throw. Sign-in state lives in Compose mutable state, so the UI recomposes when it
 * changes. checkSession and completeSignIn set currentUserId before calling loadProfile, which
 * reads or creates the user's row, and most queries return early until currentUserId is set. Most
 * fetch methods catch failures, log them and return empty values, while most writes let exceptions
 * reach the caller or throw CompetitionError, ProfileError or AuthError. Both leaderboards try a
 * database RPC first and fall back to direct table queries.
 */
package com.zaltero.android.backend

import android.util.Log
import android.content.Intent
import com.zaltero.android.models.FriendRequest
import com.zaltero.android.models.HealthScore
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.MonthlyCompetition
import com.zaltero.android.models.MonthlyCompetition.CompetitionStatus
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.NutritionSummaryDTO
import com.zaltero.android.models.ReefCircle
import com.zaltero.android.models.ReefQuestProgress
import com.zaltero.android.services.Cal
import io.github.jan.supabase.auth.handleDeeplinks
import io.github.jan.supabase.auth.providers.Google
import io.github.jan.supabase.auth.providers.builtin.IDToken
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
    /**
     * Plain field, not Compose state, so changing it causes no recomposition; no method in this
     * class reads or writes it.
     */
    var hasAutoPromptedSignIn: Boolean = false

    // Expose values as regular Compose-observable state
    var isAuthenticated by mutableStateOf(false)
    /**
     * Gate for most queries below: while it is null they return empty results or throw
     * notAuthenticated. Its setter is public, unlike the fields that follow.
     */
    var currentUserId by mutableStateOf<String?>(null)
    /**
     * Set by loadProfile, createProfile and updateProfile, and cleared by signOut; updateProfile
     * also reads it to decide whether a rename counts against the name-change limit.
     */
    var currentProfile by mutableStateOf<UserProfile?>(null)
        private set
    /**
     * True only while one of the two Google sign-in calls runs, and reset in their finally blocks
     * even when sign-in throws.
     */
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Cleared when a Google sign-in starts and by clearError; no method in this class sets it to a
     * non-null value.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set
    /**
     * Set to true on every exit path of checkSession, and signOut never resets it.
     */
    var hasCheckedSession by mutableStateOf(false)
        private set

    /** Null when no usable config exists; callers treat the backend as optional. */
    var client: SupabaseClient? = null
        private set

    /**
     * Client creation happens synchronously, but the session check is launched on the given scope,
     * so the constructor returns before auth state is known.
     */
    init {
        val urlString = SupabaseConfig.supabaseURL
        val key = SupabaseConfig.supabaseAnonKey
        if (urlString.isNotEmpty() && key.isNotEmpty() && urlString.startsWith("http")) {
            client = createSupabaseClient(
                supabaseUrl = urlString,
                supabaseKey = key
            ) {
                // Decoding of every DTO below uses ModelStore's Json configuration instead of the
                // library default.
                defaultSerializer = KotlinXSerializer(ModelStore.json)
                // Scheme and host form the redirect target that handleDeepLink later receives.
                install(Auth) {
                    scheme = "zaltero"
                    host = "auth-callback"
                }
                install(Postgrest)
                install(Functions)
            }
            // Runs checkSession on the launched coroutine; until it finishes, isAuthenticated
            // stays false and hasCheckedSession tells the UI the answer is still pending.
            scope.launch { checkSession() }
        } else {
            client = null
            Log.w("Supabase", "Supabase client not created - missing or invalid config")
        }
    }

    companion object {
        // Deep link that auth flows redirect back to; matches the Auth scheme and host above.
        const val AUTH_REDIRECT_URL = "zaltero://auth-callback"
        private const val TAG = "Supabase"
        private const val LOG_TAG = "Supabase"
    }

    // MARK: - Session
    internal suspend fun completeSignIn(userId: String) {
        // currentUserId must be set before loadProfile runs, because loadProfile returns at once
        // when it is null; hasCheckedSession is left unchanged here.
        currentUserId = userId
        isAuthenticated = true
        loadProfile()
    }

    /**
     * Creates a profile for the signed-in user from the auth metadata,
     * retrying once with a freshly generated username if the insert fails.
     */
    private suspend fun createProfileForCurrentUser(userId: String) {
        // full_name comes from the metadata as a JSON value whose text keeps its quotes, so "\"Ana
        // Ruiz\"" becomes Ana Ruiz. A missing name gives "" and then a null display name. A
        // missing email makes generateUsername fall back to the "user" prefix.
        val user = client?.auth?.currentUserOrNull()
        val fullName = user?.userMetadata?.get("full_name")?.toString()?.trim('"') ?: ""
        val email = user?.email ?: ""
        // The retry calls generateUsername again and gets a new random suffix. A second failure is
        // not caught here and reaches loadProfile's catch block.
        try {
            createProfile(userId, generateUsername(email), if (fullName.isEmpty()) null else fullName)
        } catch (e: Exception) {
            Log.w("Supabase", "Profile insert failed, retrying: " + e.userMessage())
            createProfile(userId, generateUsername(email), if (fullName.isEmpty()) null else fullName)
        }
    }

    /**
     * Searches both the exception's string form and its localized message for the limit marker and
     * turns a match into ProfileError.nameChangeLimitReached; any other error is returned
     * unchanged.
     */
    private fun mapProfileError(error: Exception): Exception {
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
        // Runs one query for a single direction of friendship, keeping only accepted rows.
        // filterColumn is the column that must equal userId, and joinForeignKey picks which
        // foreign key the embedded users join follows, so the embedded profile belongs to the
        // other party.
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
                // The status is matched to the enum by name, ignoring case; unrecognised text
                // becomes ACCEPTED.
                val status = Friendship.FriendshipStatus.entries
                    .firstOrNull { it.name.equals(dto.status, ignoreCase = true) }
                    ?: Friendship.FriendshipStatus.ACCEPTED
                // An unparseable created_at is replaced by the current time, which puts that row
                // at the newest end when fetchFriends sorts.
                val createdAt = DateFormatters.parseISO(dto.created_at) ?: System.currentTimeMillis()
                val users = dto.users
                val profile = if (users != null) {
                    UserProfile(users.id, users.username, users.display_name, users.avatar_url)
                } else {
                    null
                }
                // The owner slot is always userId, even for received rows, so each Friendship is
                // expressed from the caller's point of view.
                Friendship(dto.id, userId, friendId, status, createdAt, profile)
            }
        } catch (e: Exception) {
            // A failure empties only this direction; fetchFriends still returns the other
            // direction's rows.
            Log.e("Supabase", "Error fetching friendships ($filterColumn): ${e.localizedMessage}")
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

    /**
     * Checks both the auth flag and the client, then sets the row's status to "active" by id; any
     * database error reaches the caller.
     */
    suspend fun acceptChallenge(challengeId: String) {
        if (!isAuthenticated) throw CompetitionError.notAuthenticated
        val c = client ?: throw CompetitionError.notAuthenticated
        c.from("challenges").update(StatusUpdate("active")) {
            filter { eq("id", challengeId) }
        }
    }

    /**
     * Does nothing when there is no client and does not check the auth flags; update errors reach
     * the caller.
     */
    suspend fun acceptFriendRequest(requestId: String) {
        val client = client ?: return
        client.from("friendships").update(StatusUpdate("accepted")) {
            filter { eq("id", requestId) }
        }
    }

    /**
     * Returns false both when no row exists and when the query fails or there is no client, so
     * false does not mean the profile is missing.
     */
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
        // Each failure branch clears the user id and auth flag and marks the check as done, so the
        // UI can stop waiting on any outcome.
        val client = client
        if (client == null) {
            isAuthenticated = false
            currentUserId = null
            hasCheckedSession = true
            return
        }
        // Suspends until the session status leaves Initializing, and takes the first settled value
        // only, not later changes.
        val session = client.auth.sessionStatus.first { it !is SessionStatus.Initializing }
        if (session !is SessionStatus.Authenticated) {
            isAuthenticated = false
            currentUserId = null
            hasCheckedSession = true
            return
        }
        // An Authenticated status can still carry a null user, which is handled like a signed-out
        // state.
        val userId = session.session.user?.id
        if (userId == null) {
            isAuthenticated = false
            currentUserId = null
            hasCheckedSession = true
            return
        }
        currentUserId = userId
        isAuthenticated = true
        hasCheckedSession = true
        // Runs only after currentUserId and isAuthenticated are set, and only on the signed-in path.
        loadProfile()
    }

    /**
     * The annotation only declares the exception for Java callers; the checks below throw it when
     * there is no signed-in user or no client.
     */
    @Throws(CompetitionError::class)
    suspend fun createChallenge(friendId: String, days: Int): Challenge {
        val userId = currentUserId ?: throw CompetitionError.notAuthenticated
        val client = this.client ?: throw CompetitionError.notAuthenticated
        val now = System.currentTimeMillis()
        // The end is `days` days after the current instant; for example, days = 7 sets it one week
        // ahead. Both dates are sent as full-date strings.
        val endDate = Cal.addDays(now, days)
        // select() makes the insert return the created row, and decodeSingle turns it into the
        // challenge that this method returns.
        val inserted = client.from("challenges").insert(
            listOf(
                ChallengeInsert(
                    challenger_id = userId,
                    challenged_id = friendId,
                    start_date = DateFormatters.iso8601FullDate(now),
                    end_date = DateFormatters.iso8601FullDate(endDate),
                    status = "pending",
                )
            )
        ) { select() }
            .decodeSingle<ChallengeDTO>()
        // The local now and end instants are used only when the returned date strings fail to
        // parse.
        return inserted.toChallenge(defaultStart = now, defaultEnd = endDate)
    }

    suspend fun createProfile(
        userId: String,
        username: String,
        displayName: String?,
    ) {
        // Without a client this throws ProfileError.notFound, not an auth error.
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
        // If the insert throws, currentProfile stays as it was. On success it is built from the
        // arguments, not read back from the database.
        client.from("users").insert(insert)
        currentProfile = UserProfile(
            id = userId,
            username = username,
            displayName = displayName,
        )
    }

    // --- Friend Requests Helper ---
    suspend fun declineFriendRequest(requestId: String) {
        // Sets the row's status to "declined" by id, keeping the row. No client means no action,
        // and update errors reach the caller.
        val client = client ?: return
        client
            .from("friendships")
            .update(StatusUpdate("declined")) {
                filter { eq("id", requestId) }
            }
    }

    /**
     * The account-deletion RPC runs first, while the session is still active. If it throws,
     * nothing after it runs and the user stays signed in.
     */
    suspend fun deleteAccount() {
        currentUserId ?: throw AuthError.notAuthenticated
        val client = client ?: throw AuthError.notAuthenticated

        client.postgrest.rpc("delete_user_account")
        client.auth.signOut()
        // signOut signs out of auth again, catching and logging any error, and clears the local
        // user id, profile and auth flag.
        signOut()
    }

    /**
     * Matches challenges where the user is on either side and the status is pending or active. A
     * missing user or client gives an empty list, and so does a failed query.
     */
    suspend fun fetchActiveChallenges(): List<Challenge> {
        val userId = currentUserId ?: return emptyList()
        val client = client ?: return emptyList()

        return try {
            val dtos =
                client
                    .from("challenges")
                    .select(
                        Columns.ALL,
                    ) {
                        filter {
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
                it.toChallenge(now, now)
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error fetching challenges: ${e.localizedMessage}")
            emptyList()
        }
    }

    // ─── Fetch Current Competition ───

    suspend fun fetchCurrentCompetition(): MonthlyCompetition? {
        // The month and year come from the local clock in Cal.zone, so the competition chosen
        // follows that zone's calendar.
        val now = LocalDate.now(Cal.zone)
        val currentMonth = now.monthValue
        val currentYear = now.year

        val client = this.client ?: return null

        // Any failure, including no row for this month, lands in the catch and returns null.
        return try {
            val dto = client.from("competitions")
                .select {
                    filter {
                        eq("month", currentMonth)
                        eq("year", currentYear)
                    }
                }
                .decodeSingle<CompetitionDTO>()

            // The start and end come from the local date, not the stored row: day 1 and the last
            // day of the current month, for example day 30 in a 30-day month. Both are converted
            // to start-of-day instants.
            val startDate = now.withDayOfMonth(1)
            val endDate = startDate.plusMonths(1).minusDays(1)
            MonthlyCompetition(
                id = dto.id,
                month = dto.month,
                year = dto.year,
                prizeAmount = dto.prize_amount,
                winnerId = dto.winner_id,
                winnerUsername = null,
                status = when (dto.status) {
                    "ended" -> CompetitionStatus.ENDED
                    "prize_awarded" -> CompetitionStatus.PRIZE_AWARDED
                    else -> CompetitionStatus.ACTIVE
                },
                startDate = Cal.startOfDay(startDate),
                endDate = Cal.startOfDay(endDate)
            )
        } catch (e: Exception) {
            null
        }
    }

    // ─── Friends — Bidirectional Fetching ───

    suspend fun fetchFriends(): List<Friendship> {
        // Either a missing user or a missing client gives an empty list before any query runs.
        val currentUserId = currentUserId
        if (currentUserId == null || client == null) return emptyList()

        // The sent query filters on user_id and joins through the friend_id key, and the received
        // query does the reverse, so each embedded profile is the other user.
        val sentRequests = fetchFriendships(currentUserId, "user_id", "friendships_friend_id_fkey")
        val receivedRequests = fetchFriendships(currentUserId, "friend_id", "friendships_user_id_fkey")

        // Sent and received lists are joined without removing duplicates, newest first.
        return (sentRequests + receivedRequests).sortedWith(FriendshipCreatedAtDescending())
    }

    // ─── Global Leaderboard ───

    suspend fun fetchGlobalLeaderboard(limit: Int, friendIds: Set<String> = emptySet()): List<LeaderboardEntry> {
        // currentUserId may be null here; then no entry is marked as the current user, since no
        // row's id equals null.
        val currentUserId = currentUserId
        val client = this.client ?: return emptyList()
        val now = LocalDate.now(Cal.zone)
        val currentDay = now.dayOfMonth

        try {
            // The RPC receives the local year, month and limit as JSON parameters.
            val rpcResult = client.postgrest.rpc("get_monthly_leaderboard", buildJsonObject {
                put("p_year", JsonPrimitive(now.year))
                put("p_month", JsonPrimitive(now.monthValue))
                put("p_limit", JsonPrimitive(limit))
            })

            val leaderboardData = rpcResult.decodeList<LeaderboardDTO>()

            // An empty RPC result falls through to the direct query, the same as a thrown error.
            if (leaderboardData.isNotEmpty()) {
                return leaderboardData.mapIndexed { index, item ->
                    val monthlyAvg = item.monthly_score.toDouble() / maxOf(currentDay, 1).toDouble()
                    LeaderboardEntry(
                        id = item.user_id,
                        rank = index + 1,
                        userId = item.user_id,
                        username = item.username,
                        avatarUrl = item.avatar_url,
                        monthlyScore = item.monthly_score,
                        dailyAverage = monthlyAvg,
                        isCurrentUser = item.user_id == currentUserId,
                        isFriend = friendIds.contains(item.user_id)
                    )
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "RPC leaderboard failed, falling back to direct query: ${e.localizedMessage}")
        }

        return try {
            // The fallback lists only users flagged is_competing, capped at the same limit.
            val userData = client.from("users")
                .select(Columns.list("id", "username", "display_name", "avatar_url")) {
                    filter { eq("is_competing", true) }
                    limit(limit.toLong())
                }
                .decodeList<UserProfileDTO>()

            // Fallback rows take their rank from query order and carry score 0 and daily average 0.0.
            userData.mapIndexed { index, user ->
                LeaderboardEntry(
                    id = user.id,
                    rank = index + 1,
                    userId = user.id,
                    username = user.username,
                    avatarUrl = user.avatar_url,
                    monthlyScore = 0,
                    dailyAverage = 0.0,
                    isCurrentUser = user.id == currentUserId,
                    isFriend = friendIds.contains(user.id)
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching leaderboard: ${e.localizedMessage}")
            emptyList()
        }
    }

    // ── Monthly Score ──

    suspend fun fetchMonthlyScore(): Int {
        // Adds up total_score over every daily_scores row dated on or after the first of the
        // month, with no upper bound. Failures return 0.
        val uid = currentUserId ?: return 0
        val c = client ?: return 0
        // Keep only the yyyy-MM-dd part of the formatted month start
        val startISO = DateFormatters.iso8601FullDate(Cal.startOfMonth()).take(10)
        return try {
            val response = c.from("daily_scores").select {
                filter {
                    eq("user_id", uid)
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
        // Only requests received by the user are listed: friend_id is the user and the status is
        // pending. The users join follows user_id to load the sender.
        val uid = currentUserId ?: return emptyList()
        val c = client ?: return emptyList()
        return try {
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
            // Rows whose sender profile did not come back are dropped rather than failing the
            // list.
            rows.mapNotNull { dto ->
                val user = dto.users ?: return@mapNotNull null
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
                    message = null,
                )
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Error fetching friend requests: ${e.localizedMessage}")
            emptyList()
        }
    }

    suspend fun fetchReefCircles(): List<ReefCircle> {
        val uid = currentUserId ?: return emptyList()
        val c = client ?: return emptyList()
        return try {
            // Returns circles the user owns or any public circle, at most 20, in no requested
            // order. Members are left empty and a null member_count becomes 0.
            val rows = c.from("reef_circles").select(
                columns = Columns.list("id", "name", "description", "member_count")
            ) {
                filter {
                    or {
                        eq("owner_id", uid)
                        eq("is_public", true)
                    }
                }
                limit(20)
            }.decodeList<ReefCircleDTO>()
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
        // Both ends of the range are converted to full-date strings and are inclusive, so a range
        // of one day returns that day's row. Rows are sorted newest date first.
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
                order(column = "date", order = Order.DESCENDING)
            }
            val rows = response.decodeList<NutritionSummaryDTO>()
            rows.map { it.toNutritionSummary() }
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to fetch nutrition summaries: ${e.localizedMessage}")
            emptyList()
        }
    }

    /** Clear the current error message (e.g. when user dismisses it). */
    fun clearError() { errorMessage = null }

    // ──────────────────────────────────────────────
    // Deep Link Handling
    // ──────────────────────────────────────────────

    fun handleDeepLink(intent: Intent) {
        // The callback is not awaited here: the session and this manager are handed to a job
        // launched on the manager's scope.
        val c = client ?: return // no backend configured — nothing to handle
        // The callback completes sign-in (auth state and profile) for the session's user.
        c.handleDeeplinks(intent, { session ->
            scope.launch { HandleDeepLinkSessionJob(session, this@SupabaseManager)(this) }
        })
    }

    // ──────────────────────────────────────────────
    // Nutrition
    // ──────────────────────────────────────────────

    suspend fun fetchUserTodayNutrition(userId: String): NutritionSummary? {
        // Looks up the row for today's date as produced by the full-date formatter. No row, or a
        // failed query, returns null.
        val c = client ?: return null
        return try {
            val dto = c.from("nutrition_summaries")
                .select {
                    filter {
                        eq("user_id", userId)
                        eq("date", DateFormatters.iso8601FullDate(System.currentTimeMillis()))
                    }
                    limit(1)
                }
                .decodeList<NutritionSummaryDTO>()
                .firstOrNull()
            dto?.toNutritionSummary()
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to fetch today nutrition: ${e.localizedMessage}")
            null
        }
    }

    /**
     * The window runs from seven days before now up to now. Because fetchUserNutritionSummaries
     * returns an empty list on failure, the aggregate is then built from no rows.
     */
    suspend fun fetchUserWeeklyNutrition(userId: String): NutritionSummary.WeeklyAggregate {
        val weekAgo = Cal.addDays(System.currentTimeMillis(), -7)
        return NutritionSummary.weeklyAggregate(
            fetchUserNutritionSummaries(userId, weekAgo, System.currentTimeMillis())
        )
    }

    // ──────────────────────────────────────────────
    // Leaderboard
    // ──────────────────────────────────────────────

    suspend fun fetchWeeklyLeaderboard(friendIds: Set<String>): List<LeaderboardEntry> {
        // Unlike the global leaderboard, this returns an empty list when no user is signed in.
        val userId = currentUserId ?: return emptyList()
        val c = client ?: return emptyList()
        val weekAgo = Cal.addDays(System.currentTimeMillis(), -7)
        // Date part (yyyy-MM-dd) of the ISO timestamp
        val startDate = DateFormatters.iso8601(weekAgo).take(10)
        return try {
            try {
                val params = buildJsonObject {
                    put("p_start_date", startDate)
                    put("p_limit", "100")
                }
                // The RPC's score goes into the monthlyScore slot with a daily average of 0.0, and
                // rank follows the RPC's row order.
                c.postgrest.rpc("get_weekly_leaderboard", params)
                    .decodeList<LeaderboardDTO>()
                    .mapIndexed { index, dto ->
                        LeaderboardEntry(
                            dto.user_id,
                            index + 1,
                            dto.user_id,
                            dto.username,
                            dto.avatar_url,
                            dto.monthly_score,
                            0.0,
                            dto.user_id == userId,
                            friendIds.contains(dto.user_id),
                        )
                    }
            } catch (e: Exception) {
                Log.w("Supabase", "Weekly RPC failed, falling back to direct query: ${e.localizedMessage}")
                // Sums total_score per user over the week, sorts the totals in descending order
                // and ranks them. Usernames are "User" and avatars are null, since no profiles are
                // loaded. A 210-point week gives a daily average of 30.0.
                c.from("daily_scores")
                    .select(Columns.list("user_id", "total_score")) {
                        filter { gte("date", DateFormatters.iso8601(weekAgo)) }
                    }
                    .decodeList<DailyScoreDTO>()
                    .groupBy { it.user_id }
                    .mapValues { (_, scores) -> scores.sumOf { it.total_score } }
                    .entries
                    .sortedByDescending { it.value }
                    .mapIndexed { index, entry ->
                        LeaderboardEntry(
                            entry.key,
                            index + 1,
                            entry.key,
                            "User",
                            null,
                            entry.value,
                            entry.value / 7.0,
                            entry.key == userId,
                            friendIds.contains(entry.key),
                        )
                    }
            }
        } catch (e: Exception) {
            // The outer catch covers a failure of the fallback query and returns an empty list.
            Log.e("Supabase", "Error fetching weekly leaderboard: ${e.localizedMessage}")
            emptyList()
        }
    }

    // ──────────────────────────────────────────────
    // Username
    // ──────────────────────────────────────────────

    fun generateUsername(email: String): String {
        val prefix = email.split("@").firstOrNull()?.takeIf { it.isNotEmpty() } ?: "user"
        return "user_" + prefix + "%04d".format((0..9999).random())
    }

    /**
     * Reads the user's row. If none exists, it creates one from the auth metadata and reads the
     * row again. A second empty read leaves currentProfile as it was.
     */
    suspend fun loadProfile() {
        val userId = currentUserId ?: return
        val supabase = client ?: return

        try {
            var profileDTO = supabase.from("users")
                .select { filter { eq("id", userId) } }
                .decodeList<UserProfileDTO>().firstOrNull()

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
            // Any error, including a failed profile creation, ends here. A placeholder such as
            // "user_" plus the first 8 characters of the id is set only when no profile is loaded
            // yet.
            Log.e("Supabase", "Error loading profile: $e")
            if (currentProfile == null) {
                currentProfile = UserProfile(
                    id = userId,
                    username = "user_${userId.take(8)}",
                    displayName = null
                )
            }
        }
    }

    /**
     * Deletes the friendship row by id whatever its status. No client means no action, and delete
     * errors reach the caller.
     */
    suspend fun removeFriend(friendshipId: String) {
        val supabase = client ?: return
        supabase.from("friendships").delete {
            filter { eq("id", friendshipId) }
        }
    }

    suspend fun searchUsers(query: String): List<UserProfile> {
        // Queries shorter than two characters return empty without a request. Longer ones match
        // anywhere in the username, ignoring case, up to 20 results.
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

    /**
     * An exact username match means the name is taken. A failed query or a missing client also
     * returns false, so callers see the name as taken.
     */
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
            false
        }
    }

    /**
     * Looks up the target's id by exact username and throws userNotFound if there is none. It then
     * checks for any friendship row in either direction.
     */
    suspend fun sendFriendRequest(toUsername: String) {
        val userId = currentUserId ?: throw CompetitionError.notAuthenticated
        val client = this.client ?: throw CompetitionError.notAuthenticated

        // Find friend
        val friendRes = client.from("users")
            .select(Columns.list("id")) {
                filter { eq("username", toUsername) }
            }
            .decodeList<UserIdDTO>().firstOrNull() ?: throw CompetitionError.userNotFound

        // Check existing
        val existingStr = client.from("friendships")
            .select(Columns.ALL) {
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

        // The existing-row check has no status filter, so a pending or declined row in either
        // direction also throws alreadyFriends.
        if (existingStr.isNotEmpty()) throw CompetitionError.alreadyFriends

        // Insert pending
        client.from("friendships").insert(
            FriendshipInsert(
                user_id = userId,
                friend_id = friendRes.id,
                status = "pending"
            )
        )
    }

    /**
     * Starts the OAuth flow only and sets no user state. Sign-in completes when the redirect comes
     * back through handleDeepLink. Errors are thrown, not stored in errorMessage.
     */
    suspend fun signInWithGoogle() {
        val client = this.client ?: throw AuthError.notAuthenticated
        isLoading = true
        errorMessage = null
        try {
            client.auth.signInWith(Google, redirectUrl = "zaltero://auth-callback")
        } finally {
            isLoading = false
        }
    }

    /**
     * Signs in directly with the token, so the user id can be read right away and passed to
     * completeSignIn. A missing user after sign-in throws notAuthenticated.
     */
    suspend fun signInWithGoogleIdToken(idToken: String, rawNonce: String?) {
        val client = this.client ?: throw AuthError.notAuthenticated
        isLoading = true
        errorMessage = null
        try {
            client.auth.signInWith(IDToken) {
                this.idToken = idToken
                provider = Google
                nonce = rawNonce
            }
            val userId = client.auth.currentUserOrNull()?.id ?: throw AuthError.notAuthenticated
            completeSignIn(userId)
        } finally {
            isLoading = false
        }
    }

    // === Sign Out ===

    suspend fun signOut() {
        // A failed remote sign-out is only logged, and local state is cleared anyway.
        try {
            client?.auth?.signOut()
        } catch (e: Exception) {
            Log.e(TAG, "Sign out error: ${e.localizedMessage}")
        }
        currentUserId = null
        currentProfile = null
        isAuthenticated = false
    }

    // === Daily Scores ===

    suspend fun syncDailyScore(
        date: String,
        stepsPts: Int,
        waterPts: Int,
        mealsPts: Int,
        meditationPts: Int,
        moodPts: Int,
        streakPts: Int
    ) {
        // Returns without doing anything when no user is signed in. An unparseable date string is
        // replaced by the current time before the HealthScore overload builds the upsert.
        val userId = currentUserId ?: return

        val dateMillis = DateFormatters.parseISO(date) ?: System.currentTimeMillis()
        val score = HealthScore(
            userId = userId,
            date = dateMillis,
            stepsPoints = stepsPts,
            waterPoints = waterPts,
            mealsPoints = mealsPts,
            meditationPoints = meditationPts,
            moodPoints = moodPts,
            streakPoints = streakPts
        )

        syncDailyScore(score)
    }

    // === Profile Updates ===

    suspend fun updateProfile(profile: UserProfile) {
        // Without a client this throws ProfileError.notFound. The update payload carries every
        // editable field, plus the skin id set just after.
        val client = client ?: throw ProfileError.notFound

        val update = UserProfileUpdate(
            username = profile.username,
            display_name = profile.displayName,
            avatar_url = profile.avatarUrl,
            bio = profile.bio,
            is_competing = profile.isCompeting,
            privacy_level = profile.privacyLevel.rawValue
        )
        update.profile_skin_id = profile.profileSkinId

        // Name change enforcement — only count actual name changes (not initial username generation)
        val updatedProfile = profile.copy()
        val existing = currentProfile
        if (existing != null) {
            // A rename counts only when the stored username does not start with "user_" and the
            // username or display name differs. For example, "ana" renamed with 0 changes left
            // throws before any request, while "user_ana0042" to "ana" keeps the count unchanged.
            if (!existing.username.startsWith("user_") &&
                (existing.username != profile.username || existing.displayName != profile.displayName)
            ) {
                // Enforce the name change limit
                if (existing.remainingNameChanges <= 0) {
                    throw ProfileError.nameChangeLimitReached
                }
                update.name_change_count = existing.nameChangeCount + 1
                updatedProfile.nameChangeCount = existing.nameChangeCount + 1
            } else {
                // Initial setup or no name change — don't increment
                update.name_change_count = existing.nameChangeCount
                updatedProfile.nameChangeCount = existing.nameChangeCount
            }
        }

        // Selecting the id makes the update return the matched rows. An empty result means no row
        // had this id, so the code goes on to insert one.
        try {
            val result = client.from("users")
                .update(update) {
                    select(Columns.list("id"))
                    filter { eq("id", profile.id) }
                }
            val rows = result.decodeList<UserIdDTO>()
            if (rows.isNotEmpty()) {
                currentProfile = updatedProfile
                return
            }
        } catch (e: Exception) {
            // Database errors are passed through mapProfileError, so a name-limit rejection from
            // the server becomes nameChangeLimitReached.
            throw mapProfileError(e)
        }

        // No row to update — insert a fresh profile
        try {
            // The insert sends the main profile fields but not the skin id or the name-change
            // count that the update payload carried.
            client.from("users").insert(
                UserProfileInsert(
                    id = profile.id,
                    username = profile.username,
                    display_name = profile.displayName,
                    avatar_url = profile.avatarUrl,
                    bio = profile.bio,
                    is_competing = profile.isCompeting,
                    privacy_level = profile.privacyLevel.rawValue
                )
            )
        } catch (e: Exception) {
            throw mapProfileError(e)
        }
        currentProfile = updatedProfile
    }

    /**
     * Goes through updateProfile with the names unchanged, so the name-change count is kept as it
     * is.
     */
    suspend fun updateProfileSkin(skinId: String) {
        val profile = currentProfile ?: return
        val updated = profile.copy()
        updated.profileSkinId = skinId
        updateProfile(updated)
    }

    suspend fun updateUsername(username: String) {
        val profile = currentProfile ?: return
        val updated = profile.copy()

        // Passing the profile's own current username finds its own row and throws usernameTaken. A
        // failed availability check also throws usernameTaken.
        if (!isUsernameAvailable(username)) {
            throw ProfileError.usernameTaken
        }

        updated.username = username
        updateProfile(updated)
    }

    suspend fun upsertReefQuestProgress(progress: List<ReefQuestProgress>) {
        // An empty list, a missing user or a missing client returns before building any rows.
        if (progress.isEmpty()) return
        val userId = currentUserId ?: return
        val supabase = client ?: return

        val rows = progress.map { item ->
            ReefQuestProgressUpsertDTO(
                user_id = userId,
                date_key = item.dateKey,
                quest_type = item.type.rawValue,
                target = item.target,
                progress = item.progress,
                completed_at = item.completedAt?.let { DateFormatters.iso8601Fractional(it) },
                reward_claimed_at = item.rewardClaimedAt?.let { DateFormatters.iso8601Fractional(it) },
                updated_at = DateFormatters.iso8601Fractional(item.updatedAt)
            )
        }

        try {
            // The conflict key is user, date key and quest type, so sending the same quest for the
            // same day again overwrites that row. Errors are only logged.
            supabase.from("reef_quest_progress").upsert(rows) {
                onConflict = "user_id,date_key,quest_type"
            }
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to upsert reef quest progress: ${e.localizedMessage}")
        }
    }

    suspend fun syncDailyScore(score: HealthScore) {
        val userId = currentUserId
        // Requires both the auth flag and a user id, unlike the overload above, which checks only
        // the id.
        if (!isAuthenticated || userId == null) return
        val supabase = client ?: return
        
        val item = DailyScoreInsert(
            user_id = userId,
            date = DateFormatters.iso8601FullDate(score.date).take(10),
            steps_pts = score.stepsPoints,
            water_pts = score.waterPoints,
            meals_pts = score.mealsPoints,
            meditation_pts = score.meditationPoints,
            mood_pts = score.moodPoints,
            streak_pts = score.streakPoints
        )
        
        // The upsert is keyed on user and date, so each user keeps one row per day and later syncs
        // replace it. Errors reach the caller.
        supabase.from("daily_scores").upsert(listOf(item)) {
            onConflict = "user_id,date"
        }
    }
}
