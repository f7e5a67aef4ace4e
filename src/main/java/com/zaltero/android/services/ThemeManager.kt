/*
 * Holds the selected reef theme as Compose state, restored from shared preferences at
 * construction. Callers can switch it only when the theme is not Pro or the store reports Pro.
 */
package com.zaltero.android.services

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.mutableStateOf

import com.zaltero.android.AppContainer

/**
 * Manages the persistent "Reef Theme" system with Pro gating.
 */
class ThemeManager(
    context: Context,
) {
    private val defaults: SharedPreferences = standardDefaults(context)

    /**
     * An unknown or missing stored value falls back to COASTAL_SHALLOWS.
     */
    private val currentThemeState = mutableStateOf(
        ReefTheme.entries.firstOrNull { it.rawValue == defaults.getString("selectedReefTheme", null) }
            ?: ReefTheme.COASTAL_SHALLOWS
    )
    var currentTheme: ReefTheme
        get() = currentThemeState.value
        private set(value) { currentThemeState.value = value }

    fun setTheme(theme: ReefTheme): Boolean {
        // Pro check
        if (theme.isPro && !AppContainer.store.hasPro) {
            // On refusal, the current theme and the stored value stay as they were.
            return false
        }
        currentTheme = theme
        defaults.edit().putString("selectedReefTheme", theme.rawValue).apply()
        return true
    }
}
