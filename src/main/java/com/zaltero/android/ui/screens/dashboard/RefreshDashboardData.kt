/*
 * Runs a full dashboard refresh by setting the caller's refresh flag and reloading health,
 * hydration and nutrition data one after another. It then passes every manager to the injected
 * syncHealthScore callback before clearing the flag. The score computation lives in that callback,
 * so the caller decides how the managers are combined.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.runtime.MutableState
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.managers.GamificationManager
import com.zaltero.android.managers.HydrationManager
import com.zaltero.android.managers.MeditationManager
import com.zaltero.android.managers.MoodManager
import com.zaltero.android.managers.NutritionService
import com.zaltero.android.viewmodels.DashboardViewModel
import kotlinx.coroutines.CoroutineScope

// Reloads all dashboard sources, then recomputes the health score while the refresh flag is set.
suspend fun CoroutineScope.refreshDashboardData(
    healthKitManager: HealthKitManager,
    hydrationManager: HydrationManager,
    nutritionService: NutritionService,
    isRefreshing: MutableState<Boolean>,
    viewModel: DashboardViewModel,
    meditationManager: MeditationManager,
    moodManager: MoodManager,
    gamification: GamificationManager,
    competition: CompetitionManager,
    syncHealthScore: suspend (
        DashboardViewModel,
        HealthKitManager,
        HydrationManager,
        NutritionService,
        MeditationManager,
        MoodManager,
        GamificationManager,
        CompetitionManager
    ) -> Unit
) {
    isRefreshing.value = true
    // These three run in sequence; meditation, mood, gamification and competition get no refresh
    // here and are only passed to the callback.
    healthKitManager.refresh()
    hydrationManager.refresh()
    nutritionService.refresh()
    syncHealthScore(
        viewModel,
        healthKitManager,
        hydrationManager,
        nutritionService,
        meditationManager,
        moodManager,
        gamification,
        competition
    )
    // Cleared only after the callback returns, so the flag also covers score syncing.
    isRefreshing.value = false
}
