/*
 * Exposes the circle list and loading and error flags as Compose snapshot state, so composables
 * reading them recompose when loadCircles changes them. All three are writable only inside the
 * class. loadCircles picks between a built-in sample circle and the backend's list depending on a
 * feature flag.
 */
package com.zaltero.android.backend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.CircleGoal
import com.zaltero.android.models.CircleMember
import com.zaltero.android.models.ReefCircle
import com.zaltero.android.services.AppFeatureFlags
import com.zaltero.android.services.Cal

class ReefCirclesService {
    var circles: List<ReefCircle> by mutableStateOf(emptyList())
        private set

    var isLoading: Boolean by mutableStateOf(false)
        private set

    var errorMessage: String? by mutableStateOf(null)
        private set

    suspend fun loadCircles() {
        isLoading = true
        errorMessage = null

        if (!AppFeatureFlags.reefCirclesBackendEnabled) {
            circles = getFallbackCircles()
            isLoading = false
            return
        }

        val remote = AppContainer.supabase.fetchReefCircles()
        // An empty backend result is replaced by the sample circle, so a completed load never
        // leaves the list empty.
        circles = remote.ifEmpty { getFallbackCircles() }
        isLoading = false
    }

    /**
     * The goal window is computed from the current time on each call, starting two days ago and
     * ending five days ahead, a seven-day span.
     */
    private fun getFallbackCircles(): List<ReefCircle> = listOf(
        ReefCircle(
            id = "local-coral-crew",
            name = "Coral Crew",
            description = "Supportive teammates focused on consistency, hydration, and balanced meals.",
            memberCount = 5,
            members = listOf(
                CircleMember("m1", "reef_runner", "Reef Runner"),
                CircleMember("m2", "hydration_hero", "Hydration Hero"),
                CircleMember("m3", "macro_manta", "Macro Manta"),
            ),
            weeklyGoal = CircleGoal(
                title = "As a circle, log 50 hydration events",
                target = 50,
                progress = 29,
                startsAt = Cal.addDays(System.currentTimeMillis(), -2),
                endsAt = Cal.addDays(System.currentTimeMillis(), 5),
            ),
        ),
    )
}
