/*
 * Reads the widget's reef snapshot from a named shared preferences store into a ReefWidgetEntry,
 * with zero defaults for any absent key.
 */
package com.zaltero.android.widget

import android.content.Context
import com.zaltero.android.models.ReefHealthState

object ReefWidgetData {
    const val PREFS = "group.com.zaltero.shared"
    const val HYDRATION = "widgetHydration"
    const val STEPS = "widgetSteps"

    fun read(context: Context): ReefWidgetEntry {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing or unrecognized state string falls back to HEALTHY instead of failing.
        val state = sp.getString("reefState", null)
            ?.let { raw -> ReefHealthState.entries.firstOrNull { it.rawValue == raw } }
            ?: ReefHealthState.HEALTHY
        return ReefWidgetEntry(
            reefState = state,
            steps = sp.getInt(STEPS, 0),
            hydration = sp.getFloat(HYDRATION, 0f),
            creatureCount = sp.getInt("creatureCount", 0),
        )
    }
}
