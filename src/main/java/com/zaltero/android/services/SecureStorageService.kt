/*
 * Stores booleans, ints and millisecond date values under keys the caller picks, all in one
 * app-private preferences file. It is reached through a single process-wide instance from
 * shared(context). Writes use apply, so later reads in this process see them at once, while the
 * disk write happens in the background.
 */
package com.zaltero.android.services

import android.content.Context
import android.content.SharedPreferences

/// Thin wrapper over an app-private `SharedPreferences` file.
class SecureStorageService private constructor(context: Context) {

    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun setBool(value: Boolean, key: String) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key reads as false, which looks the same as a stored false.
     */
    fun bool(key: String): Boolean = prefs.getBoolean(key, false)

    fun setInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * A missing key reads as 0, which looks the same as a stored 0.
     */
    fun integer(key: String): Int = prefs.getInt(key, 0)

    fun setDate(dateMillis: Long, key: String) {
        prefs.edit().putLong(key, dateMillis).apply()
    }

    /**
     * The contains check lets date report a missing key as null, so a stored 0L is still told
     * apart from no value.
     */
    fun date(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    fun removeObject(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private const val FILE = "zaltero_secure_storage"

        // Lazily created singleton; a synchronized block guards the one-time construct.
        @Volatile private var instance: SecureStorageService? = null
        fun shared(context: Context): SecureStorageService =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both constructing.
                // Only the first context passed is used, and through applicationContext.
                instance ?: SecureStorageService(context).also { instance = it }
            }
    }
}
