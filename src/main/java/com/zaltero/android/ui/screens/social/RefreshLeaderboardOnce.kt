/*
 * Runs a leaderboard refresh without showing a spinner.
 */
package com.zaltero.android.ui.screens.social

/**
 * Unlike the spinner variant, no refreshing state changes.
 */
internal suspend fun refreshLeaderboardOnce(
    competitionManager: com.zaltero.android.backend.CompetitionManager,
) = refreshLeaderboard(competitionManager)
