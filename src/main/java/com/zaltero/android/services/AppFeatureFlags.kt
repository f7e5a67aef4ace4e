/*
 * Reads boolean feature switches from the "zaltero_defaults" preferences file, falling back to a
 * fixed default for any key never written there. Every property goes through flag and re-reads the
 * preferences on each access, so a stored value applies on the next read without caching.
 */
package com.zaltero.android.services

import android.content.Context
import android.content.SharedPreferences
import com.zaltero.android.AppContainer

object AppFeatureFlags {
    /**
     * Looked up again on every access through AppContainer.context rather than held in a field.
     */
    private val defaults: SharedPreferences
        get() = AppContainer.context.getSharedPreferences("zaltero_defaults", Context.MODE_PRIVATE)

    private fun flag(key: String, default: Boolean): Boolean {
        return if (defaults.contains(key)) defaults.getBoolean(key, default) else default
    }

    val mealCoachRankingV2Enabled: Boolean get() = flag("feature.mealCoachRankingV2", true)
    val reefCirclesBackendEnabled: Boolean get() = flag("feature.reefCirclesBackend", true)
    val persistentReefQuestsEnabled: Boolean get() = flag("feature.persistentReefQuests", true)
    val adaptiveDailyReefQuestsEnabled: Boolean get() = flag("feature.adaptiveDailyReefQuests", true)
    val reefProgressionEnabled: Boolean get() = flag("feature.reefProgression", true)

    /**
     * Unlike the flags above, this one stays off unless a stored value turns it on.
     */
    val spriteKitReefEnabled: Boolean get() = flag("feature.spriteKitReef", false)
}
