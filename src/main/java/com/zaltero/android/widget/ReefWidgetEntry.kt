package com.zaltero.android.widget

import com.zaltero.android.models.ReefHealthState

/** What the home-screen widget shows, as read from the shared preferences by [ReefWidgetData]. */
data class ReefWidgetEntry(
    val reefState: ReefHealthState,
    val steps: Int,
    val hydration: Float,
    val creatureCount: Int,
)
