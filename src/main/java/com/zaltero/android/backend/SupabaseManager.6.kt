/*
 * Holds one backend client and exposes Compose-observable sign-in state plus profile lookups. The
 * client is built once at construction from build-config values. If those values are blank or not
 * https, it stays null and every lookup returns null early. When a client exists, init collects
 * session status on the main dispatcher and keeps isAuthenticated, currentUserId and
 * currentProfile in step with it. fetchCurrentUserProfile relies on currentUserId from that
 * collector, so it returns null until an authenticated status has arrived, and it caches its
 * result in currentProfile.
 */
package com.zaltero.android.backend

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.BuildConfig
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.NutritionSummaryDTO
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.handleDeeplinks
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.storage.Storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Central Supabase client manager — SDK version.
 * Provides auth, data, and storage operations via the supabase-kt SDK.
 */
class SupabaseManager {

    // ──────────────────────────────────────────────
    // Auth State (Compose-reactive)
    // ──────────────────────────────────────────────

    var isAuthenticated by mutableStateOf(false); private set
    /**
     * Filled from the session's user on Authenticated; it can still be null then if the session
     * carries no user.
     */
    var currentUserId by mutableStateOf<String?>(null); private set
    var currentProfile by mutableStateOf<UserProfile?>(null); private set
    var isLoading by mutableStateOf(false); private set
    var errorMessage by mutableStateOf<String?>(null); private set

    /**
     * Backend client, built from `SUPABASE_URL` / `SUPABASE_ANON_KEY` in [BuildConfig].
     *
     * Null when the keys are missing/unconfigured — callers treat the client
     * as optional, so the app runs in a signed-out, local-only state.
     */
    var client: SupabaseClient? = run {
        val url = BuildConfig.SUPABASE_URL.trim()
        val key = BuildConfig.SUPABASE_ANON_KEY.trim()
        if (url.isBlank() || key.isBlank() || !url.startsWith("https://")) {
            Log.w(
                "Supabase",
                "SUPABASE_URL/SUPABASE_ANON_KEY not configured in local.properties — " +
                    "running in local-only mode (no sign-in or sync).",
            )
            null
        } else {
            createSupabaseClient(
                supabaseUrl = url,
                supabaseKey = key,
            ) {
                // The Auth plugin uses host and scheme as its redirect target. alwaysAutoRefresh
                // keeps the token renewed, and autoLoadFromStorage restores a saved session, which
                // then reaches the status collector in init.
                install(Auth) {
                    host = "com.zaltero.android"
                    scheme = "coral"
                    alwaysAutoRefresh = true
                    autoLoadFromStorage = true
                }
                install(Postgrest)
                install(Storage)
            }
        }
    }
        private set

    /**
     * Loading and initializing statuses fall through to the no-op branch, so the last definite
     * flags stay until a new definite status arrives.
     */
    init {
        // Only manage the persisted session when a client exists.
        client?.let { c ->
            c.auth.sessionStatus
                .onEach { status ->
                    when (status) {
                        is SessionStatus.Authenticated -> {
                            isAuthenticated = true
                            currentUserId = status.session.user?.id
                        }
                        // Clearing the cached profile here stops a previous user's profile from
                        // being shown after sign-out.
                        SessionStatus.NotAuthenticated -> {
                            isAuthenticated = false
                            currentUserId = null
                            currentProfile = null
                        }
                        else -> { /* Loading / Initializing — no-op */ }
                    }
                }
                .launchIn(CoroutineScope(Dispatchers.Main))
        }
    }

    var hasAutoPromptedSignIn: Boolean = false; private set
    var hasCheckedSession by mutableStateOf(false); private set

    // ──────────────────────────────────────────────
    // Profile
    // ──────────────────────────────────────────────

    suspend fun fetchCurrentUserProfile(): UserProfile? {
        val c = client ?: return null
        val userId = currentUserId ?: return null
        return try {
            // decodeSingleOrNull gives null when no row matches the id, and that null is still
            // written to currentProfile, replacing any earlier value.
            val profile = c.from("profiles")
                .select { filter { eq("id", userId) } }
                .decodeSingleOrNull<UserProfile>()
            currentProfile = profile
            profile
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to fetch profile: ${e.localizedMessage}")
            null
        }
    }

    /**
     * Unlike the current-user lookup, this needs no signed-in user, never touches currentProfile,
     * and drops errors without logging.
     */
    suspend fun fetchUserProfile(userId: String): UserProfile? {
        val c = client ?: return null
        return try {
            c.from("profiles")
                .select { filter { eq("id", userId) } }
                .decodeSingleOrNull<UserProfile>()
        } catch (e: Exception) { null }
    }
}
