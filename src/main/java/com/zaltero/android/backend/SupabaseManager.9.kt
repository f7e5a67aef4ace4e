package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.HealthScore
import com.zaltero.android.models.UserProfile
import com.zaltero.android.services.DateFormatters
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

/**
 * Central manager for all Supabase database and auth communication.
 */
class SupabaseManager {

    companion object {
        private const val TAG = "Supabase"
    }

    private var client: SupabaseClient? = null

    // === Sign Out ===

    suspend fun signOut() {
        try {
            client?.auth?.signOut()
        } catch (e: Exception) {
            Log.e(TAG, "Sign out error: ${e.localizedMessage}")
        }
        // Local state is cleared even if the remote sign-out throws, so the app always ends signed
        // out.
        setCurrentUserId(null)
        setCurrentProfile(null)
        setAuthenticated(false)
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
        // Without a signed-in user nothing is synced and no error is raised.
        val userId = getCurrentUserId() ?: return

        // An unparseable date is recorded as the current time.
        val dateMillis = DateFormatters.parseISO(date) ?: System.currentTimeMillis()
        val score = HealthScore(
            userId = userId,
            date = dateMillis,
            pointsSteps = stepsPts,
            pointsWater = waterPts,
            pointsMeals = mealsPts,
            pointsMeditation = meditationPts,
            pointsMood = moodPts,
            streakBonus = streakPts
        )

        syncDailyScore(score)
    }

    // === Profile Updates ===

    suspend fun updateProfile(profile: UserProfile) {
        val client = client ?: throw ProfileError.notFound

        val update = UserProfileUpdate(
            username = profile.username,
            displayName = profile.displayName,
            avatarUrl = profile.avatarUrl,
            bio = profile.bio,
            isCompeting = profile.isCompeting,
            privacyLevel = profile.privacyLevel.rawValue
        )
        update.profile_skin_id = profile.profileSkinId

        // Name change enforcement — only count actual name changes (not initial username generation)
        val updatedProfile = profile.copy()
        // With no cached profile, name_change_count is left unset and no limit is checked.
        val existing = getCurrentProfile()
        if (existing != null) {
            // Names still starting with "user_" count as generated, so replacing them is free. Any
            // other change to username or display name uses up one allowed change.
            if (!existing.username.startsWith("user_") &&
                (existing.username != profile.username || existing.displayName != profile.displayName)
            ) {
                // Enforce the name change limit
                if (existing.remainingNameChanges <= 0) {
                    throw ProfileError.nameChangeLimitReached
                }
                // The same count goes into the request and the cached copy so the two stay in
                // step.
                update.name_change_count = existing.nameChangeCount + 1
                updatedProfile.nameChangeCount = existing.nameChangeCount + 1
            } else {
                // Initial setup or no name change — don't increment
                update.name_change_count = existing.nameChangeCount
                updatedProfile.nameChangeCount = existing.nameChangeCount
            }
        }

        try {
            // Selecting "id" returns the matched rows. An empty list means no row has this id, and
            // the code falls through to insert.
            val result = client.from("users")
                .update(update) {
                    select(Columns.list("id"))
                    filter { eq("id", profile.id) }
                }
            val rows = result.decodeList<UserIdDTO>()
            if (rows.isNotEmpty()) {
                // The cache is replaced only after the server confirms a matched row.
                setCurrentProfile(updatedProfile)
                return
            }
        } catch (e: Exception) {
            throw mapProfileError(e)
        }

        // No row to update — insert a fresh profile
        try {
            client.from("users").insert(
                UserProfileInsert(
                    id = profile.id,
                    username = profile.username,
                    displayName = profile.displayName,
                    avatarUrl = profile.avatarUrl,
                    bio = profile.bio,
                    isCompeting = profile.isCompeting,
                    privacyLevel = profile.privacyLevel.rawValue
                )
            )
        } catch (e: Exception) {
            throw mapProfileError(e)
        }
        setCurrentProfile(updatedProfile)
    }

    suspend fun updateProfileSkin(skinId: String) {
        // Without a cached profile this does nothing.
        val profile = getCurrentProfile() ?: return
        val updated = profile.copy()
        updated.profileSkinId = skinId
        updateProfile(updated)
    }

    suspend fun updateUsername(username: String) {
        val profile = getCurrentProfile() ?: return
        val updated = profile.copy()

        // Availability is checked before any write. The name-change limit is still enforced inside
        // updateProfile.
        if (!isUsernameAvailable(username)) {
            throw ProfileError.usernameTaken
        }

        updated.username = username
        updateProfile(updated)
    }
}
