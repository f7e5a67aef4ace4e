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
            // Failures are ignored silently
        }
    }
    // Runs whether the update succeeded, threw, or no profile was loaded, so the saving flag never
    // stays set.
    isSaving.value = false
}
