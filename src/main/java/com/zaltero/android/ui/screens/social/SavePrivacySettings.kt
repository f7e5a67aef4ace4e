package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.MutableState
import com.zaltero.android.backend.SupabaseManager

internal suspend fun savePrivacySettings(
    supabase: SupabaseManager,
    leaderboardVisibility: MutableState<ProfileVisibility>,
    isSaving: MutableState<Boolean>
) {
    supabase.currentProfile?.let { profile ->
        val updated = profile.copy()
        updated.privacyLevel = leaderboardVisibility.value.privacyLevel
        try {
            supabase.updateProfile(updated)
        } catch (e: Exception) {
            // Failures clear the saving flag and are passed on to the caller
            isSaving.value = false
            throw e
        }
    }
    // Runs when the update succeeded or no profile was loaded; a failed update clears the flag
    // above, so the saving flag never stays set.
    isSaving.value = false
}
