/*
 * Signs the current user out through the backend manager, suspending the caller meanwhile.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.backend.SupabaseManager

internal suspend fun signOutFromSettings(supabase: SupabaseManager) {
    supabase.signOut()
}
