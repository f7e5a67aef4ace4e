package com.zaltero.android.games

/**
 * Cross-platform game-services IDs.
 *
 * Maps iOS leaderboard and achievement IDs to their Google Play Games
 * counterparts. Both tables are currently empty, so every lookup returns null.
 */
object PlayGamesIds {
    /** iOS leaderboard id → Google Play Games leaderboard id. Currently empty. */
    private val leaderboards: Map<String, String> = emptyMap()

    /** iOS achievement id → Google Play Games achievement id. Shares the leaderboard table. */
    private val achievements: Map<String, String> = leaderboards

    /**
     * Returns null for every id while the table is empty, so callers must handle a missing
     * mapping.
     */
    fun leaderboard(iosId: String): String? = leaderboards[iosId]
    fun achievement(iosId: String): String? = achievements[iosId]
}
