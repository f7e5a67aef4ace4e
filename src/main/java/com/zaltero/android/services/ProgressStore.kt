/*
 * Keeps one UserProgress value as a single JSON string under a fixed key in an app-private
 * preferences file. save encodes it and writes through apply. load decodes it back and returns
 * null both when nothing was stored and when decoding fails, so a caller cannot tell those two
 * cases apart.
 */
package com.zaltero.android.services

import android.content.Context
import android.util.Log
import com.zaltero.android.models.UserProgress
import kotlinx.serialization.json.Json

/// Persists `UserProgress` between launches via a private `SharedPreferences`
/// file, stored as JSON through kotlinx.serialization.
class ProgressStore(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    /**
     * encodeDefaults writes fields that still hold their default values, and ignoreUnknownKeys
     * lets a blob with extra fields decode instead of throwing.
     */
    private val json = Json { encodeDefaults = true; ignoreUnknownKeys = true }

    fun load(): UserProgress? {
        // A missing key returns null at once, before any decoding is tried.
        val blob = prefs.getString(KEY, null) ?: return null
        return try {
            json.decodeFromString(UserProgress.serializer(), blob)
        } catch (e: Exception) {
            Log.e("Gamification", "Failed to load progress: $e")
            null
        }
    }

    fun save(progress: UserProgress) {
        try {
            // apply updates memory at once and writes to disk in the background; encoding errors
            // are caught and logged, so the earlier saved value stays as it was.
            prefs.edit().putString(KEY, json.encodeToString(UserProgress.serializer(), progress)).apply()
        } catch (e: Exception) {
            Log.e("Gamification", "Failed to save progress: $e")
        }
    }

    private companion object {
        const val FILE = "zaltero_progress"
        const val KEY = "userProgress"
    }
}
