package com.zaltero.android.ui.screens.settings

import android.util.Log

import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.ui.navigation.Navigator

/**
 * Deletes the account, logging any failure, and dismisses the screen either way.
 */
suspend fun deleteAccountAndDismiss(nav: Navigator, supabase: SupabaseManager) {
    // Only localizedMessage is logged, without the stack trace, and it may be null.
    runCatching { supabase.deleteAccount() }.onFailure { Log.e("ZalteRo", "Error deleting account: ${it.localizedMessage}") }
    nav.dismiss()
}
