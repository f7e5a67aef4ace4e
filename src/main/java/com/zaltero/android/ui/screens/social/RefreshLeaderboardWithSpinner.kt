package com.zaltero.android.ui.screens.social

// Refreshes the leaderboard while showing the refresh indicator.
internal suspend fun refreshLeaderboardWithSpinner(
    refreshing: androidx.compose.runtime.MutableState<Boolean>,
    competitionManager: com.zaltero.android.backend.CompetitionManager,
) {
    refreshing.value = true
    refreshLeaderboard(competitionManager)
    // The indicator is cleared only after the refresh call returns.
    refreshing.value = false
}
