package com.zaltero.android.services

import android.util.Log

/**
 * Backend configuration for Supabase.
 */
object SupabaseConfig {
    /** The Supabase project URL (e.g. https://xxx.supabase.co). */
    val supabaseURL: String = "https://project.supabase.example".trim()

    /** The Supabase anon/public key for client-side access. */
    val supabaseAnonKey: String = "sb_publishable_PLACEHOLDER".trim()

    /** Redirect URL used for auth callbacks. */
    const val REDIRECT_URL = "zaltero://auth-callback"

    val isConfigured: Boolean
        get() = usable(supabaseURL) && usable(supabaseAnonKey)

    val validationMessage: String?
        get() = if (isConfigured) null else
            "Supabase configuration is missing or still using placeholder values. " +
            "Update ZalteRo/AppConfig.plist with production-safe values before release."

    fun validateConfiguration(): Boolean {
        if (!isConfigured) {
            validationMessage?.let { Log.e("Supabase", it) }
            return false
        }
        return true
    }

    private fun usable(value: String): Boolean = value.isNotEmpty() && !isPlaceholder(value)

    private fun isPlaceholder(value: String): Boolean {
        val upper = value.trim().uppercase()
        return upper.startsWith("YOUR_") || upper.endsWith("_HERE")
    }
}
