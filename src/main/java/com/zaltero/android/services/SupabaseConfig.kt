/*
 * Reads the Supabase URL and anon key from system properties, falling back to built-in defaults,
 * and reports whether both are usable. Both values are recomputed and trimmed on every read, so a
 * property set later takes effect on the next access.
 */
package com.zaltero.android.services

import android.util.Log

/**
 * Backend configuration for Supabase.
 */
object SupabaseConfig {
    /**
     * The Supabase project URL (e.g. https://xxx.supabase.co). The system property
     * `zaltero.supabase.url`, when set, points the app at another server.
     */
    val supabaseURL: String
        get() = (System.getProperty("zaltero.supabase.url") ?: "https://project.supabase.example").trim()

    /** The Supabase anon/public key for client-side access (system property `zaltero.supabase.key`). */
    val supabaseAnonKey: String
        get() = (System.getProperty("zaltero.supabase.key") ?: "sb_publishable_PLACEHOLDER").trim()

    /** Redirect URL used for auth callbacks. */
    const val REDIRECT_URL = "zaltero://auth-callback"

    /**
     * Both values must be non-empty and must not look like template text.
     */
    val isConfigured: Boolean
        get() = usable(supabaseURL) && usable(supabaseAnonKey)

    val validationMessage: String?
        get() = if (isConfigured) null else
            "Supabase configuration is missing or still using placeholder values. " +
            "Update ZalteRo/AppConfig.plist with production-safe values before release."

    /**
     * Logs under the tag Supabase and returns false when not configured; it never throws.
     */
    fun validateConfiguration(): Boolean {
        if (!isConfigured) {
            validationMessage?.let { Log.e("Supabase", it) }
            return false
        }
        return true
    }

    private fun usable(value: String): Boolean = value.isNotEmpty() && !isPlaceholder(value)

    /**
     * The check ignores case, so "your_key" and "PUT_URL_HERE" both count as placeholders.
     */
    private fun isPlaceholder(value: String): Boolean {
        val upper = value.trim().uppercase()
        return upper.startsWith("YOUR_") || upper.endsWith("_HERE")
    }
}
